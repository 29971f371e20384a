/*
 * Fetches data for a city id chosen from the list, off the UI thread. If the reply is neither
 * empty nor ERROR, it becomes input.cityData together with the name and trimmed email from the
 * form, and launchCurrentDetails moves on. Otherwise an error alert is shown after the progress
 * dialog closes.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityDataTask6 extends AsyncTask {
	private ProgressDialog progressDialog;
	final AstroDetailsInput input;

	CityDataTask6(AstroDetailsInput astroDetailsInput) {
		this.input = astroDetailsInput;
		progressDialog = new ProgressDialog(input);
	}

	protected String fetchCityData(String... params) {
		String res = "";
		String cityCode = params[0];
		try {
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient(
					"get_cdata", "GETCITYIDDATA", input.getResources().getString(R.string.service_initdata));
			// input.dob is sent along with the city id, so CityCheckTask5 must have set it before
			// this task runs.
			res = soapClient.getCityData(cityCode, input.dob, "");
			if ((res.length() >= 5)
					&& (res.substring(0, 5).equalsIgnoreCase("ERROR")))
				throw new Exception("ERROR IN CALLING WEB SERVICE");

		} catch (Exception e) {
			res = "ERROR";
		}
		return res;
	}

	protected void handleCityData(String retdata) {
		progressDialog.dismiss();
		try {
			if (retdata.equals("") || retdata.equals("ERROR")) {
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			} else {
				input.name = input.nameInput.getText().toString();
				input.cityData = retdata;
				input.email = input.emailInput.getText().toString().trim();
				input.launchCurrentDetails();
			}
		} catch (Exception e) {
			HoroscopeUtils.showAlert(
					"Error occured in current process.\nPlease try again later.",
					"Error", input);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// CityChoiceListener6 calls execute with a String array, so this cast holds; params[0] is
		// the city id.
		return fetchCityData((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCityData((String)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Checking details");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
