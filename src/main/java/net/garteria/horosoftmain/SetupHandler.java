/*
 * Handles the end of billing setup for ProductPurchase. On failure it shows a toast and disables
 * all five purchase and consume buttons, so none of them can start a billing call. On success it
 * shows the progress dialog and queries inventory, with adsYearlyListener receiving the result.
 */
package net.garteria.horosoftmain;

import android.widget.Toast;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.SetupFinishedListener;

class SetupHandler implements SetupFinishedListener {
	ProductPurchase activity;
	
	SetupHandler(ProductPurchase purchaseActivity)
	{
		activity=purchaseActivity;
	}
	
	@Override
	public void onIabSetupFinished(BillingResult result) {
		if(!result.isSuccess())
		{			
			Toast.makeText(activity,
                            "Sorry! Problem setting up In-App Billing. Please try again later." , Toast.LENGTH_LONG).show();
			activity.purchaseHoro25Button.setEnabled(false);
			activity.consumeHoro25Button.setEnabled(false);
			activity.adsMonthlyButton.setEnabled(false);
			activity.adsYearlyButton.setEnabled(false);
			activity.nadiYearlyButton.setEnabled(false);
		}
		else
		{
			activity.progressDialog.show();
			activity.billingHelper.queryInventoryAsync(activity.adsYearlyListener);
		}
	}
}
