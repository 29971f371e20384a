/*
 * Close button of the offline prompt built by LoginDialogListener. It dismisses the prompt and
 * finishes the owner's SplashScreen.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class LoginCloseListener implements DialogInterface.OnClickListener {
	LoginDialogListener owner;
	
	LoginCloseListener(LoginDialogListener Owner)
	{
		owner=Owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.splash.finish();
	}
}
