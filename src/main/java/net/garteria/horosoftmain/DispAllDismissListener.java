/*
 * Dialog button handler for the horoscope list screen that closes the dialog it belongs to and
 * does nothing else.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DispAllDismissListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;

    DispAllDismissListener(DispAllHoroActivity dispAllHoroActivity) {
        activity = dispAllHoroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
