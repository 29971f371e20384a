/*
 * Dialog button handler for the report list whose single action is closing the dialog it was
 * clicked in.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnClickListener {

    final DispAstroReportList list;

    ReportDismissListener(DispAstroReportList repoList) {
        list = repoList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
