/*
 * Records the match button press with Google Analytics. Unless the start screen is in offline
 * mode, it opens MatchInputActivity with no extras. Offline presses are still recorded but open
 * nothing.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class MatchClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    MatchClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "StartMatch_button", null).build());
        boolean flag = activity.isOfflineMode();
        if (!flag) {
            Intent intent = new Intent(activity, MatchInputActivity.class);
            activity.startActivity(intent);
        }
    }
}
