/*
 * Opens a stored horoscope from the list screen: on click it saves a horoscope number under
 * OPENHNUM in the given preferences and starts MainActivity with FRESH set to true.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class DispAllOpenHoroListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;
    private final SharedPreferences prefs;
    /**
     * Only element 0 is read, and only when the button is clicked; an empty array makes onClick
     * throw.
     */
    private final int[] horoNumbers;

    DispAllOpenHoroListener(DispAllHoroActivity dispAllHoroActivity, SharedPreferences preferences, int[] hnums) {
        activity = dispAllHoroActivity;
        prefs = preferences;
        horoNumbers = hnums;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefedit = prefs.edit();
        prefedit.putInt("OPENHNUM", horoNumbers[0]);
        // commit writes synchronously, so the number is persisted before MainActivity is launched.
        prefedit.commit();
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("FRESH", true);
        activity.startActivity(i);
        dialog.dismiss();
    }
}
