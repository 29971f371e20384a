/*
 * Closes the shared location dialog held by ParashariChartFragment.
 */
package net.garteria.horosoftmain;

import android.view.View;

class CloseLocationListener implements View.OnClickListener{
	CloseLocationListener() {
	}

	@Override
	public void onClick(View v) {
		ParashariChartFragment.locationDialog.dismiss();
	}
}
