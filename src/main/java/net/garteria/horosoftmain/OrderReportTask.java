/*
 * Submits a report order to a SOAP service from the current-details screen and reports the
 * outcome. doInBackground strips quotes, commas and colons from the order data and sends it with
 * the key and number. onPostExecute treats only "102" as success. On success, daily, monthly and
 * yearly report modes also call details.fetchReport before a confirmation dialog whose OK returns
 * to the start screen.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class OrderReportTask extends AsyncTask {
	private ProgressDialog progressDialog;
	final AstroCurrentDetails details;

	OrderReportTask(AstroCurrentDetails astroDetails) {
		this.details = astroDetails;
		progressDialog = new ProgressDialog(details);
	}

	/**
	 * Expects params as order key, order number and order data, in that order; a shorter array
	 * throws before the try block and is not turned into an error string.
	 */
	protected String sendReport(String... params) {
		String res;
		String orderKey = params[0];
		String orderNumber = params[1];
		String orderData = params[2];

		try {
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient(
					"astroreport", "ASTROREPORT", details.getResources().getString(R.string.service_initdata));

			// Removing these characters turns, for example, "a":"b","c" into abc.
			res = soapClient.submitOrderData(orderKey, orderNumber, orderData
							.replace("\"", "").replace(",", "")
							.replace(":", ""));
			if ((res.length() >= 5)
					&& (res.substring(0, 5).equalsIgnoreCase("ERROR")))
				throw new Exception("ERROR IN CALLING WEB SERVICE");
		} catch (Exception e) {
			// A failure returns ERROR# followed by the exception message. That is neither empty
			// nor ERROR, so showResult rejects it through the not-"102" branch.
			res = "ERROR#" + e.getMessage();
		}
		return res;
	}

	protected void showResult(String ret_data) {
        progressDialog.dismiss();
		try {
			if (ret_data.equals("") || ret_data.equals("ERROR")) {
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}
			else {
				// "102" is the only reply that means the order was accepted
				if (ret_data.equals("102")) {
                    // The mode is upper-cased before comparing, so repDaily also matches. Any
                    // other mode only shows the dialog.
                    if(details.reportMode.toUpperCase().equals("REPDAILY")||details.reportMode.toUpperCase().equals("REPMONTHLY")||details.reportMode.toUpperCase().equals("REPYEARLY"))
                    {
                        details.fetchReport();
                    }
					AlertDialog.Builder alertbox1 = new AlertDialog.Builder(
							details);
					String mg1 = "Order completed successfully. You will get notification at your Email Address provided by you. Please check your email for further notifications.";
					alertbox1
							.setTitle("Successful !")
							.setMessage(mg1)
							.setPositiveButton("OK",
									new ReportDialogListener(
											OrderReportTask.this)).show();
				} else {
					throw new Exception("ERROR IN WEB SERVICE RESULT");
				}
			}
		} catch (Exception e) {
			// Any reply other than "102" ends here, as does an exception from fetchReport or from
			// building the dialog.
			HoroscopeUtils
					.showAlert(
							"Error occured in current process. Please try again later.",
							"Error !", details);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendReport((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Processing details");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
