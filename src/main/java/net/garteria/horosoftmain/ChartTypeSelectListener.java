/*
 * Records each tapped list position in the shared one-element array for the OK listener to read; a
 * tap does not close the dialog.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ChartTypeSelectListener implements DialogInterface.OnClickListener{
	private final int[] index;
	final ChartTypeClickListener owner;

	ChartTypeSelectListener(ChartTypeClickListener owner, int[] index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
		index[0]=position;
	}
}
