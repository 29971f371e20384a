// Stand-in for appcompat-v7's ActionBar: passes each call on to the activity's platform action bar, if it has one.
package android.support.v7.app;

import android.app.Activity;

public class ActionBar {

	private final Activity activity;

	ActionBar(Activity activity) {
		this.activity = activity;
	}

	public void setTitle(CharSequence title) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setTitle(title);
		}
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(enabled);
		}
	}

	public void setHomeButtonEnabled(boolean enabled) {
		android.app.ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(enabled);
		}
	}
}
