/*
 * Settings click handler that logs an analytics event, then shows an alert whose text is the
 * device id that HoroscopeUtils.getAndroidId returns for the owning activity.
 */
package net.garteria.horosoftmain;

import android.preference.Preference;

class DeviceIdClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	DeviceIdClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefDevIDCheck_button", null).build());
		 
		 HoroscopeUtils.showAlert("Device id : "+HoroscopeUtils.getAndroidId(this.thisActivity), "Device id", thisActivity);
       // True marks the click as handled for the preference framework.
       return true;
	}

}
