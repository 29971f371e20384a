/*
 * Steps the dasha table forward. It sets the shared filter to "F", lets DashaCalculator compute
 * the adjacent periods, refreshes pathPlanets and redraws through showPeriods.
 */
package net.garteria.horosoftmain;

import android.view.View;

class ForwardDashaClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	ForwardDashaClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "F";
		String[][] tmpPeriods = DashaCalculator.calculateDasha(DashaFragment3.dashaFilter);
		DashaFragment3.pathPlanets = DashaCalculator.getPathPlanets();
		DashaFragment3.showPeriods(tmpPeriods);
	}
}
