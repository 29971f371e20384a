package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Records the press first, so the event is logged even when offline mode blocks opening the match
 * screen.
 */
class MatchClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    MatchClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.a.a.a.p.a((Context) activity)
                .a(com.google.a.a.a.au.a("ui_action", "button_press", "StartMatch_button", null).a());
        boolean flag = activity.isOfflineMode();
        if (!flag) {
            Intent intent = new Intent(activity, MatchInputActivity.class);
            activity.startActivity(intent);
        }
    }
}
