/*
 * Re-queries the billing inventory for the screen's skuList and delivers the result to its
 * adsPurchaseListener.
 */
package net.garteria.horosoftmain;

import android.view.View;

class InventoryRefreshClickListener implements View.OnClickListener
{
	final ProductPurchase purchaseScreen;

	InventoryRefreshClickListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onClick(View v)
	{
		this.purchaseScreen.billingHelper.flagEndAsync();
		this.purchaseScreen.billingHelper.queryInventoryAsync(true, this.purchaseScreen.skuList,
				this.purchaseScreen.adsPurchaseListener);
	}
}
