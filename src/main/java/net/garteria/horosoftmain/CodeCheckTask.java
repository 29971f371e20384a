/*
 * Checks a user-entered code against a SOAP service without blocking the UI thread. onPreExecute
 * shows a modal progress dialog, doInBackground delegates to checkCode, and onPostExecute passes
 * the reply to handleResult back on the UI thread. A reply of "101" starts a subscription purchase
 * flow for ProductPurchase.nadiYearlySku, and "102" marks the code field with an error. Any other
 * reply shows an alert that quotes it, including the "ERROR" that checkCode substitutes for any
 * failure.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CodeCheckTask extends AsyncTask<Void, Void, String> {
	ProductPurchase activity;
	private ProgressDialog progressDialog;
	
	CodeCheckTask(ProductPurchase purchaseActivity)
	{
		activity=purchaseActivity;
		progressDialog=new ProgressDialog(activity);
	}
	
	/**
	 * Sends the device id and the field text joined by "~~~", so id "abc" with code "X1" is sent
	 * as "abc~~~X1". A reply whose first five characters are "ERROR", in any letter case, is
	 * thrown as an exception. That merges service errors with network failures into the single
	 * result "ERROR".
	 */
	protected String checkCode(Void... params) {
 		String response="";
		try
		{
			String allData=HoroscopeUtils.getAndroidId(activity)+"~~~"+activity.nadiCodeEdit.getText().toString();
			HoroscopeSoapClient soapClient=new HoroscopeSoapClient("checknadi", "CHECKNADI", activity.getResources().getString(R.string.service_initdata));
			response=soapClient.sendAllData(allData);
			if(response.length()>=5)
			{
				if(response.substring(0, 5).toString().equalsIgnoreCase("ERROR"))
				{
					throw new Exception("ERROR IN CALLING WEB SERVICE");
				}
			}
		}
		catch(Exception e)
		{
			response="ERROR";
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected void handleResult(String result)
	{
		// The dialog is dismissed before anything else so that it closes on every outcome,
		// including the catch path.
		progressDialog.dismiss();
		try
		{
			// Clears any earlier error mark so that only the latest result is shown on the field.
			activity.nadiCodeEdit.setError(null);
			if(result.equalsIgnoreCase("101"))
			{
				activity.billingHelper.flagEndAsync();
				activity.billingHelper.launchSubscriptionPurchaseFlow(activity,
                                     ProductPurchase.nadiYearlySku, 1004,
                                     activity.inventoryListener, "VendorProductNADISubs");
			}
			else if(result.equalsIgnoreCase("102"))
			{
				activity.nadiCodeEdit.setError("Code doesn't match.");
			}
			else
			{
				HoroscopeUtils.showAlert("Error occured in current process. ERROR : "+ result, "Error !", activity);
			}
		}
		catch(Exception e)
		{
			HoroscopeUtils.showAlert("Error occured in current process. Please try again later.", "Error !",activity);
		}
	}
	
	/**
	 * Runs on the UI thread before doInBackground. Touches outside the dialog do not close it, so
	 * it stays up until handleResult dismisses it.
	 */
	protected void onPreExecute() {
        this.progressDialog.setTitle("Checking code.");
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

	@Override
	protected String doInBackground(Void... arg0) {
		return checkCode(arg0);
	}
}
