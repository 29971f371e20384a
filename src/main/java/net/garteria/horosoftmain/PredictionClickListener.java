package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Records the press and opens the prediction options screen; offline mode is not checked.
 */
class PredictionClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    PredictionClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.a.a.a.p.a((Context) activity)
                .a(com.google.a.a.a.au.a("ui_action", "button_press", "dailypredmain_button", null).a());
        activity.startActivity(new Intent(activity, Pred_Options.class));
    }
}
