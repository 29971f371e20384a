/*
 * Refreshes the three report rows from an inventory query. The shared progress dialog is dismissed
 * first. Then each key's status text and setup button are set by whether the inventory holds a
 * purchase for that key.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

class ReportPurchaseQueryListener implements QueryInventoryListener{

	final AstrowealthReportPurchase activity;	
	ReportPurchaseQueryListener(AstrowealthReportPurchase init){activity = init;}
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {

		
	AstrowealthReportPurchase.progressDialog.dismiss(); 
	if(result.isFailure()){
			
			HoroscopeUtils.showAlert("Sorry! Unable to fetch products purchase details. " +
				     "Please try again later.", "Error!",activity);
	}
		
	else{
		try{
			
			// The three checks are independent, so each row is rewritten on every query. An
			// exception, for example from a null inventory, skips the remaining rows and shows the
			// alert instead.
			if(inventory.getPurchase(AstrowealthReportPurchase.dailyReportKey)!=null)
			{
			  activity.dailyStatusText.setText("One day : 1 order pending");
			  // A pending purchase enables the setup button and no purchase disables it, so a
			  // button left enabled by an earlier query is cleared.
			  activity.dailySetupButton.setEnabled(true);
			}
			else
			{
				activity.dailyStatusText.setText("One day : No order found");
				activity.dailySetupButton.setEnabled(false);
			}	
			
			if(inventory.getPurchase(AstrowealthReportPurchase.monthlyReportKey)!=null)
			{
				activity.monthlyStatusText.setText("30 days : 1 order pending");
				activity.monthlySetupButton.setEnabled(true);
			}
			else
			{
				activity.monthlyStatusText.setText("30 days : No order found");
				activity.monthlySetupButton.setEnabled(false);
			}
			
			if(inventory.getPurchase(AstrowealthReportPurchase.yearlyReportKey)!=null)
			{
				activity.yearlyStatusText.setText("365 days : 1 order pending");
				activity.yearlySetupButton.setEnabled(true);
			}
			else
			{
				activity.yearlyStatusText.setText("365 days : No order found");
				activity.yearlySetupButton.setEnabled(false);
			}
		}
		catch(Exception e)
		{
			HoroscopeUtils.showAlert("Sorry! Error occured in current process. " +
					"Please try again later.", "Error!",activity);
		}
	}
	
}

}
