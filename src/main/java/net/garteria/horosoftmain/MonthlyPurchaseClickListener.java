/*
 * Records an analytics event for the monthly button. It then starts the subscription purchase flow
 * for the monthly SKU with request code 1002 and a fixed payload string, and sends the outcome to
 * the screen's inventoryListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class MonthlyPurchaseClickListener implements View.OnClickListener
{
	final ProductPurchase purchaseScreen;

	MonthlyPurchaseClickListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onClick(View v)
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance(this.purchaseScreen)
				.send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PurchaseMonthly_button", null).build());

		this.purchaseScreen.billingHelper.flagEndAsync();
		// Request code 1002 sets this flow apart from the yearly one, which uses 1003.
		this.purchaseScreen.billingHelper.launchSubscriptionPurchaseFlow(this.purchaseScreen, ProductPurchase.adrMonthlySku, 1002,
				this.purchaseScreen.inventoryListener, "ProductRemoveAdsMonthly");
	}
}
