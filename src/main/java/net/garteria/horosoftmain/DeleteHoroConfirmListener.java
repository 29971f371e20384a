/*
 * Handles the confirm button of a delete dialog by removing a horoscope record and its stored data
 * through HoroDbHelper, then reporting the outcome and refreshing the activity's list.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.widget.Toast;

// DELETE confirmation

class DeleteHoroConfirmListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;
    private final int recordId;

    DeleteHoroConfirmListener(DispAllHoroActivity dispAllHoroActivity, int horoRecordId) {
        activity = dispAllHoroActivity;
        recordId = horoRecordId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HoroDbHelper dbHelper = new HoroDbHelper(activity);
        // The attached data is removed only after the main record delete returns true; on false
        // nothing else is touched and only an alert is shown.
        if (dbHelper.deleteHoroscope(recordId)) {
            dbHelper.deleteHoroData(recordId);
            Toast.makeText(activity, "Record deleted successfully !", Toast.LENGTH_LONG).show();
            activity.loadList();
        } else {
            HoroscopeUtils.showAlert("Error in deleting record !", "Error", activity);
        }
        dialog.dismiss();
    }
}
