/*
 * Fetches panchang data for one city id on a background thread while a progress dialog is shown on
 * the PanchangResult screen. onPreExecute shows the dialog and doInBackground calls fetchCityData
 * with the id and the static displayDateTime. onPostExecute hands the reply to handleCityData,
 * which splits it into the static cachedData and panchangData and shows the panchang, or shows an
 * error alert.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityDataTask3 extends AsyncTask
{
	final PanchangResult resultActivity;
	private ProgressDialog progressDialog;

	CityDataTask3(PanchangResult resultActivity)
	{
		this.resultActivity = resultActivity;
		this.progressDialog = new ProgressDialog(resultActivity);
	}

	/**
	 * params[0] must be the city id. Any exception, including substring failing on a reply shorter
	 * than five characters, makes the method return "ERROR".
	 */
	protected String fetchCityData(final String... params)
	{
		String responseText;
		try
		{
			final String cityIdValue = params[0];

			HoroscopeSoapClient client = new HoroscopeSoapClient("get_cdata", "GETCITYIDDATA",
					this.resultActivity.getResources().getString(R.string.service_initdata));

			responseText = client.getCityData(cityIdValue, PanchangResult.displayDateTime, "T");

			if (responseText.substring(0, 5).equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN CALLING WEB SERVICE");
		}
		catch (Exception ex)
		{
			responseText = "ERROR";
		}
		return responseText;
	}

	protected void handleCityData(final String responseText)
	{
		// The dialog is dismissed before parsing so it closes on both the success and the error
		// path.
		this.progressDialog.dismiss();

		try
		{
			if (responseText.equals("") || responseText.substring(0, 5).equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN WEB SERVICE RESULT");

			// The reply has the form "cached@panchang". A reply without "@" throws at index 1 and
			// ends in the error alert.
			PanchangResult.cachedData = responseText.split("@")[0];
			PanchangResult.panchangData = responseText.split("@")[1];
			this.resultActivity.showPanchang(PanchangResult.panchangData);

		}
		catch (Exception e)
		{
			HoroscopeUtils.showAlert("Sorry! Error occured in current process. Please try again later.", "Error !", this.resultActivity);
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The Object varargs are cast to String[], so execute must be given a String array, as
		// CityChoiceListener4 does.
		return fetchCityData((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result)
	{
		handleCityData((String) result);
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog.setTitle("Processing Data");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
