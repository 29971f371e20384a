package net.garteria.horosoftmain.billing;

/**
 * Outcome of a billing operation: the response code of the billing service (or a negative code
 * of BillingHelper's own) and a message for the user.
 */
public class BillingResult {
	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response=response;
		// The code is appended to every message, so "Not owned" with code 8 becomes "Not owned
		// (response: 8)".
		this.message=message+" (response: "+response+")";
	}

	/**
	 * Only RESULT_OK counts as success; every other code, including BillingHelper's negative ones,
	 * is a failure.
	 */
	public boolean isSuccess() {
		return response==BillingHelper.RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}
}
