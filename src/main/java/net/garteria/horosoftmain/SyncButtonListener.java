/*
 * Handles the sync button on the horoscope list screen. It logs a ui_action button_press event
 * through EasyTracker, then starts the SyncHoroscopes activity from DispAllHoroActivity.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

class SyncButtonListener implements View.OnClickListener{
        final DispAllHoroActivity diag;
        SyncButtonListener(DispAllHoroActivity diag){this.diag=diag;}

		@Override
		public void onClick(View v) 
		{
			
	        com.google.analytics.tracking.android.EasyTracker.getInstance(diag).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "getServerHoroscopes_button", null).build());
			Intent dspIntent =  new Intent(diag , SyncHoroscopes.class);
			diag.startActivity(dspIntent);
		}
	}
