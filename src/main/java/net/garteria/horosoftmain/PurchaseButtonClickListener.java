/*
 * Starts the in-app purchase flow for the report chosen with three radio buttons, after logging an
 * analytics event. The purchase result goes to the activity's consumeListener.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.RadioButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class PurchaseButtonClickListener implements View.OnClickListener {

final AstrowealthReportPurchase activity;	
 private final RadioButton button,button1,button2;
 PurchaseButtonClickListener(AstrowealthReportPurchase init,RadioButton one,RadioButton two,RadioButton three)
 {
 	activity=init;
 	button=one;
 	button1=two;
 	button2=three;
 }

	@Override
	public void onClick(View v) {

		EasyTracker.getInstance(activity)
        .send(MapBuilder
            .createEvent("ui_action", "button_press", "PurchaseAstroReport_button", null)
            .build());
		
		 activity.reportClient.flagEndAsync();
		 String temp = ""; 
		   // The checks run daily, then monthly, then yearly, so if several buttons are checked
		   // the later key wins. The radio listeners uncheck the other two when one is clicked.
		   if(button.isChecked()){temp=AstrowealthReportPurchase.dailyReportKey;}
		   if(button1.isChecked()){temp=AstrowealthReportPurchase.monthlyReportKey;}
		   if(button2.isChecked()){temp=AstrowealthReportPurchase.yearlyReportKey;}
		   
		   activity.reportClient.launchPurchaseFlow(activity, temp, 119911, activity.consumeListener,"AstrowealthReportPaid");
	}

}
