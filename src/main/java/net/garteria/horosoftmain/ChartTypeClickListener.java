/*
 * Opens a single-choice dialog of chart names for the Parashari chart screen, preselecting the
 * current chartIndex. The same one-element index array goes to both the select and OK listeners,
 * so a position written by one is read by the other.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;

class ChartTypeClickListener implements View.OnClickListener{
	private final int[] index;
	final ParashariChartFragment owner;

	ChartTypeClickListener(ParashariChartFragment owner, int[] index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dlg=new AlertDialog.Builder(ParashariChartFragment.chartView.getContext());
		dlg.setTitle("Select chart type : ");
		// With cancel turned off, the dialog closes only through Close or OK.
		dlg.setCancelable(false);
		dlg.setNegativeButton("Close", new CloseChartTypeListener(this));
		dlg.setPositiveButton("OK", new ChartTypeOkListener(this,index));
		dlg.setSingleChoiceItems(ParashariChartFragment.chartNames, ParashariChartFragment.chartIndex, new ChartTypeSelectListener(this,index));
		dlg.show();
	}
}
