/*
 * Records the press with Google Analytics, then opens a fixed product web page in whatever app
 * handles http links. In offline mode it returns right after recording, so the event is still sent
 * even though nothing opens.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenCsfMobileListener implements View.OnClickListener {
    final StartPointActivity activity;

    OpenCsfMobileListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "csfmain_button", null).build());
        if (activity.isOfflineMode()) {
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://www.vendor.example/ProductsCSFMobile.aspx"));
        activity.startActivity(intent);
    }
}
