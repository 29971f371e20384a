/*
 * Starts a restore query for the one-day report. It sets the static purchaseState to 1, which
 * OrderDetailsQueryListener maps to dailyReportKey, then queries inventory with restoreListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class OneDayClickListener implements View.OnClickListener {

	final AstrowealthReportPurchase activity;
	OneDayClickListener(AstrowealthReportPurchase init){activity = init;}	
	
	@Override
	public void onClick(View v) {

		activity.reportClient.flagEndAsync();
		AstrowealthReportPurchase.purchaseState = 1;
		activity.reportClient.queryInventoryAsync(true, activity.productIds,
   			 activity.restoreListener);
			
	}

}
