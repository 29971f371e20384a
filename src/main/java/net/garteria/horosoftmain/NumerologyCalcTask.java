/*
 * Fetches the numerology report in the background for the calculation screen and hands it to
 * displayNumerology on the main thread. It uses the same service and parameter format as the Lal
 * Kitab tasks, but asks for the "NUMBER" report and passes a fixed value where those tasks pass a
 * computed year offset. A failure at any step yields "ERROR" instead of an exception.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

class NumerologyCalcTask extends AsyncTask<Void, Void, String> {
	private ProgressDialog progressDialog;	
	final NumerologyCalcFragment fragment;

	NumerologyCalcTask(NumerologyCalcFragment fragment) {
		this.fragment = fragment;
		progressDialog = new ProgressDialog(MainActivity.appContext);
	}
	
	// Requests the numerology report from the web service.
	protected String fetchData(Void... params) {
		String numberCalcData = "ERROR";
		try {
			// A stored option "0", which is also the default, becomes code 1, and non-numeric text
			// throws and leaves "ERROR".
			final int ayanCode = Integer.parseInt(MainActivity.prefs.getString("AyanOpt", "0"))+1;
			// The login field is the email, password and device id joined with "~~~", with absent
			// preferences as empty parts.
			final String login = MainActivity.prefs.getString("LoginEmail","")+"~~~"+MainActivity.prefs.getString("LoginPass","")+"~~~"+MainActivity.androidId;
			final String serviceUrl = fragment.getResources().getString(R.string.service_initdata);
			final String rahuOpt = Integer.parseInt(MainActivity.prefs.getString("RahuOpt", "0"))==0?"Y":"N";	
			// A language other than the three handled below leaves this empty, and a null language
			// throws and leaves "ERROR".
			String lang = "";
			if (MainActivity.language.equalsIgnoreCase("ENG"))
				lang = "E";
			if (MainActivity.language.equalsIgnoreCase("HIN"))
				lang = "H";
			if (MainActivity.language.equalsIgnoreCase("GUJ"))
				lang = "G";
			String service = "Show_Output_New_Updated";
			String soapAction = "ShowOutputNewUpdated";
			// Example: code 1, horary number 3, Gujarati and Rahu option 0 give "1~3~G~Y".
			String serviceparams = ayanCode+"~"+MainActivity.horoscope.getHoraryNum()+"~"+lang+"~"+rahuOpt;
			String reptText = "NUMBER";
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient(service, soapAction, serviceUrl);
			numberCalcData = soapClient.requestPersonalReport(MainActivity.horoscope.getName(), MainActivity.horoscope.getDob(), MainActivity.horoscope.toKeyString(), reptText, serviceparams, login, 2013);
		}
		catch(Exception e) {
			;
		}
		return numberCalcData;
	}

	/**
	 * This runs on the main thread through onPostExecute and hides both progress indicators before
	 * drawing.
	 */
	protected void showResult(String showData) {
		if (fragment.getActivity() == null)
			return; // the screen was left before the reply came
		// Hide the progress indicator
		fragment.getActivity().setProgressBarIndeterminateVisibility(false);
		progressDialog.dismiss();
		fragment.displayNumerology(showData);
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		// Only versions before Honeycomb get the modal dialog. Newer ones show just the activity
		// spinner.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			progressDialog.setTitle("Initializing data");
			progressDialog.setMessage("Please wait..");
			// Displays the progressdialog with indefinite time.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		// Show the progress indicator
		fragment.getActivity().setProgressBarIndeterminateVisibility(true);
	}	
}
