/*
 * Updates the purchase screen from an inventory query result. It closes the shared progress
 * dialog, then checks whether each of four SKUs is owned and toggles the matching buttons and
 * status texts. When the one-off add25 item is owned, its activate button is enabled and its buy
 * button disabled. An owned subscription shows as subscribed with its buy button disabled. A
 * subscription that is not owned has its buy button enabled only if the helper reports
 * subscription support. A failed query, or an exception while reading the inventory, ends in an
 * alert.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

class InventoryStatusListener implements QueryInventoryListener
{
	final ProductPurchase purchaseScreen;

	InventoryStatusListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
	{
		// Dismissed first, so the dialog closes on both the failure and the success path.
		ProductPurchase.progressDialog.dismiss();

		if (result.isFailure())
			HoroscopeUtils.showAlert("Sorry! Unable to fetch Products Purchase Details : "
					+ result.getMessage(), "Error!", this.purchaseScreen);
		else
		{
			try
			{
				// A null purchase means the item is not owned. It is then offered for purchase and
				// there is nothing to activate.
				if (inventory.getPurchase(ProductPurchase.add25Sku) == null)
				{
					this.purchaseScreen.consumeHoro25Button.setEnabled(false);
					this.purchaseScreen.purchaseHoro25Button.setEnabled(true);
					this.purchaseScreen.horoStatusView.setText("Status : No Pending");
				}
				else
				{
					this.purchaseScreen.consumeHoro25Button.setEnabled(true);
					this.purchaseScreen.purchaseHoro25Button.setEnabled(false);
					this.purchaseScreen.horoStatusView.setText("Status : Remaining Pending. Press activate");
				}

				// Empty strings stand for "not subscribed". Each is filled only when the matching
				// subscription is owned, and the two are combined into one status text below.
				String monthlyFound = "";
				String yearlyFound = "";

				if (inventory.getPurchase(ProductPurchase.adrMonthlySku) == null)
				{
					// When the subscription is not owned and subscriptions are unsupported, the
					// button keeps whatever enabled state it already had.
					if (this.purchaseScreen.billingHelper.subscriptionsSupported())
						this.purchaseScreen.adsMonthlyButton.setEnabled(true);
				}
				else
				{
					this.purchaseScreen.adsMonthlyButton.setEnabled(false);
					monthlyFound = "Subscribed for Monthly";
				}

				if (inventory.getPurchase(ProductPurchase.adrYearlySku) == null)
				{
					if (this.purchaseScreen.billingHelper.subscriptionsSupported())
						this.purchaseScreen.adsYearlyButton.setEnabled(true);
				}
				else
				{
					this.purchaseScreen.adsYearlyButton.setEnabled(false);
					yearlyFound = "Subscribed for Yearly";
				}

				// Multi-line is allowed so that both subscriptions can appear on separate lines.
				this.purchaseScreen.adsStatusView.setSingleLine(false);
				// Four cases: neither, monthly only, yearly only, or both. With both, the text is
				// "Status : Subscribed for Monthly", a newline, then "Subscribed for Yearly".
				if (monthlyFound.equalsIgnoreCase("") && yearlyFound.equalsIgnoreCase(""))
				{
					if (this.purchaseScreen.billingHelper.subscriptionsSupported())
						this.purchaseScreen.adsStatusView.setText("Status : Not Subscribed");
					else
						this.purchaseScreen.adsStatusView.setText("Status : Subscription not supported.");
				}
				else if (yearlyFound.equalsIgnoreCase("") && !monthlyFound.equalsIgnoreCase(""))
					this.purchaseScreen.adsStatusView.setText("Status : " + monthlyFound);
				else if (!yearlyFound.equalsIgnoreCase("") && monthlyFound.equalsIgnoreCase(""))
					this.purchaseScreen.adsStatusView.setText("Status : " + yearlyFound);
				else if (!yearlyFound.equalsIgnoreCase("") && !monthlyFound.equalsIgnoreCase(""))
					this.purchaseScreen.adsStatusView.setText("Status : " + monthlyFound + "\n" + yearlyFound);

				// Unlike the ads status, the nadi status text is set whether or not subscriptions
				// are supported.
				if (inventory.getPurchase(ProductPurchase.nadiYearlySku) == null)
				{
					if (this.purchaseScreen.billingHelper.subscriptionsSupported())
					{
						this.purchaseScreen.nadiYearlyButton.setEnabled(true);
						this.purchaseScreen.nadiStatusView.setText("Status : Not subscribed");
					}
					else
						this.purchaseScreen.nadiStatusView.setText("Status : Subscription not supported.");
				}
				else
				{
					this.purchaseScreen.nadiYearlyButton.setEnabled(false);
					this.purchaseScreen.nadiStatusView.setText("Status : Subscribed");
				}
			}
			catch (Exception ex)
			{
				HoroscopeUtils.showAlert("Sorry! Error Occured in Fetching Products Purchase details : " +
						ex.getMessage(), "Error!", this.purchaseScreen);
			}
		}
	}
}
