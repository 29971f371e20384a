/*
 * Confirm-button handler that deletes one stored report by id; on success it shows a toast and
 * refreshes the report list, otherwise it shows an error alert.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.widget.Toast;

class ReportDeleteListener implements DialogInterface.OnClickListener {

    final DispAstroReportList list;
    private final int recordId;

    ReportDeleteListener(DispAstroReportList repoList, int reportRecordId) {
        list = repoList;
        recordId = reportRecordId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HoroDbHelper dbHelper = new HoroDbHelper(list);
        if (dbHelper.deleteReport(recordId)) {
            Toast.makeText(list, "Report deleted successfully !", Toast.LENGTH_LONG).show();
            list.refreshList();
        } else {
            HoroscopeUtils.showAlert("Error in deleting record !", "Error", list);
        }
        // Runs for both outcomes, so the dialog closes after every attempt.
        dialog.dismiss();
    }
}
