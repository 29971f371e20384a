/*
 * Passes a tapped list row's position to MatchResultActivity.selectDrawerItem; the row view and id
 * are not used.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements
		AdapterView.OnItemClickListener {
	final MatchResultActivity activity;

	ResultItemClickListener(MatchResultActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		activity.selectDrawerItem(position);
	}
}
