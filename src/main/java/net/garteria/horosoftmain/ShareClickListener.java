package net.garteria.horosoftmain;

import android.content.Intent;
import android.preference.Preference;

/**
 * Logs the tap, then offers the store link of the app to any app that takes plain text.
 */
class ShareClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	ShareClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefShare_button", null).build());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=net.garteria.horosoftmain");
		// The chooser lets the user pick the target each time, instead of a remembered default.
		thisActivity.startActivity(Intent.createChooser(intent, "Share Garteria.."));
        // True marks the click as handled.
        return true;
	}

}
