/*
 * Handles the event dialog's Cancel button by closing the dialog, leaving the selected event index
 * and chart untouched.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final EventSelectListener selectListener;

	DismissDialogListener(EventSelectListener eventSelListener) {
		selectListener = eventSelListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {// cancel
		dialog.dismiss();
	}
}
