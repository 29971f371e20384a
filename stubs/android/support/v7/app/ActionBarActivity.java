// Stand-in for appcompat-v7's ActionBarActivity: a support-v4 FragmentActivity whose support action bar drives the platform one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	private ActionBar supportActionBar;

	public ActionBar getSupportActionBar() {
		// Never null here, unlike appcompat, which gives null when the window has no action bar.
		if (supportActionBar == null) {
			supportActionBar = new ActionBar(this);
		}
		return supportActionBar;
	}
}
