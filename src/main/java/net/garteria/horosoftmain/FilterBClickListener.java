/*
 * Click handler for the previous link: it sets filter B, gets the table and path planets from
 * DashaCalculator, and draws that table without recalculating.
 */
package net.garteria.horosoftmain;

import android.view.View;

class FilterBClickListener implements View.OnClickListener {
	
	final DashaFragment2 parentBox;
	
	FilterBClickListener(DashaFragment2 box) {
		parentBox = box;
	}

	@Override
	public void onClick(View v) {


		DashaFragment2.filter = "B";
		String[][] temp = DashaCalculator
				.calculateDasha(DashaFragment2.filter);
		DashaFragment2.pathPlanets = DashaCalculator.getPathPlanets();
		DashaFragment2.showDashaTable(temp);

	}

}
