package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Logs the tap, then opens the partner site in whatever app handles ACTION_VIEW for an http URL.
 */
class PartnerSiteClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	PartnerSiteClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.a.a.a.p.a((Context) thisActivity).a(com.google.a.a.a.au.a("ui_action", "button_press", "PrefPartnerSite_button", null).a());
		thisActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("http://www.partner-site.example")));
        return true;
	}

}
