/*
 * Billing listener for the end of a consume call that ignores both the purchase and the result, so
 * the static progressDialog of AstroCurrentDetails is dismissed whether the consume succeeded or
 * failed.
 */
package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.ConsumeFinishedListener;
import net.garteria.horosoftmain.billing.Purchase;

/**
 * Consume callback that closes the shared progress dialog.
 */
class DismissDialogCallback implements ConsumeFinishedListener {

	final AstroCurrentDetails thisActivity;
	DismissDialogCallback(AstroCurrentDetails activity) {
		this.thisActivity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		AstroCurrentDetails.progressDialog.dismiss();
	}

	}
