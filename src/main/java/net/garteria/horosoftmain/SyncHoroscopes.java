/*
 * Reads the "userid_preference" setting and starts SyncDownloadTask with it when non-empty; a
 * missing preference store or an empty id shows the same alert pointing the user to Application
 * Settings.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

/**
 * This activity displays a list of horoscopes to the client for the user id set in the application settings.
 *
 */
public class SyncHoroscopes extends Activity {
	/**
	 * Static, so one value is shared across instances.
	 */
	static int selectedPosition;
	ListView horoscopeList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_horoscopes);
		horoscopeList=(ListView)findViewById(R.id.syncHoroscopesList);
		SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		if(sharedPrefs!=null){
			String userId=sharedPrefs.getString("userid_preference", "");
			if(userId.equals("")){
				HoroscopeUtils.showAlert("Sorry! Your user id details not found. Please fill your userid details by navigating to Application Settings.", "User ID Details not Found", SyncHoroscopes.this);
			}else{
				// The task is built with this activity and receives the user id as its only
				// parameter.
				new SyncDownloadTask(this).execute(userId);
			}
		}else{
			HoroscopeUtils.showAlert("Sorry! Your user id details not found. Please fill your userid details by navigating to Application Settings.", "User ID Details not Found", SyncHoroscopes.this);
		}
	}
}
