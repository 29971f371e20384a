package net.garteria.horosoftmain;

import android.content.Context;
import android.view.View;

class ConsumePurchaseClickListener implements View.OnClickListener
{
	final ProductPurchase purchaseScreen;

	ConsumePurchaseClickListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onClick(View v)
	{
		com.google.a.a.a.p.a((Context) this.purchaseScreen)
				.a(com.google.a.a.a.au.a("ui_action", "button_press", "PurchaseHoroConsume_button", null).a());

		this.purchaseScreen.billingHelper.endAsyncOperation();
		ProductPurchase.progressDialog.show();

		this.purchaseScreen.billingHelper.queryInventoryAsync(
				this.purchaseScreen.nadiListener);
	}
}
