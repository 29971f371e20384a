/*
 * Records an analytics button-press event, then opens the ProductPurchase screen from the given
 * AddDetailsActivity, which is both the tracker context and the intent source.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class AddDetailsClickListener implements View.OnClickListener {

	final AddDetailsActivity activity;

	AddDetailsClickListener(AddDetailsActivity init){activity = init;}
	
	@Override
	public void onClick(View v) {

		// GA CODE
		EasyTracker.getInstance(activity)
        .send(MapBuilder
            .createEvent("ui_action", "button_press", "horopuradd_button", null)
            .build());
		
		// The calling activity is not finished, so pressing back returns to it.
		Intent intent = new Intent(activity,ProductPurchase.class);
		activity.startActivity(intent);
	}

}
