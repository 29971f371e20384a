/*
 * Switches the dasha view to level 4, clears the filter and recalculates, narrowing the window to
 * any selected row.
 */
package net.garteria.horosoftmain;

import android.view.View;

class Level4ClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	Level4ClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";
		DashaFragment3.levelIndex = 4;
		DashaFragment3.showPeriods(null);
	}
}
