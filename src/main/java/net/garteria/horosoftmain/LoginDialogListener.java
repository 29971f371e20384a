/*
 * On confirmation, stores the login and acceptance flags in SplashScreen.prefs, with the Google
 * account name as LoginEmail. If a network is available it runs LoginTask. Otherwise it asks
 * whether to continue offline, giving this listener as owner to OfflineUseListener and
 * LoginCloseListener on the prompt's two buttons.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class LoginDialogListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	LoginDialogListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each value is committed on its own, so all four are stored before the network check
		// decides the path.
		SplashScreen.prefs.edit().putString("LoginEmail", HoroscopeUtils.getGoogleAccountName(splash)).commit();
		SplashScreen.prefs.edit().putString("LoginPass", "123456").commit();
		SplashScreen.prefs.edit().putString("LoginStatus", "T").commit();
		SplashScreen.prefs.edit().putString("DisAccept", "T").commit();
		if(!HoroscopeUtils.isNetworkConnected(splash))
		{
			AlertDialog.Builder builder=new AlertDialog.Builder(splash);
			builder.setTitle("Internet not available.");
			builder.setMessage("Do you want to use applicaton offline ? \n( Note : Some features that requires internet connection will be disabled.)");
			// The prompt cannot be cancelled, so it ends only through one of its two buttons.
			builder.setCancelable(false);
			builder.setPositiveButton("Use Offline",new OfflineUseListener(this));
			builder.setNegativeButton("Close", new LoginCloseListener(this));		
			AlertDialog fbDialog=builder.create();
			fbDialog.show();	
		}
		else
		{
			LoginTask task = new LoginTask(splash);
            task.execute();
		}
	}
}
