/*
 * Looks up city data for a place name over SOAP in the background, then on the UI thread stores it
 * in ParashariChartFragment.cityDetails and starts a TransitChartTask with the birth date-time and
 * that city data. A progress dialog covers the call from onPreExecute until onPostExecute, and any
 * failure ends in an alert instead of the chained task.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityDataTask2 extends AsyncTask<String, Integer, String> {
	private ProgressDialog progressDialog = new ProgressDialog(MainActivity.appContext);
	@Override
	protected String doInBackground(String... params) {
        String response = "ERROR";
       	String placename = params[0];
        try{
        	 String soapMethod = "get_cdata";
	        String soapAction = "GETCITYIDDATA";
	        String serviceUrl = "chartservice.example";
	        HoroscopeSoapClient client = new HoroscopeSoapClient(soapMethod, soapAction, serviceUrl);
			response = client.getCityData(placename, ParashariChartFragment.birthDateTime, "");
			// A reply starting with "ERROR" in any case counts as failure; a reply shorter than
			// five characters makes substring throw, and both paths end in the catch returning
			// "ERROR".
			String rstr5 = response.substring(0, 5);
			if(rstr5.equalsIgnoreCase("ERROR")){
				throw new Exception("ERROR IN CALLING WEB SERVICE");
			}
        }catch(Exception ex){
        	response = "ERROR";
        }
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		try{
			String rstr5 = result.substring(0, 5);
			
			if(result.equals("") || rstr5.equalsIgnoreCase("ERROR")){
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}
			
			ParashariChartFragment.cityDetails = result;
			
			String[] serviceParams = {ParashariChartFragment.birthDateTime, ParashariChartFragment.cityDetails};
			new TransitChartTask().execute(serviceParams);
			
		}catch(Exception ex){
			HoroscopeUtils.showAlert("Error occured in current process.", "Error", MainActivity.appContext);
		}
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Processing Data");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	
}
