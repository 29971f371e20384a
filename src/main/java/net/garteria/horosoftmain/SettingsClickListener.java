/*
 * Records the settings button press with Google Analytics and opens UserSettingsActivity, whose
 * list settings use PreferenceChangeListener. This button has no offline check.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    SettingsClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "StartSetings_button", null).build());
        activity.startActivity(new Intent(activity, UserSettingsActivity.class));
    }
}
