/*
 * Switches the dasha view to level 1 with no filter and recalculates. A row that is already
 * selected narrows the date window.
 */
package net.garteria.horosoftmain;

import android.view.View;

class Level1ClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	Level1ClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";
		DashaFragment3.levelIndex = 1;
		DashaFragment3.showPeriods(null);
	}
}
