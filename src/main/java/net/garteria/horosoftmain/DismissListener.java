/*
 * Dialog button handler that dismisses the dialog it was clicked in, whatever the button index.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	DismissListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
