/*
 * Click handler for the add25Sku purchase. It sends an analytics event, shows the shared progress
 * dialog, and launches a purchase flow with request code 1001. The flow's result goes to
 * activity.inventoryListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class PurchaseButtonListener2 implements View.OnClickListener {
	ProductPurchase activity;
	
	PurchaseButtonListener2(ProductPurchase purchaseActivity)
	{
		activity=purchaseActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Google Analytics Purchase Horoscope button starts
		com.google.analytics.tracking.android.EasyTracker.getInstance(activity).send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press",
                        "PurchaseHoroPur_button", null).build());
        // Google Analytics Purchase Horoscope button ends
		activity.billingHelper.flagEndAsync();
		// Nothing here dismisses the dialog; it stays up until a result handler closes it.
		activity.progressDialog.show();
		activity.billingHelper.launchPurchaseFlow(activity,
                             ProductPurchase.add25Sku, 1001,
                             activity.inventoryListener, "VendorProduct25SavedHoroscopes");
	}
}
