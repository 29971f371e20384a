/*
 * Change handler for the colour list preference that logs an analytics event, stores the chosen
 * value, shows a long toast asking for a restart and updates the summary to the selected entry's
 * label.
 */
package net.garteria.horosoftmain;

import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.Toast;

class ColorPreferenceListener implements Preference.OnPreferenceChangeListener {
	private final ListPreference lPref;
	final UserSettingsActivity thisActivity;
	
	ColorPreferenceListener(UserSettingsActivity activity,ListPreference listPref) {
		this.thisActivity = activity;
		lPref = listPref;
	}
	public boolean onPreferenceChange(Preference preference, Object newValue) {
   	 com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefColor_button", null).build());
        	lPref.setValue(newValue.toString());
        	// The toast is built with UserSettingsActivity's static activityContext, not with the
        	// thisActivity reference this listener holds.
        	Toast.makeText(UserSettingsActivity.activityContext,
						"Please exit application and start again to make the changes take effect.",
						Toast.LENGTH_LONG).show();
        	preference.setSummary("Current : " + lPref.getEntry());
        	// Returning false stops the framework from storing newValue a second time, since
        	// setValue has already done it.
        	return false;
		}

}
