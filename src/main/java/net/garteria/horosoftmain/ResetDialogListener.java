/*
 * Resets stored state after confirmation. It clears every entry in SplashScreen.prefs and drops
 * and then recreates dbHelper's tables, which leaves them empty. It then shows a notice that
 * cannot be cancelled, whose OK button (ResetDoneListener) finishes the splash screen.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
	SplashScreen splash;
	
	ResetDialogListener(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashScreen.prefs.edit().clear().commit();
		dialog.dismiss();
		// Tables are dropped before they are recreated, so the new tables start with no rows.
		SplashScreen.dbHelper.dropTables();
		SplashScreen.dbHelper.createTables();
		AlertDialog.Builder builder=new AlertDialog.Builder(splash);
		builder.setTitle("Reset Successful !");
		builder.setMessage("Please restart application from Home screen.");
		builder.setCancelable(false);
		builder.setNegativeButton("OK", new ResetDoneListener(this));
		builder.show();
	}
}
