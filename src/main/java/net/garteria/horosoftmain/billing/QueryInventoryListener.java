package net.garteria.horosoftmain.billing;

/**
 * Called on the main thread with the owned purchases (and SKU details) of an inventory query.
 * The inventory is null when the result is a failure.
 */
public interface QueryInventoryListener {
	/**
	 * The result comes first, as in InventoryListener.
	 */
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
