/*
 * Switches the dasha view to level 2 and recalculates. A row selected in the current table narrows
 * the date window.
 */
package net.garteria.horosoftmain;

import android.view.View;

class Level2ClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	Level2ClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";
		DashaFragment3.levelIndex = 2;
		DashaFragment3.showPeriods(null);
	}
}
