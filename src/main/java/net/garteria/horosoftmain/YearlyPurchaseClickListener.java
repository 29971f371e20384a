/*
 * Records an analytics event for the yearly button. It then starts the subscription purchase flow
 * for the yearly SKU with request code 1003 and a fixed payload string, and sends the outcome to
 * the screen's inventoryListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class YearlyPurchaseClickListener implements View.OnClickListener
{
	final ProductPurchase purchaseScreen;

	YearlyPurchaseClickListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onClick(View v)
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance(this.purchaseScreen)
				.send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PurchaseYearly_button", null).build());

		this.purchaseScreen.billingHelper.flagEndAsync();
		// Request code 1003 sets this flow apart from the monthly one, which uses 1002.
		this.purchaseScreen.billingHelper.launchSubscriptionPurchaseFlow(this.purchaseScreen, ProductPurchase.adrYearlySku, 1003,
				this.purchaseScreen.inventoryListener, "ProductRemoveAdsYearly");
	}
}
