/*
 * Applies a new choice in a ListPreference on the settings screen and shows it in the summary as
 * "Current : <entry>". setValue stores the value itself, so returning false keeps the framework
 * from applying the same change again.
 */
package net.garteria.horosoftmain;

import android.preference.ListPreference;
import android.preference.Preference;

class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final UserSettingsActivity activity;

    private final ListPreference listPreference;

    PreferenceChangeListener(UserSettingsActivity activity, ListPreference preference) {
        this.activity = activity;
        this.listPreference = preference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        listPreference.setValue(value.toString());
        preference.setSummary("Current : " + listPreference.getEntry());
        return false;
    }
}
