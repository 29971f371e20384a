/*
 * Stores each tapped item in element 0 of the shared array, overwriting the last one, so a confirm
 * handler can read it; the dialog stays open.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class SingleChoiceListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final int[] selection;

	SingleChoiceListener(MainActivity mainActivity, int[] selection) {
		activity = mainActivity;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		selection[0] = item;
	}

}
