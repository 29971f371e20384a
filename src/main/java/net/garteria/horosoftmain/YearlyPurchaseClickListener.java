package net.garteria.horosoftmain;

import android.content.Context;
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
		com.google.a.a.a.p.a((Context) this.purchaseScreen)
				.a(com.google.a.a.a.au.a("ui_action", "button_press", "PurchaseYearly_button", null).a());

		this.purchaseScreen.billingHelper.endAsyncOperation();
		this.purchaseScreen.billingHelper.launchSubscriptionPurchaseFlow(this.purchaseScreen, ProductPurchase.adrYearlySku, 1003,
				this.purchaseScreen.inventoryListener, "ProductRemoveAdsYearly");
	}
}
