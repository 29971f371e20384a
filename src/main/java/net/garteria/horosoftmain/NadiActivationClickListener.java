/*
 * Records an analytics event, then checks the nadi code field. An empty field gets an inline
 * error; otherwise a CodeCheckTask is started for the screen.
 */
package net.garteria.horosoftmain;

import android.view.View;

class NadiActivationClickListener implements View.OnClickListener
{
	final ProductPurchase purchaseScreen;

	NadiActivationClickListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onClick(View v)
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance(this.purchaseScreen)
				.send(com.google.analytics.tracking.android.MapBuilder.createEvent("ui_action", "button_press", "PurchaseNadi_button", null).build());

		// Only exactly empty text is rejected. A field holding only spaces still goes on to
		// CodeCheckTask.
		if (this.purchaseScreen.nadiCodeEdit.getText().toString().equalsIgnoreCase(""))
		{
			this.purchaseScreen.nadiCodeEdit.setError("Please enter code for nadi activation.");
		}
		else
		{
			new CodeCheckTask(this.purchaseScreen).execute(new Void[] { });
		}
	}
}
