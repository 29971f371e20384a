/*
 * Click handler that asks the owning PanchangResult to show its location dialog again.
 */
package net.garteria.horosoftmain;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final PanchangResult panchangResult;
	RefreshClickListener(PanchangResult panchangResult)
	{
		this.panchangResult = panchangResult;
	}
	@Override
	public void onClick(View v) {
			panchangResult.showLocationDialog();
	}
	
}
