/*
 * Negative-button handler for the saved-record picker dialog; it only closes the dialog and leaves
 * the input screen unchanged.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class CancelClickListener2 implements
		DialogInterface.OnClickListener {
	final SavedRecordClickListener2 parent;

	CancelClickListener2(SavedRecordClickListener2 savedRecordClickListener2) {
		parent = savedRecordClickListener2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
