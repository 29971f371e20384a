/*
 * Click handler for the Pran label: clears navDirection, selects dasha level 4 and has
 * DashaFragment recalculate and redraw the rows.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaPranListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaPranListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View v) {
		DashaFragment.navDirection = "";
		DashaFragment.dashaLevel = 4;
		DashaFragment.renderDasha(null);
	}

}
