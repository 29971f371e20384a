/*
 * Handles the inventory result of a restore query and turns an owned report purchase into the
 * start of report entry. It dismisses the shared progress dialog and picks the SKU from the static
 * purchaseState set by the day, thirty-day and year click listeners. If that purchase exists, it
 * packs the purchase details into a string, opens AstroDetailsInput and finishes the purchase
 * screen. A failed query, a missing purchase and any exception all end in the same alert.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.provider.Settings;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.Purchase;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

class OrderDetailsQueryListener implements QueryInventoryListener {

	final AstrowealthReportPurchase activity;
	OrderDetailsQueryListener(AstrowealthReportPurchase init){activity = init;}
	

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {


		AstrowealthReportPurchase.progressDialog.dismiss(); 
		if(result.isFailure()){
				
				HoroscopeUtils.showAlert("Sorry! Unable to fetch products details. " +
					     "Please try again later.", "Error !",activity);
		}
			
		else{
			try{
				
				String SKU = "";
				// The values 1, 2 and 3 map to the daily, monthly and yearly keys; the checks are
				// separate ifs, so at most one of them matches.
				if(AstrowealthReportPurchase.purchaseState==1)
				{
					SKU = AstrowealthReportPurchase.dailyReportKey;
				}
				if(AstrowealthReportPurchase.purchaseState==2)
				{
					SKU = AstrowealthReportPurchase.monthlyReportKey;
				}
				if(AstrowealthReportPurchase.purchaseState==3)
				{
					SKU = AstrowealthReportPurchase.yearlyReportKey;
				}				
				
				Purchase detailsObject = inventory.getPurchase(SKU);
				if(detailsObject!=null)
				{

					String data ="";
						   // Fields are joined with "~~~" in a fixed order: device ANDROID_ID,
						   // SKU, item type twice, order id, token, purchase state, purchase time,
						   // SKU again and developer payload. There is no separator after the last
						   // field, and AstroDetailsInput receives exactly this order.
						   data+=Settings.Secure
	  	    		           .getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)+"~~~";
						   data+=detailsObject.getSku()+"~~~";
						   data+=detailsObject.getItemType()+"~~~";
						   data+=detailsObject.getItemType()+"~~~";
						   data+=detailsObject.getOrderId()+"~~~";
						   data+=detailsObject.getToken()+"~~~";
						   data+=detailsObject.getPurchaseState()+"~~~";
						   data+=detailsObject.getPurchaseTime()+"~~~";
						   data+=detailsObject.getSku()+"~~~";
						   data+=detailsObject.getDeveloperPayload();

			    Intent intent = new Intent(activity, AstroDetailsInput.class);
			    intent.putExtra("reportmode", SKU);
			    intent.putExtra("ordernumber", detailsObject.getOrderId());
			    intent.putExtra("orderdata", data);
				activity.startActivity(intent);
				activity.finish();
					
				}
				else
				{
					HoroscopeUtils.showAlert("Sorry! Unable to fetch products details. " +
				     "Please try again later.", "Error !",activity);
				}
			}
			catch(Exception e)
			{
				HoroscopeUtils.showAlert("Sorry! Unable to fetch products details. " +
					     "Please try again later.", "Error !",activity);
			}
		}
		 		
	}
	
	
}
