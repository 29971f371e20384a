/*
 * Dismisses the chart type dialog and leaves both the shared selection and chartIndex as they are.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class CloseChartTypeListener implements DialogInterface.OnClickListener{
	final ChartTypeClickListener owner;

	CloseChartTypeListener(ChartTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		dialog.dismiss();
	}
}
