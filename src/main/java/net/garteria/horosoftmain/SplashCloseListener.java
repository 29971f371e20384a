/*
 * Dialog button handler that dismisses the dialog and then finishes the given SplashScreen.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class SplashCloseListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	SplashCloseListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		splash.finish();
	}
}
