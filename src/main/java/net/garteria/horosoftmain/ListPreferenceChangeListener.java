/*
 * List-preference change handler without analytics that stores the new value in the given
 * ListPreference and sets the summary to its entry label; it returns false because setValue has
 * already saved the value.
 */
package net.garteria.horosoftmain;

import android.preference.ListPreference;
import android.preference.Preference;

class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
	private final ListPreference lPref;
	final UserSettingsActivity thisActivity;
	
	ListPreferenceChangeListener(UserSettingsActivity activity,ListPreference listPref) {
		this.thisActivity = activity;
		lPref = listPref;
	}
	public boolean onPreferenceChange(Preference preference, Object newValue) {
        	lPref.setValue(newValue.toString());
        	preference.setSummary("Current : " + lPref.getEntry());
        	return false;
		}

}
