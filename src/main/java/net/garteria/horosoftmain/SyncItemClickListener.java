/*
 * On a row tap, stores the row's position in the static SyncHoroscopes.selectedPosition and asks
 * whether to open that chart. The position must be stored before the dialog opens, because
 * SyncOpenConfirmListener reads it back when YES is pressed.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SyncItemClickListener implements AdapterView.OnItemClickListener {
    final SyncDownloadTask task;

    SyncItemClickListener(SyncDownloadTask syncDownloadTask) {
        this.task = syncDownloadTask;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SyncHoroscopes.selectedPosition = position;
        AlertDialog.Builder dlg = new AlertDialog.Builder(task.activity);
        dlg.setTitle("Open Confirmation");
        dlg.setMessage("Do you want to open this horoscope?");
        dlg.setPositiveButton("YES", new SyncOpenConfirmListener(this));
        dlg.setNegativeButton("NO", new SyncCancelListener(this));
        (dlg.create()).show();
    }
}
