/*
 * Forwards a tap on a navigation list row to MainActivity.selectNavItem with only the row
 * position; the view and row id are ignored.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	ItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.selectNavItem(position); // On selecting a single ListView Item
	}
}
