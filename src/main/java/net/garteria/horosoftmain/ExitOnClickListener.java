/*
 * Handles "No" in the update prompt that LoginTask shows for reply code 121. It closes the dialog
 * and finishes the splash screen, so start-up does not go on.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final LoginTask loginTask;

    ExitOnClickListener(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        loginTask.splashScreen.finish();
    }
}
