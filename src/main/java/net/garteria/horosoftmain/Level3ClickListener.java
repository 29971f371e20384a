/*
 * Switches the dasha view to level 3, clears the filter and recalculates, narrowing the window to
 * any selected row.
 */
package net.garteria.horosoftmain;

import android.view.View;

class Level3ClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	Level3ClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";
		DashaFragment3.levelIndex = 3;
		DashaFragment3.showPeriods(null);
	}
}
