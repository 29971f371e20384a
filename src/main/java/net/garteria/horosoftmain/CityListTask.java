/*
 * Looks up the city entered on a PanchangResult screen through a web service and acts on the first
 * character of the reply. The background call sends the static displayCountry, displayCity and
 * displayDateTime while a progress dialog is shown. onPostExecute then does one of three things:
 * shows a list of matching cities whose OK button hands off to CityChoiceListener4, stores and
 * shows the panchang directly, or reports that the city was not found.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityListTask extends AsyncTask
{
	final PanchangResult resultActivity;
	private ProgressDialog progressDialog;

	CityListTask(PanchangResult resultActivity)
	{
		this.resultActivity = resultActivity;
		this.progressDialog = new ProgressDialog(resultActivity);
	}

	protected String fetchCityList(final Void... voids)
	{
		String responseText;
		try
		{
			HoroscopeSoapClient client = new HoroscopeSoapClient("checkcity",
					"CHECKCITY", this.resultActivity.getResources().getString(R.string.service_initdata));

			responseText = client.checkCity(PanchangResult.displayCountry,
					PanchangResult.displayCity, PanchangResult.displayDateTime, "T");

			// The length check lets replies shorter than five characters pass unchanged instead of
			// throwing.
			if (responseText.length() >= 5 && responseText.substring(0, 5).equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN CALLING WEB SERVICE");
		}
		catch (Exception ex)
		{
			responseText = "ERROR";
		}
		return responseText;
	}

	protected void handleCityListResult(final String responseText)
	{
		this.progressDialog.dismiss();

		try
		{
			// An empty reply and the "ERROR" produced by fetchCityList both lead to the generic
			// alert.
			if (responseText.equals("") || responseText.equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN WEB SERVICE RESULT");

			// Code "1" means several matches. substring(2) skips the code and one separator
			// character. What remains is a "//"-separated list of "~"-separated entries.
			if (responseText.substring(0, 1).equalsIgnoreCase("1"))
			{
				final String cityIdvalues = responseText.substring(2);
				final String[] cities = cityIdvalues.split("//");
				final String[] cityItems = new String[cities.length];
				for (int i = 0; i < cities.length; i++)
					cityItems[i] = cities[i].substring(0, cities[i].lastIndexOf("~"));

				// Row 0 is preselected, so the OK handler reads a checked position even if the
				// user taps nothing.
				new AlertDialog.Builder(this.resultActivity).setTitle("Select your city :")
						.setSingleChoiceItems(cityItems, 0, null)
						.setPositiveButton("OK", new CityChoiceListener4(this, cities)).show();

			}
			else if (responseText.substring(0, 1).equalsIgnoreCase("0"))
			{
				// Code "0" means a single match. After splitting on "@", field 0 holds the code,
				// and fields 1 and 2 are the cached and panchang data.
				PanchangResult.cachedData = responseText.split("@")[1];
				PanchangResult.panchangData = responseText.split("@")[2];
				this.resultActivity.showPanchang(PanchangResult.panchangData);
			}
			else if (responseText.substring(0, 1).equalsIgnoreCase("2"))
			{
				HoroscopeUtils.showAlert("City entered by you not found in our database.", "City not found !", this.resultActivity);
				PanchangResult.cachedData = "";
			}

		}
		catch (Exception e)
		{
			HoroscopeUtils.showAlert("Sorry! Error occured in current process. Please try again later.", "Error !", this.resultActivity);
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchCityList();
	}

	@Override
	protected void onPostExecute(final Object result)
	{
		handleCityListResult((String) result);
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog.setTitle("Downloading panchang data.");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
