package net.garteria.horosoftmain;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.ConsumeFinishedListener;
import net.garteria.horosoftmain.billing.DialogView;

/**
 * Consume callback that closes the shared progress dialog and then the billing result.
 */
class DismissDialogCallback implements ConsumeFinishedListener {

	final AstroCurrentDetails thisActivity;
	DismissDialogCallback(AstroCurrentDetails activity) {
		this.thisActivity = activity;
	}

	@Override
	public void onDismiss(DialogView dialog, BillingResult result) {
		AstroCurrentDetails.progressDialog.dismiss();
		result.dismiss();
	}

	}
