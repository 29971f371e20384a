/*
 * Reacts to the end of billing setup on the report screen. A failed setup shows an alert and
 * disables the submit button; a successful one changes nothing.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.SetupFinishedListener;

class BillingSetupListener2 implements SetupFinishedListener
{
	final AstroCurrentDetails details;

	BillingSetupListener2(AstroCurrentDetails details)
	{
		this.details = details;
	}

	@Override
	public void onIabSetupFinished(BillingResult result) 
	{
		if (!result.isSuccess()) 
		{
			// Oh no, there was a problem.
			HoroscopeUtils.showAlert("Sorry! Problem setting up In-App Billing. Please check internet connection or try again later.", "Error !", details);
			// Disabling submit keeps an order from being placed while billing is unavailable.
			details.submitButton.setEnabled(false);
		} 
	}	
}
