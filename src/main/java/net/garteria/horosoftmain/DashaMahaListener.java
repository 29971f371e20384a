/*
 * Click handler for the Maha label: clears navDirection, returns to level 0 and recalculates,
 * which hides the next and previous labels.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaMahaListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaMahaListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View arg0) {
		DashaFragment.navDirection = "";
		DashaFragment.dashaLevel = 0;
		DashaFragment.renderDasha(null);
	}

}
