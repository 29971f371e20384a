/*
 * Settings click handler that records a button-press event through the Google Analytics
 * EasyTracker, then opens the partner web site with a VIEW intent started from the activity passed
 * to the constructor.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class PartnerSiteClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	PartnerSiteClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefPartnerSite_button", null).build());
		thisActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.partner-site.example")));
        // Returning true tells the preference framework that the click has been handled.
        return true;
	}

}
