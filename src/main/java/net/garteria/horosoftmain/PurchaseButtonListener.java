/*
 * Handles the purchase button on the horoscope list screen. It logs a ui_action button_press event
 * through EasyTracker, then opens the ProductPurchase activity from DispAllHoroActivity.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class PurchaseButtonListener implements View.OnClickListener{
        final DispAllHoroActivity diag;
        PurchaseButtonListener(DispAllHoroActivity diag){this.diag=diag;}

		@Override
		public void onClick(View v) 
		{
			
	        com.google.analytics.tracking.android.EasyTracker.getInstance((Context) diag).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "horopurdisp_button", null).build());
			Intent pdIntent =  new Intent(diag , ProductPurchase.class);;
			diag.startActivity(pdIntent);
		}
	}
