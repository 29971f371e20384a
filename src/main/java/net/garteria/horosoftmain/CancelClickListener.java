/*
 * Dialog button handler that cancels the dialog, whichever button index arrives in which.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
