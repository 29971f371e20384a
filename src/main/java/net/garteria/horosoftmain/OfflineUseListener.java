/*
 * Does the same as OfflineListener, but reaches the SplashScreen through the owning
 * LoginDialogListener. It opens StartPointActivity, stores "offline"="T", and finishes the splash
 * screen.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

class OfflineUseListener implements DialogInterface.OnClickListener {
	LoginDialogListener owner;
	
	OfflineUseListener(LoginDialogListener Owner)
	{
		owner=Owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent=new Intent(owner.splash, StartPointActivity.class);
		owner.splash.startActivity(intent);
		SplashScreen.prefs.edit().putString("offline", "T").commit();
		owner.splash.finish();
	}
}
