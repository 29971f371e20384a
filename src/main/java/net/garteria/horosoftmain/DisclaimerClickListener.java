/*
 * Settings click handler that records a button-press event through the Google Analytics
 * EasyTracker, then opens the vendor's disclaimer web page with a VIEW intent started from the
 * owning activity.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class DisclaimerClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	DisclaimerClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefDisclaimer_button", null).build());
		thisActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.app-vendor.example/android-disclaimer.html")));
        // Returning true tells the preference framework that the click has been handled.
        return true;
	}

}
