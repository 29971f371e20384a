/*
 * Records the press with Google Analytics and opens a fixed product web page through an
 * ACTION_VIEW intent. Unlike the mobile-page listener, it has no offline check.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenCsfWebsiteListener implements View.OnClickListener {
    final StartPointActivity activity;

    OpenCsfWebsiteListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.analytics.tracking.android.EasyTracker.getInstance(activity)
                .send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "csfmain_button", null).build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vendor.example/ProductsASFMobile.aspx"));
        activity.startActivity(intent);
    }
}
