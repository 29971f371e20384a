/*
 * Click handler for the Sooksma label: clears navDirection, selects dasha level 3 and has
 * DashaFragment recalculate and redraw the rows.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaSooksmaListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaSooksmaListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View arg0) {
		DashaFragment.navDirection = "";
		DashaFragment.dashaLevel = 3;
		DashaFragment.renderDasha(null);
	}

}
