/*
 * Click handler for the deepest level: it clears the filter, sets level 4 and recalculates within
 * any checked row's period.
 */
package net.garteria.horosoftmain;

import android.view.View;

class PranLevelClickListener implements View.OnClickListener {
	
	final DashaFragment2 parentBox;
	
	PranLevelClickListener(DashaFragment2 box) {
		parentBox = box;		
	}

	@Override
	public void onClick(View v) {

		DashaFragment2.filter = "";
		DashaFragment2.level = 4;
		DashaFragment2.showDashaTable(null);

	}

}
