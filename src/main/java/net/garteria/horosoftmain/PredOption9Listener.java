/*
 * Click handler that asks the Pred_Options screen to open prediction option 9 through
 * openPrediction.
 */
package net.garteria.horosoftmain;

import android.view.View;

class PredOption9Listener implements View.OnClickListener
{
	final Pred_Options optionsScreen;

	PredOption9Listener(Pred_Options optionsScreen)
	{
		this.optionsScreen = optionsScreen;
	}

	@Override
	public void onClick(final View v)
	{
		this.optionsScreen.openPrediction(9);
	}
}
