/*
 * Starts a restore query for the year report. It sets purchaseState to 3, which
 * OrderDetailsQueryListener maps to yearlyReportKey, then queries inventory with restoreListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class YearClickListener implements View.OnClickListener {

	final AstrowealthReportPurchase activity;
	YearClickListener(AstrowealthReportPurchase init){activity = init;}	
	
	@Override
	public void onClick(View v) {

		activity.reportClient.flagEndAsync();
		AstrowealthReportPurchase.purchaseState = 3;
		activity.reportClient.queryInventoryAsync(true, 
			    activity.productIds, activity.restoreListener);		
			
	}

}
