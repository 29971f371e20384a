/*
 * Settings click handler that logs an analytics event, asks the PackageManager for the versionName
 * of the package named after this class's Java package, and shows the result in an alert.
 */
package net.garteria.horosoftmain;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.Preference;

class VersionCheckClickListener implements Preference.OnPreferenceClickListener {
	final UserSettingsActivity thisActivity;
	
	VersionCheckClickListener(UserSettingsActivity activity) {
		this.thisActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		com.google.analytics.tracking.android.EasyTracker.getInstance(thisActivity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PrefVerCheck_button", null).build());
		 PackageManager manager = thisActivity.getPackageManager();
		 String versionName = "";
		 try {
	            PackageInfo info = manager.getPackageInfo(
	                    this.getClass().getPackage().getName(), 0);
	            versionName = info.versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	            // On NameNotFoundException, versionName stays empty and the alert shows "Current
	            // version : " with nothing after it.
	            e.printStackTrace();
	        }
		 
		 HoroscopeUtils.showAlert("Current version : "+versionName, "Version info.", thisActivity);
       return true;
	}

}
