/*
 * Returns the dasha view to the top level with no filter and recalculates. At level 0 the
 * selection does not narrow the window.
 */
package net.garteria.horosoftmain;

import android.view.View;

class ResetLevelClickListener implements View.OnClickListener{
	final DashaFragment3 owner;
	ResetLevelClickListener(DashaFragment3 fragment) {
		this.owner = fragment;
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";
		DashaFragment3.levelIndex = 0;
		DashaFragment3.showPeriods(null);
	}
}
