/*
 * Opens the details-entry screen for a new birth chart when the start screen's add button is
 * pressed, after recording the press with Google Analytics. Nothing opens while the activity is in
 * offline mode. The "ktype" extra carries "KUNDLI"; HorraryClickListener opens the same screen
 * with "KPH".
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class AddClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    AddClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "StartAdd_button", null).build());
        boolean flag = activity.isOfflineMode();
        if (!flag) {
            Intent intent = new Intent(activity, AddDetailsActivity.class).putExtra("ktype", "KUNDLI");
            activity.startActivity(intent);
        }

    }
}
