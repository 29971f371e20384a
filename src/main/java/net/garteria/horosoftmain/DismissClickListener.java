/*
 * Closes the location dialog when its close button is tapped.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		ChartFragment.locationDialog.dismiss();

	}

}
