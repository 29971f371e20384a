/*
 * Records the horary button press with Google Analytics. Unless the start screen is in offline
 * mode, it opens the details-entry screen with the "ktype" extra set to "KPH"; the add button
 * opens the same screen with "KUNDLI".
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class HorraryClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    HorraryClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press",
                "StartHorrary_button", null).build());
        boolean flag = activity.isOfflineMode();
        if (!flag) {
            Intent intent = new Intent(activity, AddDetailsActivity.class).putExtra("ktype", "KPH");
            activity.startActivity(intent);
        }
    }
}
