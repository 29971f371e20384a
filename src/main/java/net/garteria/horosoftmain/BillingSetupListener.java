/*
 * Reacts to the end of in-app billing setup for AstrowealthReportPurchase. On failure it shows an
 * alert and disables the paid button. On success it shows the shared static progress dialog and
 * starts the first inventory query with the activity's purchaseListener.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.SetupFinishedListener;

class BillingSetupListener implements SetupFinishedListener {

final AstrowealthReportPurchase activity;
BillingSetupListener(AstrowealthReportPurchase init){activity = init;}	
	
	@Override
	public void onIabSetupFinished(BillingResult result) {
		
		if(!result.isSuccess())
		{
			HoroscopeUtils.showAlert("Sorry! Problem setting up In-App Billing."+
			" Please try again later.", "Error !",activity);
			activity.paidButton.setEnabled(false);
		}
		else
		{
			AstrowealthReportPurchase.progressDialog.show();
			activity.reportClient.queryInventoryAsync(activity.purchaseListener);
		}
	}

}
