/*
 * Handles YES in the sync open confirmation. It looks up the chart at the static selected position
 * in the activity's list and opens MainActivity with "SYNC" set to true and the chart in "HDATA".
 * A toast reports whether the chart was found, but MainActivity is started either way, with a null
 * "HDATA" when no chart is found.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class SyncOpenConfirmListener implements DialogInterface.OnClickListener {
    final SyncItemClickListener clickListener;

    SyncOpenConfirmListener(SyncItemClickListener syncItemClickListener) {
        clickListener = syncItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        try {
            HoroscopeData hdata = (HoroscopeData) clickListener.task.activity.horoscopeList.getItemAtPosition(SyncHoroscopes.selectedPosition);
            if (hdata == null) {
                Toast.makeText(clickListener.task.activity, "DATA NOT FOUND ", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(clickListener.task.activity, "DATA FOUND : " + hdata.getName(), Toast.LENGTH_LONG).show();
            }
            Intent intent = new Intent(clickListener.task.activity, MainActivity.class).putExtra("SYNC", true).putExtra("HDATA", hdata);
            clickListener.task.activity.startActivity(intent);
            dialog.dismiss();
        } catch (Exception ex) {
            // Any exception from the lookup or the start is shown as a toast with its message
            // appended, and the dismiss above is then skipped.
            Toast.makeText(clickListener.task.activity, "Sorry! Error occured in current operation." + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
