/*
 * Handles "NO" in the open confirmation that SyncItemClickListener shows. It only closes the
 * dialog, leaving the list and the stored selected position as they are.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class SyncCancelListener implements DialogInterface.OnClickListener {
    final SyncItemClickListener clickListener;

    SyncCancelListener(SyncItemClickListener syncItemClickListener) {
        clickListener = syncItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
