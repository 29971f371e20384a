/*
 * Dialog button handler that opens StartPointActivity, stores "offline"="T" in SplashScreen.prefs,
 * and finishes the splash screen.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

class OfflineListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	OfflineListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent=new Intent(splash, StartPointActivity.class);
		splash.startActivity(intent);
		SplashScreen.prefs.edit().putString("offline", "T").commit();
		splash.finish();
	}
}
