/*
 * Closes the dialog it is attached to; it serves as the Cancel button of the saved-record chooser.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final SavedRecordClickListener owner;

	DismissClickListener2(SavedRecordClickListener _owner) {
		owner = _owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
