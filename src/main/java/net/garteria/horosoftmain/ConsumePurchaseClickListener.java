/*
 * Records an analytics button-press event. It then shows the shared progress dialog and starts an
 * inventory query whose result goes to the screen's nadiListener.
 */
package net.garteria.horosoftmain;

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
		com.google.analytics.tracking.android.EasyTracker.getInstance(this.purchaseScreen)
				.send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PurchaseHoroConsume_button", null).build());

		// As in the other billing click listeners here, flagEndAsync is called just before the new
		// asynchronous request.
		this.purchaseScreen.billingHelper.flagEndAsync();
		// progressDialog is a static field of ProductPurchase, not owned by this listener.
		ProductPurchase.progressDialog.show();

		this.purchaseScreen.billingHelper.queryInventoryAsync(
				this.purchaseScreen.nadiListener);
	}
}
