package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Records the button press and opens the saved horoscope list, with no offline check.
 */
class OpenHoroListener implements View.OnClickListener {
    final StartPointActivity activity;

    OpenHoroListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.a.a.a.p.a((Context) activity)
                .a(com.google.a.a.a.au.a("ui_action", "button_press", "StartOpenMain_button", null).a());
        activity.startActivity(new Intent(activity, DispAllHoroActivity.class));

    }
}
