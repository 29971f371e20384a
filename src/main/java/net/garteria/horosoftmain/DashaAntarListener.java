/*
 * Click handler for the Antar label: clears navDirection, selects dasha level 1 and has
 * DashaFragment recalculate and redraw the rows.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaAntarListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaAntarListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View v) {
		DashaFragment.navDirection = "";
		DashaFragment.dashaLevel = 1;
		DashaFragment.renderDasha(null);
	}

}
