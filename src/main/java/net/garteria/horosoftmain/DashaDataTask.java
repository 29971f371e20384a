/*
 * Fetches the dasha prediction text for the current horoscope from a SOAP service in the
 * background and hands the reply, or "ERROR" after any exception, to the owning
 * DashaPredictionFragment's showPrediction. The login email and password from preferences and the
 * device id are sent as one "~~~"-joined auth string.
 */
package net.garteria.horosoftmain;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

class DashaDataTask extends AsyncTask<Void, Integer, String> {
	final DashaPredictionFragment fragment;
	private ProgressDialog progressDialog = new ProgressDialog(MainActivity.appContext);
	
	DashaDataTask(DashaPredictionFragment fragmentObj){
		this.fragment = fragmentObj;
	}
	
	protected String doInBackground(Void... param) {
		 
		String response = "ERROR";
        try{
        	// The stored ayanamsa option is zero-based and the service gets it plus one, so a
        	// stored "0" is sent as 1.
        	int ayanOpt = Integer.parseInt(MainActivity.prefs.getString("AyanOpt", "0"));
			ayanOpt = ayanOpt + 1;
			String auth = MainActivity.prefs.getString("LoginEmail", "") + "~~~" + MainActivity.prefs.getString("LoginPass", "") + "~~~" + MainActivity.androidId;
			
			int rahuOpt = 0;
			rahuOpt = Integer.parseInt(MainActivity.prefs.getString("RahuOpt", "0"));
			//Rahu
			String isnode = (rahuOpt == 0 ? "Y" : "N");
			String language = MainActivity.language.equalsIgnoreCase("ENG") ? "E" : "";
			language = MainActivity.language.equalsIgnoreCase("HIN") ? "H" : language;
			language = MainActivity.language.equalsIgnoreCase("GUJ") ? "G" : language;
			// Options are joined with "~", e.g. stored AyanOpt "1", language ENG and RahuOpt "0"
			// give "2~<horary number>~E~Y"; a language other than ENG, HIN or GUJ leaves that
			// field empty.
			String options = ayanOpt + "~" + MainActivity.horoscope.getHoraryNum() + "~" + language + "~" + isnode;
			
	        String soapMethod = "Show_Output_New_Updated";
	        String soapAction = "ShowOutputNewUpdated";
	        String serviceUrl = this.fragment.getResources().getString(R.string.service_initdata);
	        HoroscopeSoapClient client = new HoroscopeSoapClient(soapMethod, soapAction, serviceUrl);
			
			response = client.requestPersonalReport(MainActivity.horoscope.getSex(), MainActivity.horoscope.getDob(), 
                MainActivity.horoscope.toKeyString(), 
                    "dasaphal" , options, auth, 2013);
		} catch (Exception ex){
        	response = "ERROR";
		}
		return response;
	}
	
	protected void onPostExecute(String result) {
		if (this.fragment.getActivity() == null)
			return; // the screen was left before the reply came
		this.fragment.getActivity().setProgressBarIndeterminateVisibility(false);
		progressDialog.dismiss();
		fragment.showPrediction(result);
		
		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		// The dialog is shown only before Honeycomb; later versions rely on the activity's
		// indeterminate progress indicator alone.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			progressDialog.setTitle("Initializing data");
			progressDialog.setMessage("Please wait..");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
        }
		this.fragment.getActivity().setProgressBarIndeterminateVisibility(true);
		
	}

	
	
	
}
