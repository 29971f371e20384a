/*
 * Handles a start-screen button that only shows a "Coming soon" dialog while the shared message
 * number is below five. From five up, it starts another app by its package name if that app is
 * installed. Otherwise it opens that app's page in the store app, and falls back to the store's
 * web page when no store app takes the link.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LaunchAstrowealthListener implements View.OnClickListener {
    final StartPointActivity activity;

    LaunchAstrowealthListener(StartPointActivity startPointActivity) {
        activity = startPointActivity;
    }

    @Override
    public void onClick(View v) {
        // StartPointActivity.msgNumber is static and shared with the start screen. For example, 4
        // gives the dialog, and 5 opens the app or its store page.
        if (StartPointActivity.msgNumber < 5) {
            new AlertDialog.Builder(activity).setTitle("Astrowealth - Financial Application ").setMessage("Coming soon..").setPositiveButton("Close", new ComingSoonDismissListener(this)).show();
        } else {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.astrowealth.astrowealthfinance");
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on top
                // of this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.astrowealth.astrowealthfinance"));
                // With no store app to take market: links, the same page opens in a browser.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.astrowealth.astrowealthfinance"));
                    activity.startActivity(intent);
                }
            }
        }
    }
}
