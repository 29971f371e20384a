/*
 * Dialog button handler that dismisses the dialog and then finishes the SplashScreen passed to it.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class SplashDismissListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	SplashDismissListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		splash.finish();
	}
}
