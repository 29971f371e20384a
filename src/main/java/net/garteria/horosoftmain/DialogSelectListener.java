/*
 * Writes the tapped position into element 0 of the shared array, so the array's holder can read
 * the choice; the dialog stays open.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DialogSelectListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final int[] selection;

	DialogSelectListener(MainActivity mainActivity, int[] selection) {
		activity = mainActivity;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		selection[0] = which;
	}

}
