/*
 * Asks for confirmation before opening a tapped report: it records the tapped position in a static
 * field of DispAstroReportList and shows a YES/NO dialog wired to the open and cancel listeners.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final DispAstroReportList list;

    ReportItemClickListener(DispAstroReportList repoList) {
        list = repoList;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Must be set before the dialog appears, because the YES handler reads this static
        // position instead of receiving it as an argument.
        DispAstroReportList.selectedPosition = position;
        AlertDialog.Builder openAlertBuilder = new AlertDialog.Builder(list);
        openAlertBuilder.setTitle("Open Confirmation");
        openAlertBuilder.setMessage("Do you want to open this report ?");
        openAlertBuilder.setPositiveButton("YES", new ReportOpenConfirmListener(ReportItemClickListener.this));
        openAlertBuilder.setNegativeButton("NO", new ReportCancelListener(ReportItemClickListener.this));
        AlertDialog openDialog = openAlertBuilder.create();
        openDialog.show();
    }
}
