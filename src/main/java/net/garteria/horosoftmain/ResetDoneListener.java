/*
 * OK handler for the reset notice. It dismisses the notice and finishes the SplashScreen held by
 * the parent ResetDialogListener.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ResetDoneListener implements DialogInterface.OnClickListener {
	ResetDialogListener parent;
	
	ResetDoneListener(ResetDialogListener parentDialog)
	{
		parent=parentDialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.splash.finish();
	}
}
