/*
 * Starts a background download of one horoscope's detail data when the dialog button is pressed,
 * then closes the dialog.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class SyncHoroDownloadListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;
    private final String[] args;
    private final int[] horoNumbers;

    SyncHoroDownloadListener(DispAllHoroActivity dispAllHoroActivity, String[] pArgs, int[] hnums) {
        activity = dispAllHoroActivity;
        args = pArgs;
        horoNumbers = hnums;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes args[0] as the raw record string and horoNumbers[0] as text for the record id,
        // the two arguments HoroDataDownloadTask expects.
        new HoroDataDownloadTask(activity).execute(new String[]{args[0], "" + horoNumbers[0]});
        dialog.dismiss();
    }
}
