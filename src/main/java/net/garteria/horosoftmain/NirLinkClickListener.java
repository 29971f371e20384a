/*
 * Switches the chart screen to the "N" chart built from stored horoscope data and highlights its
 * link.
 */
package net.garteria.horosoftmain;

import android.graphics.Color;
import android.view.View;

class NirLinkClickListener implements View.OnClickListener{

	final ChartFragment chartFragment;
	
	NirLinkClickListener(ChartFragment chartFragment){
		this.chartFragment = chartFragment;
	}
	
	@Override
	public void onClick(View v) {
		// Alpha 0 makes the other two links fully transparent, and alpha 255 paints this link
		// opaque black.
		chartFragment.ascLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
		chartFragment.transitLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
		chartFragment.nirLink.setBackgroundColor(Color.argb(255, 0, 0, 0));
		ChartFragment.showChart("N", "");
	}

}
