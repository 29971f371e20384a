/*
 * Click handler for the Pratyantar label: clears navDirection, selects dasha level 2 and has
 * DashaFragment recalculate and redraw the rows.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaPratyantarListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaPratyantarListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View v) {
		DashaFragment.navDirection = "";
		DashaFragment.dashaLevel = 2;
		DashaFragment.renderDasha(null);
	}

}
