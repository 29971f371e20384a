/*
 * Opens a horoscope from a nested confirmation dialog by storing element 0 of the given numbers
 * under OPENHNUM and starting MainActivity with FRESH, using the activity reached through the
 * owning listener.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class SaveOpenNumAndMainListener implements DialogInterface.OnClickListener {

    private final int[] horoNumbers;

    final OpenConfirmListener owner;
    private final SharedPreferences prefs;

    SaveOpenNumAndMainListener(OpenConfirmListener ownerListener, SharedPreferences preferences, int[] hnums) {
        owner = ownerListener;
        prefs = preferences;
        horoNumbers = hnums;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor prefedit = prefs.edit();
        prefedit.putInt("OPENHNUM", horoNumbers[0]);
        // commit persists the number synchronously before MainActivity is launched.
        prefedit.commit();
        Intent i = new Intent(owner.diag.activity, MainActivity.class);
        i.putExtra("FRESH", true);
        owner.diag.activity.startActivity(i);
        dialog.dismiss();
    }

}
