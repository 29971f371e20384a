/*
 * Downloads a transit chart in the background, draws it through ParashariChartFragment.showChart
 * and then closes the location dialog. params[0] is the date-time string and params[1] the city
 * details, as passed by CityCheckTask2.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class TransitChartTask extends AsyncTask<String,Void,String> {
	 private ProgressDialog progress=new ProgressDialog(MainActivity.appContext);

	@Override
	protected void onPreExecute() {
		progress.setTitle("Downloading data");
		progress.setMessage("Please wait...");
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	@Override
	protected String doInBackground(String... params) {
		String birthData=params[0];
		String curCityData=params[1];
		String result="ERROR";
		try{
			// The stored ayanamsa option is zero-based and becomes one-based here. RahuOpt 0 maps
			// to "Y" and any other value to "N", so two stored zeros give options "1~NO~E~Y".
			int ayanOpt=Integer.parseInt(MainActivity.prefs.getString("AyanOpt", "0"))+1;
			// Joins the login email, password and Android id with "~~~".
			String userDetails=MainActivity.prefs.getString("LoginEmail", "")+"~~~"+MainActivity.prefs.getString("LoginPass", "")+"~~~"+MainActivity.androidId;
			String rahuOpt=Integer.parseInt(MainActivity.prefs.getString("RahuOpt", "0"))==0?"Y":"N";
			String options=ayanOpt+"~NO~E~"+rahuOpt;
			String chart="pposchartsnew";
			HoroscopeSoapClient client=new HoroscopeSoapClient("Show_Output_New_Updated", "ShowOutputNewUpdated", "chartservice.example");
			result=client.requestPersonalReport("M",birthData,curCityData,chart, options, userDetails, 2013);
		}
		catch(Exception e){}
		return result;
	}

    protected void showChartResult(String result) {
		try{
			progress.dismiss();
			// Replies that start with "ERROR", or are shorter than five characters, end in the
			// catch toast, and the location dialog stays open.
			if(result.substring(0,5).equalsIgnoreCase("ERROR")){
				throw new Exception("Error in recieving data.");
			}
			ParashariChartFragment.showChart(result);
			// The dialog is dismissed only after the chart has been drawn.
			ParashariChartFragment.locationDialog.dismiss();
		}
		catch(Exception e){
			Toast.makeText(ParashariChartFragment.chartView.getContext(), "Sorry! Error occured in transit chart. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		showChartResult(result);
	}
	}
