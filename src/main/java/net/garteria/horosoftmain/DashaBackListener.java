/*
 * Click handler for the previous label: sets navDirection to B, gets rows and path planets from
 * DashaCalculator and passes the rows straight to renderDasha, bypassing its date-based
 * calculation.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaBackListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaBackListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View arg0) {
		DashaFragment.navDirection = "B";
		String[][] dashaDetails = DashaCalculator
				.calculateDasha(DashaFragment.navDirection);
		DashaFragment.pathPlanets = DashaCalculator.getPathPlanets();
		DashaFragment.renderDasha(dashaDetails);
	}

}
