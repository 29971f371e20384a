/*
 * Dialog button handler that dismisses the dialog and then finishes the SplashScreen it was given.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	ExitDialogListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		splash.finish();
	}
}
