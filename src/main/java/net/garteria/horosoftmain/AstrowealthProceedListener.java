/*
 * Handles the proceed button on the AstrowealthIntro screen. It logs an analytics event, then
 * starts a CheckReportAvailTask, which asks the web service whether reports are offered and routes
 * the user based on the reply.
 */
package net.garteria.horosoftmain;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class AstrowealthProceedListener implements View.OnClickListener {

	final AstrowealthIntro activity;
	
	AstrowealthProceedListener(AstrowealthIntro aIntro){activity = aIntro;}
	
	@Override
	public void onClick(View v) {
		// GA CODE
				EasyTracker.getInstance(activity)
		        .send(MapBuilder
		            .createEvent("ui_action", "button_press", "AstroReportProceed_button", null)
		            .build());
				
		 // A new task is made on every click because an AsyncTask instance can run only once.
		 CheckReportAvailTask checkTask = new CheckReportAvailTask(activity);
		 checkTask.execute();		
	}
	
	
}
