/*
 * Click handler that clears the filter, sets level 3 and recalculates, using the checked row's
 * dates when a row is selected.
 */
package net.garteria.horosoftmain;

import android.view.View;

class SookLevelClickListener implements View.OnClickListener {
	
	final DashaFragment2 parentBox;
	
	SookLevelClickListener(DashaFragment2 box) {
		parentBox = box;		
	}

	@Override
	public void onClick(View v) {

		DashaFragment2.filter = "";
		DashaFragment2.level = 3;
		DashaFragment2.showDashaTable(null);

	}

}
