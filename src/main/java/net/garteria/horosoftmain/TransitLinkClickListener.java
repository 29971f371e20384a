/*
 * Opens the location dialog; the transit chart appears only after that dialog's lookup and
 * download succeed.
 */
package net.garteria.horosoftmain;

import android.view.View;

class TransitLinkClickListener implements View.OnClickListener{

	final ChartFragment chartFragment;
	
	TransitLinkClickListener(ChartFragment chartFragment){
		this.chartFragment = chartFragment;
	}
	
	@Override
	public void onClick(View v) {
		ChartFragment.showLocationDialog();
	}

}
