package net.garteria.horosoftmain.billing;

/**
 * Called on the main thread when BillingHelper.consumeAsync has finished.
 */
public interface ConsumeFinishedListener {
	/**
	 * Check result.isSuccess() before treating the purchase as consumed.
	 */
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
