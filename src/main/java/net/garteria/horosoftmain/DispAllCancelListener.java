/*
 * Dialog button handler for the horoscope list screen whose only action is to close the dialog it
 * was clicked in.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DispAllCancelListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;

    DispAllCancelListener(DispAllHoroActivity dispAllHoroActivity) {
        activity = dispAllHoroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
