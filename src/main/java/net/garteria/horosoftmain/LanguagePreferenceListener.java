/*
 * Change handler for the language list preference that logs an analytics event, writes the chosen
 * value into the given ListPreference and shows that value's entry label as the summary after
 * "Current : ".
 */
package net.garteria.horosoftmain;

import android.preference.ListPreference;
import android.preference.Preference;

class LanguagePreferenceListener implements Preference.OnPreferenceChangeListener {
	private final ListPreference lPref;
	final UserSettingsActivity thisActivity;
	
	LanguagePreferenceListener(UserSettingsActivity activity,ListPreference listPref) {
		this.thisActivity = activity;
		lPref = listPref;
	}
	public boolean onPreferenceChange(Preference preference, Object newValue) {
   	 com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefLang_button", null).build());
        	lPref.setValue(newValue.toString());
        	preference.setSummary("Current : " + lPref.getEntry());
        	// Returning false keeps the framework from applying newValue itself, because setValue
        	// above has already stored it.
        	return false;
		}

}
