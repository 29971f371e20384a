/*
 * Opens AstroDetailsInput in "TRIAL" report mode with empty order extras, in place of the SKU and
 * purchase data that OrderDetailsQueryListener passes, then finishes the purchase screen.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class TrialReportClickListener implements View.OnClickListener {
	 
	 final AstrowealthReportPurchase activity;
	 TrialReportClickListener(AstrowealthReportPurchase init){activity=init;}
	 
	 @Override
	public void onClick(View v) {
		 
		 Intent intent = new Intent(activity, AstroDetailsInput.class);
		 intent.putExtra("reportmode", "TRIAL");
		 intent.putExtra("ordernumber","");
		 intent.putExtra("orderdata", "");				        
		 activity.startActivity(intent);
		 activity.finish(); 
		 
	}
	 

}
