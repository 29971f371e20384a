/*
 * Handles the end of an in-app purchase. A failure shows an alert with the billing message. A
 * purchase in state 0 marks the matching report row as pending, enables its setup button, stores
 * 1, 2 or 3 in the static purchaseState and starts a restore query with restoreListener. Any other
 * state dismisses the progress dialog and shows a cancellation toast.
 */
package net.garteria.horosoftmain;

import android.widget.Toast;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.InventoryListener;
import net.garteria.horosoftmain.billing.Purchase;

class PurchaseFinishedListener implements InventoryListener {
	
final AstrowealthReportPurchase activity;	
	PurchaseFinishedListener(AstrowealthReportPurchase init){activity = init;}

	@Override
	public void onIabPurchaseFinished(BillingResult result,Purchase purchase) {
		if (result.isFailure()) {

			HoroscopeUtils.showAlert("Sorry! Error in purchase."+" Please try again later." + "\n" + 
		result.getMessage(), "Error !",activity);
		}
		
		else if(purchase.getPurchaseState()==0)
		{
			try{

				// SKUs are compared ignoring case; a SKU that matches none of the three keys
				// changes nothing and starts no query.
				if(purchase.getSku().equalsIgnoreCase(AstrowealthReportPurchase.dailyReportKey))
				{
					activity.dailyStatusText.setText("One day : 1 order pending");
					activity.dailySetupButton.setEnabled(true);
					// Each branch uses the same order as the click listeners: flagEndAsync, then
					// setting purchaseState, then starting the query, so the state is in place
					// before the query begins.
					activity.reportClient.flagEndAsync();
					AstrowealthReportPurchase.purchaseState = 1;
					activity.reportClient.queryInventoryAsync(true, 
						    activity.productIds, activity.restoreListener);										
				}
				if(purchase.getSku().equalsIgnoreCase(AstrowealthReportPurchase.monthlyReportKey))
				{
					activity.monthlyStatusText.setText("30 days : 1 order pending");
					activity.monthlySetupButton.setEnabled(true);
					activity.reportClient.flagEndAsync();
					AstrowealthReportPurchase.purchaseState = 2;
					activity.reportClient.queryInventoryAsync(true, 
						    activity.productIds, activity.restoreListener);						
				}
				if(purchase.getSku().equalsIgnoreCase(AstrowealthReportPurchase.yearlyReportKey))
				{
					activity.yearlyStatusText.setText("365 days : 1 order pending");
					activity.yearlySetupButton.setEnabled(true);
					activity.reportClient.flagEndAsync();
					AstrowealthReportPurchase.purchaseState = 3;
					activity.reportClient.queryInventoryAsync(true, 
						    activity.productIds, activity.restoreListener);									
				}

			}
			catch (Exception e)
			{
				 AstrowealthReportPurchase.progressDialog.dismiss();
				HoroscopeUtils.showAlert("Error in current process."+
					" Please try again later. SPOT#02", "Error !",activity);		
			}			
		 }  
		
		else {
			AstrowealthReportPurchase.progressDialog.dismiss(); 
			Toast.makeText(activity, "Purchase cancelled by user.", Toast.LENGTH_LONG)
					.show();
		}
		}

	}
