package net.garteria.horosoftmain.billing;

/**
 * Called on the main thread when BillingHelper.startSetup has finished.
 */
public interface SetupFinishedListener {
	/**
	 * The result is the only argument; test it with isSuccess() before making other billing calls.
	 */
	void onIabSetupFinished(BillingResult result);
}
