/*
 * Records the press with Google Analytics and opens DispAllHoroActivity without extras, with no
 * offline check. SaveHoroscopeTask opens the same screen with an "addedid" extra after a save.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class OpenHoroListener implements View.OnClickListener {
    final StartPointActivity activity;

    OpenHoroListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "StartOpenMain_button", null).build());
        activity.startActivity(new Intent(activity, DispAllHoroActivity.class));

    }
}
