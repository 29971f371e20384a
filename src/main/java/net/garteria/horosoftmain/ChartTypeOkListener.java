/*
 * Applies the chart type picked in the dialog: OK copies the shared selection into chartIndex and
 * redraws, or shows a toast when the stored position is negative.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.widget.Toast;

class ChartTypeOkListener implements DialogInterface.OnClickListener{
	private final int[] index;
	final ChartTypeClickListener owner;

	ChartTypeOkListener(ChartTypeClickListener owner, int[] index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		dialog.dismiss();
		if(index[0]>=0){
			ParashariChartFragment.chartIndex=index[0];
			// An empty string tells showChart to draw the stored chart for chartIndex instead of
			// transit data.
			ParashariChartFragment.showChart("");
		}
		else{
			Toast.makeText(ParashariChartFragment.chartView.getContext(), "No chart type selected.", Toast.LENGTH_SHORT).show();
		}
	}
}
