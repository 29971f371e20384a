package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Logs the tap and opens the about-us page in an ACTION_VIEW handler.
 */
class AboutUsClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	AboutUsClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.a.a.a.p.a((Context) thisActivity).a(com.google.a.a.a.au.a("ui_action", "button_press", "PrefAboutUs_button", null).a());
		thisActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.app-vendor.example/android-about_us.html")));
        return true;
	}

}
