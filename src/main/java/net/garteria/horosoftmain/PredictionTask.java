/*
 * Fetches a sun-sign prediction on a background thread for the Pred_Options screen and opens
 * PredictionResult with it. The request carries the saved login email, the password and the
 * device's Android ID joined by "~~~", plus the static Pred_Options.frequency and rashi. A
 * progress dialog is shown before the call and dismissed when the reply arrives. An empty or
 * "ERROR" reply shows an alert instead of opening the result screen.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;

class PredictionTask extends AsyncTask
{
	final Pred_Options optionsScreen;
	private ProgressDialog progressDialog;

	PredictionTask(Pred_Options optionsScreen)
	{
		this.optionsScreen = optionsScreen;
		this.progressDialog = new ProgressDialog(optionsScreen);
	}

	protected String fetchPredictionData(final Void... objs)
	{
		String responseText = "";
		try
		{
			SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this.optionsScreen);
			// Prefixing "" turns a null ANDROID_ID into the text "null" rather than a null
			// reference.
			String userAccountId = "" + Settings.Secure.getString(this.optionsScreen.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Missing preferences default to empty strings. With no saved login, the value is
			// "~~~~~~" followed by the id.
			final String loginData = myPrefs.getString("LoginEmail", "") + "~~~" + myPrefs.getString("LoginPass", "") + "~~~" + userAccountId;

			HoroscopeSoapClient client = new HoroscopeSoapClient("zodiac_pre",
					"ZODIAC_PRE", this.optionsScreen.getResources().getString(R.string.service_initdata));

			responseText = client.getSunSignPrediction(loginData, Pred_Options.frequency, Pred_Options.rashi);

			// Replies shorter than five characters skip this check and are passed on as they are.
			if (responseText.length() >= 5 && responseText.substring(0, 5).equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN CALLING WEB SERVICE");
		}
		catch (Exception ex)
		{
			responseText = "ERROR";
		}
		return responseText;
	}

	protected void openPredictionScreen(final String responseText)
	{
		// Dismissed before the reply is checked, so the dialog closes on both the success and the
		// error path.
		this.progressDialog.dismiss();
		try
		{
			if (responseText.equals("") || responseText.equalsIgnoreCase("ERROR"))
				throw new Exception("ERROR IN WEB SERVICE RESULT");

			Intent screenIntent = new Intent(this.optionsScreen, PredictionResult.class);

			// The result screen receives the static frequency and rashi, read again here, together
			// with the raw reply text.
			screenIntent.putExtra("predmode", Pred_Options.frequency);
			screenIntent.putExtra("predrashi", Pred_Options.rashi);
			screenIntent.putExtra("preddata", responseText);
			this.optionsScreen.startActivity(screenIntent);
		}
		catch (Exception ex)
		{
			HoroscopeUtils.showAlert("Error occured in current process. Please check internet connection or try again later.", "Error !", this.optionsScreen);
		}
	}

	@Override
	protected Object doInBackground(Object... objs)
	{
		return fetchPredictionData();
	}

	@Override
	protected void onPostExecute(final Object obj)
	{
		openPredictionScreen((String) obj);
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog.setTitle("Downloading prediction.");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
