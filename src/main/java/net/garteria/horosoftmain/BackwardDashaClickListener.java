/*
 * Steps the dasha table back. It sets the shared filter to "B", has DashaCalculator compute the
 * adjacent periods, refreshes pathPlanets and then redraws through showPeriods.
 */
package net.garteria.horosoftmain;

import android.view.View;

class BackwardDashaClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	BackwardDashaClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "B";
		String[][] tmpPeriods = DashaCalculator.calculateDasha(DashaFragment3.dashaFilter);
		DashaFragment3.pathPlanets = DashaCalculator.getPathPlanets();
		DashaFragment3.showPeriods(tmpPeriods);
	}
}
