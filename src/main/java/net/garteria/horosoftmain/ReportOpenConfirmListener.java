/*
 * Handles YES on the report open dialog by looking up the report at the stored static list
 * position and showing its order id in an alert.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.widget.Toast;

class ReportOpenConfirmListener implements DialogInterface.OnClickListener {

    final ReportItemClickListener owner;

    ReportOpenConfirmListener(ReportItemClickListener reportItemClickListener) {
        owner = reportItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AstroReport selectedReport = (AstroReport) DispAstroReportList.listView
                    .getItemAtPosition(DispAstroReportList.selectedPosition);
            String clientOrder = String.valueOf(selectedReport.orderId);
            // show order details
            HoroscopeUtils.showAlert("Order ID : " + clientOrder, "Data", owner.list);
        } catch (Exception e) {
            // Any failure in the lookup, such as no item at that position or an item that is not
            // an AstroReport, appears as a toast with the exception message appended.
            Toast.makeText(owner.list, "Sorry! Error occured in current operation." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
