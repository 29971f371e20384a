package net.garteria.horosoftmain;

import android.content.Context;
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
		com.google.a.a.a.p.a((Context) this.purchaseScreen)
				.a(com.google.a.a.a.au.a("ui_action", "button_press", "PurchaseMonthly_button", null).a());

		this.purchaseScreen.billingHelper.endAsyncOperation();
		this.purchaseScreen.billingHelper.launchSubscriptionPurchaseFlow(this.purchaseScreen, ProductPurchase.adrMonthlySku, 1002,
				this.purchaseScreen.inventoryListener, "ProductRemoveAdsMonthly");
	}
}
