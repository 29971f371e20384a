package net.garteria.horosoftmain;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Logs the tap and opens the app's store page, in a browser when no app handles market: links.
 */
class RateAppClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	RateAppClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefRate_button", null).build());
		// Without a store app no activity handles market: links, and startActivity throws
		// ActivityNotFoundException; the web page of the store is the fallback.
		try {
			thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.garteria.horosoftmain")));
		} catch (ActivityNotFoundException e) {
			thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=net.garteria.horosoftmain")));
		}
        // True marks the click as handled.
        return true;
	}

}
