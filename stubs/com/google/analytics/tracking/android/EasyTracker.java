// Stand-in for Google Analytics v3's EasyTracker: no network; it only logs the screens and events it is given.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker implements Tracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	/**
	 * The context is ignored here; the library configures itself from it.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "start " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getClass().getSimpleName());
	}

	@Override
	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}
}
