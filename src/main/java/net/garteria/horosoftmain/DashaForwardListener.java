/*
 * Click handler for the next label: sets navDirection to F, gets rows and path planets from
 * DashaCalculator and passes the rows straight to renderDasha, bypassing its date-based
 * calculation.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DashaForwardListener implements View.OnClickListener {
	final DashaFragment dashaFr;

	DashaForwardListener(DashaFragment dashaFr) {
		this.dashaFr = dashaFr;
	}

	@Override
	public void onClick(View arg0) {
		DashaFragment.navDirection = "F";
		String[][] dashaDetails = DashaCalculator
				.calculateDasha(DashaFragment.navDirection);
		DashaFragment.pathPlanets = DashaCalculator.getPathPlanets();
		DashaFragment.renderDasha(dashaDetails);
	}

}
