/*
 * Fetches data for a city code chosen from the city list, then moves the match input form on much
 * as a direct city match does. doInBackground calls getCityData with the code and the current
 * gender's birth date time. onPostExecute stores the reply as that partner's city, then either
 * switches the form to the female stage or starts MatchResultActivity with both partners' data.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class CityIdTask extends AsyncTask<String, Void, String> {
	final MatchInputActivity activity;

	private ProgressDialog progressDialog;

	CityIdTask(MatchInputActivity activity1) {
		activity = activity1;
		progressDialog = new ProgressDialog(
				activity);
	}

	@Override
	protected String doInBackground(String... params) {

		String cityCode = params[0];
		String response = "";
		try {
			HoroscopeSoapClient client = new HoroscopeSoapClient(
					"get_cdata", "GETCITYIDDATA", activity.getResources().getString(R.string.service_initdata));
			// The birth date time used here was stored by CityCheckTask3 before the city list was
			// shown.
			if (activity.gender.equalsIgnoreCase("m")) {
				response = client.getCityData(
								cityCode,
								activity.maleBirthDateTime, "");
			} else {
				response = client.getCityData(
								cityCode,
								activity.femaleBirthDateTime, "");
			}

			// A reply shorter than five characters throws in substring and is caught like an error
			// reply.
			if (response.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("ERROR IN CALLING WEB SERVICE");
			}

		} catch (Exception e) {
			response = "ERROR";
		}

		return response;
	}

	@Override
	protected void onPostExecute(final String response) {

		progressDialog.dismiss();
		try {
			if (response.equals("") || response
					.substring(0, 5)
					.equalsIgnoreCase("ERROR")) {
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}

			if (activity.gender
					.equalsIgnoreCase("m")) {
				activity.draftMaleName = activity.nameInput
						.getText().toString();
				// The whole reply is stored as the city with no prefix removed; unlike
				// CityCheckTask3, this branch does not call fillFemaleForm.
				activity.draftMaleCity = response;
				activity.resetFemaleForm();
				activity.submitButton.setText("Finish");

				activity.gender = "f";

			} else {
				activity.draftFemaleName = activity.nameInput
						.getText().toString();
				activity.draftFemaleCity = response;

				// The "matchsource" string is built in the same six-field "#" order as in
				// CityCheckTask3.
				Intent intent = new Intent(
						activity,
						MatchResultActivity.class);
				intent.putExtra("matchsource",
						activity.draftMaleName + "#"
								+ activity.maleBirthDateTime + "#" + activity.draftMaleCity + "#"
								+ activity.draftFemaleName+ "#" + activity.femaleBirthDateTime + "#" + activity.draftFemaleCity
						);
				activity
						.startActivity(intent);
				activity.finish();
			}

		} catch (Exception e) {
			HoroscopeUtils
					.showAlert(
							"Error occured in current process.\nPlease try again later.",
							"Error", activity);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Checking details");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
