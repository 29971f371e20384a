/*
 * Fetches a full report for the current horoscope in the background, working on MainActivity's
 * shared static state, and then reopens the current screen. doInBackground loads the horoscope by
 * id if none is cached, may swap in a new birth date, builds option and login strings from
 * preferences, and sends them through HoroscopeSoapClient. A reply that is not an error is
 * imported under record 999, and that record becomes the active horoscope id. onPostExecute then
 * reopens the current screen and dismisses the shared dialog, or shows a toast on failure.
 */
package net.garteria.horosoftmain;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

class ChartDataTask extends AsyncTask<String, Void, String> {
	final MainActivity activity;

	ChartDataTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	protected String doInBackground(String... params) {

		// params[0] is the permanence flag and params[1] the new date of birth; both are required,
		// and they are read before the try block.
		String isPermanent = params[0];
		String newDob = params[1];
		String original = "";
		// Stays "ERROR" if any step in the try block fails, so onPostExecute treats the run as
		// failed.
		String finalResult = "ERROR";

		try {
			HoroDbHelper helper = new HoroDbHelper(activity);
			if (MainActivity.horoscope == null){
				MainActivity.horoscope = helper.getHoroscope(MainActivity.horoscopeId);
			}
			original = MainActivity.horoscope.getDob();
			
			// Any flag other than "NO" (case ignored) overwrites the cached birth date before the
			// request; the old value kept in original is put back if a later step throws.
			if  (!isPermanent.equalsIgnoreCase("NO")) {
				MainActivity.horoscope.setDob(newDob);
			}

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			// The stored option is zero-based and the request takes it one-based, so a stored "0"
			// is sent as 1.
			int ayanOption = Integer.parseInt(prefs.getString("AyanOpt", "0"));

			int ayanNumber = ayanOption + 1;

			String deviceId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID); 
			deviceId = "" + deviceId;

			String loginData = prefs.getString("LoginEmail", "") + "~~~" + prefs.getString("LoginPass", "") + "~~~" + deviceId;

			// A stored RahuOpt of 0 maps to "Y" and any other number to "N", giving an options
			// string such as "1~<horary>~E~Y".
			String rahuOpt = (Integer.parseInt(prefs.getString("RahuOpt", "0")) == 0) ? "Y" : "N";
			String options =  ayanNumber + "~" + MainActivity.horoscope.getHoraryNum() + "~"
					+ "E" + "~" + rahuOpt;

			HoroscopeSoapClient client = new HoroscopeSoapClient("Show_Output_New_Updated", "ShowOutputNewUpdated", activity.getResources().getString(R.string.service_initdata));
			finalResult = client.requestPersonalReport(
					MainActivity.horoscope.getSex(),
					MainActivity.horoscope.getDob(),
					MainActivity.horoscope.toKeyString(),
					"all",
					options,
					loginData,
					2013
			);

			// A reply shorter than five characters makes substring throw, which the catch handles
			// the same way as an error reply.
			if (finalResult.substring(0, 5).equalsIgnoreCase("ERROR")){
				throw new Exception("Error occured in recieving data#" + finalResult);
			}

			// the received data is stored under the record id 999
			if (!HoroscopeUtils.importEvents(helper, finalResult, 999)) {
				throw new Exception("Error in inserting current data.");
			}

			// Clearing startupDone and pointing horoscopeId at 999 makes later screens read the
			// freshly imported record.
			MainActivity.startupDone = false;
			MainActivity.horoscopeId = 999;
			finalResult = "SUCCESS";

		}catch (Exception e){
			// Puts back the birth date that was cached before this task changed it.
			MainActivity.horoscope.setDob(original);
		}

		return finalResult;
	}

	@Override
	protected void onPostExecute(String result) {
		activity.setProgressBarIndeterminateVisibility(false);

		try {
			// Only a result that starts with SUCCESS reopens the screen; anything else throws and
			// ends in the toast.
			if (!result.substring(0, 7).equalsIgnoreCase("SUCCESS")){
				throw new Exception("ERROR IN WEB SERVICE RESULT #"+ result);
			}

			activity.openScreen(MainActivity.currentScreenId);

			if (MainActivity.dialog != null) {
				MainActivity.dialog.dismiss();
			}
		}catch (Exception e){
			Toast.makeText(activity, "Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.setProgressBarIndeterminateVisibility(true);
	}
}
