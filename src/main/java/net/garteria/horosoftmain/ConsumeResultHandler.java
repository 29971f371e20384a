/*
 * Handles the outcome of consuming a purchase for ProductPurchase. It closes the activity's shared
 * progress dialog and writes the result into currentConsumeResultView. On success it re-enables
 * purchaseHoro25Button, and on failure it re-enables consumeHoro25Button so the failed step can be
 * retried. It then shows a matching alert.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.ConsumeFinishedListener;
import net.garteria.horosoftmain.billing.Purchase;

class ConsumeResultHandler implements ConsumeFinishedListener {
	ProductPurchase activity;
	
	ConsumeResultHandler(ProductPurchase purchaseActivity)
	{
		activity=purchaseActivity;
	}
	
	@Override
	public void onConsumeFinished(Purchase p, BillingResult result) {
		activity.progressDialog.dismiss();
		if(result.isSuccess())
		{
			activity.currentConsumeResultView.setText("Consumed Success : "+result.getMessage()+"#"+ p.toString());
			activity.purchaseHoro25Button.setEnabled(true);
			HoroscopeUtils.showAlert("Purchase finished. Please close and open the application again from home screen.", "Success!", activity);
		}
		else
		{
			activity.currentConsumeResultView.setText("Consume Failed ! "+result.getMessage());
			activity.consumeHoro25Button.setEnabled(true);
			HoroscopeUtils.showAlert("Sorry! Error occured in current purchase. Please try again later.", "Error!", activity);
		}
	}
}
