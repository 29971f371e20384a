/*
 * Opens the location and date-time dialog used to request a transit chart.
 */
package net.garteria.horosoftmain;

import android.view.View;

class OpenLocationListener implements View.OnClickListener{
	final ParashariChartFragment owner;

	OpenLocationListener(ParashariChartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		ParashariChartFragment.showLocationDialog();
	}
}
