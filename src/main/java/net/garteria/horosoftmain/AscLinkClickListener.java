/*
 * Switches the chart screen to the "A" chart built from stored horoscope data and highlights its
 * link.
 */
package net.garteria.horosoftmain;

import android.graphics.Color;
import android.view.View;

class AscLinkClickListener implements View.OnClickListener{

	final ChartFragment chartFragment;
	
	AscLinkClickListener(ChartFragment chartFragment){
		this.chartFragment = chartFragment;
	}
	
	@Override
	public void onClick(View v) {
		// Alpha 0 makes the other two links fully transparent, and alpha 255 paints this link
		// opaque black.
		chartFragment.nirLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
		chartFragment.transitLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
		chartFragment.ascLink.setBackgroundColor(Color.argb(255, 0, 0, 0));
		ChartFragment.showChart("A", "");
	}

}
