/*
 * Settings click handler that records a button-press event through the Google Analytics
 * EasyTracker, then opens the vendor's privacy policy web page with a VIEW intent started from the
 * activity passed to the constructor.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	PrivacyPolicyClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefPrivacyPolicy_button", null).build());
		thisActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.app-vendor.example/privacypolicy.html")));
        // Returning true tells the preference framework that the click has been handled.
        return true;
	}

}
