/*
 * Records the daily prediction button press with Google Analytics and opens Pred_Options without
 * extras. Unlike the add, match and panchang buttons, it has no offline check.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class PredictionClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    PredictionClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "dailypredmain_button", null).build());
        activity.startActivity(new Intent(activity, Pred_Options.class));
    }
}
