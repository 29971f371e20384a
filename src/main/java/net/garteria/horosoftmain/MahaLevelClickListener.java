/*
 * Click handler that returns to level 0 with no filter and recalculates, which also hides the next
 * and previous links.
 */
package net.garteria.horosoftmain;

import android.view.View;

class MahaLevelClickListener implements View.OnClickListener {
	
	final DashaFragment2 parentBox;
	
	MahaLevelClickListener(DashaFragment2 box) {
		parentBox = box;		
	}

	@Override
	public void onClick(View v) {

		DashaFragment2.filter = "";
		DashaFragment2.level = 0;
		DashaFragment2.showDashaTable(null);

	}

}
