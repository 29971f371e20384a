/*
 * Keeps the result screen's action bar title in step with the navigation drawer. Opening the
 * drawer shows the activity's original title, closing it restores the current screen title, and
 * both rebuild the options menu. The activity used for the titles is passed apart from the one
 * given to the base toggle.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class ResultDrawerToggle extends ActionBarDrawerToggle {
	final MatchResultActivity activity;

	ResultDrawerToggle(
			MatchResultActivity _activity, Activity activity1,
			DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity1, drawerLayout,
				drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
		activity = _activity;
	}

	@Override
	public void onDrawerOpened(View view) {
		activity.getSupportActionBar().setTitle(
				activity.originalTitle);
		activity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		activity.getSupportActionBar().setTitle(
				activity.currentTitle);
		activity.supportInvalidateOptionsMenu();
	}
}
