/*
 * Checks the entered birth place against a SOAP service off the UI thread, then routes the reply.
 * onPreExecute shows a progress dialog; doInBackground builds the date-time string, stores it in
 * input.dob and calls the service; onPostExecute dismisses the dialog and then hands the city data
 * to the input screen, asks the user to pick among several matches, or shows an alert. input.dob
 * has to be set here, because CityDataTask6 reads it for the follow-up lookup.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityCheckTask5 extends AsyncTask {
	private ProgressDialog progressDialog;
	final AstroDetailsInput input;

	CityCheckTask5(AstroDetailsInput astroDetailsInput) {
		this.input = astroDetailsInput;
		progressDialog = new ProgressDialog(input);
	}

	/**
	 * Pads each spinner value, so day 5, month position 2, year 1990 and time 7:3:9 give
	 * "05/03/1990 07:03:09". The month comes from the spinner position plus one, not from its item
	 * text.
	 */
	protected String checkCity(Void... params) {
		String flag = "";
		String res = "";
		String day = input.daySpinner.getSelectedItem().toString();
		int day1 = Integer.parseInt(day);
		day = String.format("%02d", day1);
		String mon = String.valueOf(input.monthSpinner.getSelectedItemPosition() + 1);
		int mon1 = Integer.parseInt(mon);
		mon = "/" + String.format("%02d", mon1);
		String yr = input.yearSpinner.getSelectedItem().toString();
		int yr1 = Integer.parseInt(yr);
		yr = "/" + String.format("%04d", yr1);
		String hr = input.hourSpinner.getSelectedItem().toString();
		int hr1 = Integer.parseInt(hr);
		hr = " " + String.format("%02d", hr1);
		String min = input.minuteSpinner.getSelectedItem().toString();
		int min1 = Integer.parseInt(min);
		min = ":" + String.format("%02d", min1);
		String sec = input.secondSpinner.getSelectedItem().toString();
		int sec1 = Integer.parseInt(sec);
		sec = ":" + String.format("%02d", sec1);
		String dob = day + mon + yr + hr + min + sec;
		input.dob = dob;
		try {
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient(
					"checkcity", "CHECKCITY", input.getResources().getString(R.string.service_initdata));
			String country = input.countrySpinner.getSelectedItem()
					.toString();
			String city = input.cityInput.getText().toString();
			res = soapClient.checkCity(country, city, dob, flag);

			// A thrown exception, or any reply starting with ERROR in any letter case, collapses
			// to the single string ERROR, which handleCheckResult rejects.
			if ((res.length() >= 5)
					&& (res.substring(0, 5).equalsIgnoreCase("ERROR")))
				throw new Exception("ERROR IN CALLING WEB SERVICE");
		} catch (Exception e) {
			res = "ERROR";
		}
		return res;
	}

	protected void handleCheckResult(String retdata) {
		progressDialog.dismiss();
		try {
			if (retdata.equals("") || retdata.equals("ERROR")) {
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}
			// "1": several matching cities, "0": a single city, "2": no city found
			if (retdata.substring(0, 1).equalsIgnoreCase("1")) {
				// Drops the two-character prefix. The rest is entries separated by "//", each
				// ending in "~" and a city id, so "Springfield~123" is shown as "Springfield".
				retdata = retdata.substring(2);
				String[] cities = retdata.split("//");
				String[] fcities = new String[cities.length];
				for (int c = 0; c < cities.length; c++) {
					fcities[c] = cities[c].substring(0, cities[c]
							.lastIndexOf("~"));
				}
				AlertDialog.Builder cityDialog = new AlertDialog.Builder(
						input);
				// The first row is pre-checked, so the OK handler reads a valid position even if
				// the user taps nothing. The full entries, ids included, go to that handler.
				cityDialog
						.setTitle("Select city : ")
						.setSingleChoiceItems(fcities, 0, null)
						.setPositiveButton("OK",
								new CityChoiceListener6(
										CityCheckTask5.this, cities)).show();
			} else if (retdata.substring(0, 1).equalsIgnoreCase("0")) {
				input.name = input.nameInput.getText().toString();
				input.cityData = retdata.substring(2);
				input.email = input.emailInput.getText().toString()
						.trim();
				input.launchCurrentDetails();
			} else if (retdata.substring(0, 1).equalsIgnoreCase("2")) {
				HoroscopeUtils
						.showAlert(
								"City entered by you not found in our database.",
								"City not found !", input);
			}
		} catch (Exception e) {
			// Reached on an empty or ERROR reply, and on a parsing failure such as an entry with
			// no "~", where substring(0, -1) throws.
			HoroscopeUtils.showAlert(
					"Error occured in current process.\nPlease try again later.",
					"Error", input);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return checkCity();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCheckResult((String)result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Checking details");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
