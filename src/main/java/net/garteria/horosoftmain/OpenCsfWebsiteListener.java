package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Records a button-press event through the bundled library, then opens the product page in a
 * browser.
 */
class OpenCsfWebsiteListener implements View.OnClickListener {
    final StartPointActivity activity;

    OpenCsfWebsiteListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        com.google.a.a.a.p.a((Context) activity)
                .a(com.google.a.a.a.au.a("ui_action", "button_press", "csfmain_button", null).a());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vendor.example/ProductsASFMobile.aspx"));
        activity.startActivity(intent);
    }
}
