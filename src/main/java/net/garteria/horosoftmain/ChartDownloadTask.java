/*
 * Downloads a transit chart in the background and shows it on the chart screen. doInBackground
 * builds the request from saved preferences and from the date-time and city code passed to
 * execute. onPostExecute then hands the reply to ChartFragment.showChart with type "T". A progress
 * dialog is shown before the request and dismissed after it.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

class ChartDownloadTask extends AsyncTask<String, String, String> {
	
	/**
	 * Created with MainActivity.appContext when the task is constructed, so that context must
	 * already be set by then.
	 */
	private ProgressDialog progressDialog = new ProgressDialog(MainActivity.appContext);
	
	protected String downloadChart(String... params) {
		String dateTime = params[0];
		String cityCode = params[1];
		// Any failure while building or sending the request leaves this value, so the caller sees
		// "ERROR".
		String result = "ERROR";
		try{
			// The stored option is 0-based and is sent 1-based, so "0" becomes 1.
			int ayanOpt = Integer.parseInt(MainActivity.prefs.getString("AyanOpt", "0")) + 1;
			String loginDetail = MainActivity.prefs.getString("LoginEmail", "") + "~~~" + MainActivity.prefs.getString("LoginPass", "") + "~~~" + MainActivity.androidId;
			// RahuOpt "0" sends "Y", and any other number sends "N".
			String rahuSel = Integer.parseInt(MainActivity.prefs.getString("RahuOpt", "0")) == 0 ? "Y": "N";
			String options = ayanOpt + "~NO~E~" + rahuSel;
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient("Show_Output_New_Updated", "ShowOutputNewUpdated", "astroservice.example");
			result = soapClient.requestPersonalReport("M", dateTime, cityCode, "pposchartsnew",options, loginDetail, 2013);
		}catch(Exception e){}
		return result;
	}

	protected void showDownloadedChart(String result){
		try{
			progressDialog.dismiss();
			// A reply shorter than five characters also throws, in substring, and ends in the
			// toast.
			if(result.substring(0,5).equalsIgnoreCase("ERROR")) throw new Exception("Error in recieving data.");
			ChartFragment.showChart("T", result);
			ChartFragment.ascLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
			ChartFragment.nirLink.setBackgroundColor(Color.argb(0, 211, 233, 146));
			ChartFragment.transitLink.setBackgroundColor(Color.argb(255, 0, 0, 0));
			// On any error the location dialog stays open, so the user can submit again.
			ChartFragment.locationDialog.dismiss();
		}catch(Exception e){
			Toast.makeText(ChartFragment.chartView.getContext(), "Sorry! Error occured in transit chart. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadChart(params);
	}


	@Override
	protected void onPostExecute(String result) {
		showDownloadedChart(result);
		
	}

	@Override
	protected void onPreExecute() {
	
		progressDialog.setTitle("Downloading data");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
