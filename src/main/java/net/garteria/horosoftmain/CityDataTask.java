/*
 * Fetches data for a chosen city code in the background, stores the reply as ChartFragment.cityId,
 * and then starts ChartDownloadTask with the stored date-time. A progress dialog covers the
 * request, and errors end in an alert.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityDataTask extends AsyncTask<String, String, String> {
	
	private ProgressDialog progressDialog = new ProgressDialog(MainActivity.appContext);
	
	protected String fetchCityData(String... params){
		
		String cityCode = params[0];
		String result = "";
		try{
			HoroscopeSoapClient soapClient = new HoroscopeSoapClient("get_cdata", "GETCITYIDDATA", "astroservice.example");
			result = soapClient.getCityData(cityCode,ChartFragment.dateTime,"");
			// A reply shorter than five characters throws in substring and is also turned into
			// "ERROR".
			if(result.substring(0,5).equalsIgnoreCase("ERROR")) throw new Exception("ERROR IN CALLING WEB SERVICE");
		}catch(Exception e){
			result = "ERROR";
		}
		return result;
	}

	protected void handleCityData(String result){
		progressDialog.dismiss();
		try{
			if(result.equals("") || result.substring(0,5).equalsIgnoreCase("ERROR")) throw new Exception("ERROR IN WEB SERVICE RESULT");
			// The whole reply, not a part of it, becomes the city id.
			ChartFragment.cityId = result;
			String[] params = new String[]{ChartFragment.dateTime,ChartFragment.cityId};
			new ChartDownloadTask().execute(params);
		}catch(Exception e){
			HoroscopeUtils.showAlert("Error occured in current process.", "Error", MainActivity.appContext);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return fetchCityData(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleCityData(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Processing Data");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

}
