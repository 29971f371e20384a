/*
 * Fills productsListView with the SKU, title and price of each item in the screen's skuList after
 * an inventory query, closing the shared progress dialog first. A failed query, or an exception
 * while reading details, replaces the text with an error message.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

class PurchaseInventoryListener implements QueryInventoryListener
{
	final ProductPurchase purchaseScreen;

	PurchaseInventoryListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
	{
		ProductPurchase.progressDialog.dismiss();

		if (result.isFailure())
			this.purchaseScreen.productsListView.setText("Sorry! Unable to fetch Products Details : " +
					result.getMessage());
		else
		{
			String productDetails = "";
			try
			{
				for (int idx = 0; idx < this.purchaseScreen.skuList.size(); idx++)
				{
					final String sku = this.purchaseScreen.skuList.get(idx).toString();

					// Each item adds three lines, for example "Item 1 : SKU = s", then "Title :
					// ..." and "Price : ...".
					productDetails += "Item " + (idx + 1) + " : SKU = " + sku + "\n";

					// If getSkuDetails returns null for a SKU, this call throws. The catch then
					// replaces the whole list, including items already built.
					productDetails += "Title : " + inventory.getSkuDetails(sku).getTitle() + "\n";
					productDetails += "Price : " + inventory.getSkuDetails(sku).getPrice() + "\n";
				}
				this.purchaseScreen.productsListView.setText(productDetails);

			}
			catch (Exception ex)
			{
				this.purchaseScreen.productsListView.setText("Sorry! Error Occured in Fetching Products details : " +
						ex.getMessage());
			}
		}
	}
}
