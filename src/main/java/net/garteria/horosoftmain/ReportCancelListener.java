/*
 * Dialog button handler for the report screen whose only action is to close the dialog it was
 * clicked in.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ReportCancelListener implements DialogInterface.OnClickListener {

    final ReportItemClickListener owner;

    ReportCancelListener(ReportItemClickListener reportItemClickListener) {
        owner = reportItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
