/*
 * Drawer toggle that swaps the action bar title: opening shows the activity's originalTitle, and
 * closing restores currentTitle. Both also call supportInvalidateOptionsMenu so the options menu
 * is rebuilt for the new state.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggleListener extends ActionBarDrawerToggle {

	final MainActivity activity;

	DrawerToggleListener(MainActivity mainActivity, Activity activity,
			DrawerLayout drawerLayout, int drawerIconRes, int openDescRes, int closeDescRes) {
		// The plain Activity argument goes to the support toggle, while the MainActivity is kept
		// for the title and menu calls.
		super(activity, drawerLayout, drawerIconRes, openDescRes, closeDescRes);
		this.activity = mainActivity;
	}

	@Override
	public void onDrawerOpened(View view) {
		activity.getSupportActionBar().setTitle(activity.originalTitle);
		activity.supportInvalidateOptionsMenu();
	}

	@Override
	public void onDrawerClosed(View view) {
		activity.getSupportActionBar().setTitle(activity.currentTitle);
		activity.supportInvalidateOptionsMenu();
	}
}
