/*
 * Checks the city typed on the match input form against a web service, one partner at a time, and
 * moves the form on according to the reply. doInBackground turns the date and time spinners into a
 * "dd/MM/yyyy HH:mm:ss" string, stores it as the current gender's birth date time on the activity,
 * and calls checkCity. onPostExecute branches on the first character of the reply. A list of
 * matching cities opens a chooser handled by CityChoiceListener3. City data either switches the
 * form from male to female or, for the female, starts MatchResultActivity with both partners'
 * data. Not found shows an alert.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class CityCheckTask3 extends AsyncTask<Void, Void, String> {
	final MatchInputActivity activity;

	private ProgressDialog progressDialog;

	CityCheckTask3(MatchInputActivity activity1) {
		activity = activity1;
		progressDialog = new ProgressDialog(
				activity);
	}

	@Override
	protected String doInBackground(Void... params) {

		String dobStr = "";
		String day = "", month = "", year = "", hour = "", min = "", sec = "";

		int temp = 0;

		// Each value is zero-padded. For example, day 5, month position 2, year 1985 and time 9,
		// 7, 3 give "05/03/1985 09:07:03". The month comes from the spinner position plus one, not
		// from the item text.
		day = activity.daySpinner.getSelectedItem().toString();
		temp = Integer.parseInt(day);
		day = String.format("%02d", temp);

		temp = activity.monthSpinner.getSelectedItemPosition() + 1;
		month = String.format("%02d", temp);
		dobStr = day + "/" + month;

		temp = Integer
				.parseInt(activity.yearSpinner.getSelectedItem().toString());
		year = String.format("%04d", temp);
		dobStr += "/" + year;

		temp = Integer
				.parseInt(activity.hourSpinner.getSelectedItem().toString());
		hour = String.format("%02d", temp);
		dobStr += " " + hour;

		temp = Integer
				.parseInt(activity.minuteSpinner.getSelectedItem().toString());
		min = String.format("%02d", temp);
		dobStr += ":" + min;

		temp = Integer
				.parseInt(activity.secondSpinner.getSelectedItem().toString());
		sec = String.format("%02d", temp);
		dobStr += ":" + sec;

		// Any gender value other than "m", case ignored, is treated as female.
		if (activity.gender.equalsIgnoreCase("m")) {
			activity.maleBirthDateTime = dobStr;
		} else {
			activity.femaleBirthDateTime = dobStr;
		}

		String response = "";
		try {
			HoroscopeSoapClient client = new HoroscopeSoapClient(
					"checkcity", "CHECKCITY", activity.getResources().getString(R.string.service_initdata));
			response = client.checkCity(
							activity.countrySpinner.getSelectedItem().toString(),
							activity.cityInput.getText().toString(),
							dobStr, "");

			// The length check lets replies shorter than five characters through instead of
			// throwing in substring.
			if (response.length() >= 5 && response.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("ERROR IN CALLING WEB SERVICE");
			}

		} catch (Exception e) {
			// Every failure becomes the plain string "ERROR", which onPostExecute rejects.
			response = "ERROR";
		}

		return response;
	}

	@Override
	protected void onPostExecute(final String response) {

		// The progress dialog is dismissed before parsing, so it also closes on every error path.
		progressDialog.dismiss();
		try {

			if (response.equals("") || response.equals("ERROR")) {
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}

			// first character: 1 = several matching cities, 0 = city data, 2 = city not found
			if (response.substring(0, 1).equalsIgnoreCase("1")) {

				// The list starts after the two-character prefix. Entries are separated by "//"
				// and each ends with "~" plus a code, so only the text before the last "~" is
				// shown; for example "Name, Region~123" displays "Name, Region".
				String samecities = response.substring(2);
				String[] cities = samecities.split("//");
				String[] viewCs = new String[cities.length];

				int i = 0;

				for (String city : cities) {
					viewCs[i] = city.substring(0, city
							.lastIndexOf("~"));
					i++;
				}

				// The first entry is preselected and there is no item listener, so the chosen
				// index is read from the list view when OK is pressed.
				new AlertDialog.Builder(
						activity)
						.setTitle("Select Your City")
						.setSingleChoiceItems(viewCs, 0, null)
						.setPositiveButton("OK", new CityChoiceListener3(
								CityCheckTask3.this, cities)).show();

			} else if (response.substring(0, 1)
					.equalsIgnoreCase("0")) {
				// In the male stage the drafted name and the city text are saved, then the form is
				// reset and refilled for the female and the button is relabelled, so the next run
				// of this task handles the female.
				if (activity.gender
						.equalsIgnoreCase("m")) {
					activity.draftMaleName = activity.nameInput
							.getText().toString();
					activity.draftMaleCity = response.substring(2);

					activity.resetFemaleForm();
					activity.submitButton.setText("Finish");

					activity.gender = "f";

					activity.fillFemaleForm();

					
				} else {
					activity.draftFemaleName = activity.nameInput
							.getText().toString();
					activity.draftFemaleCity = response.substring(2);

					// The six values are joined with "#" in this order: male name, birth time,
					// city, then female name, birth time, city. MatchResultActivity receives the
					// result as "matchsource".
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

			} else if (response.substring(0, 1)
					.equalsIgnoreCase("2")) {
				// Shown for a reply that starts with "2"; a reply starting with any other
				// character leaves the form as it is, with no message.
				HoroscopeUtils
						.showAlert(
								"City entered by you not found in our database.",
								"City not found !",
								activity);
			}

		} catch (Exception e) {
			// Reached for an empty or error reply and for any parsing failure, such as a list
			// entry without "~".
			HoroscopeUtils
					.showAlert(
							"Error occured in current process.\nPlease try again later.",
							"Error", activity);
		}
	}

	@Override
	protected void onPreExecute() {
		// Touches outside the dialog do not dismiss it while the request runs.
		progressDialog.setTitle("Checking details");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
