/*
 * The analytics event is labelled "panchangmain_button" and is sent before the offline check, so
 * presses in offline mode are still counted. PanchangResult is started without extras.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

/**
 * Records the press and opens the panchang screen unless offline mode is on.
 */
class PanchangClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    PanchangClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "panchangmain_button", null).build());
        if (!activity.isOfflineMode()) {
            activity.startActivity(new Intent(activity, PanchangResult.class));
        }
    }
}
