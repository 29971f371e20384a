package net.garteria.horosoftmain.billing;

/**
 * Called on the main thread when a purchase flow ends. The purchase is null unless the result is a
 * success.
 */
public interface InventoryListener {
	/**
	 * The result comes first and the purchase second, the reverse of ConsumeFinishedListener.
	 */
	void onIabPurchaseFinished(BillingResult result, Purchase purchase);
}
