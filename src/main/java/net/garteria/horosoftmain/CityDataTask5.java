/*
 * Fetches full data for one city code from a web service in the background. It stores the reply as
 * the screen's current city data and then sends the report request; errors end in an alert. A
 * progress dialog covers the call from onPreExecute until the result arrives.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityDataTask5 extends AsyncTask
{
	final AstroCurrentDetails details;
 	private ProgressDialog progress;

 	

 	CityDataTask5(AstroCurrentDetails details)
	{
 		this.details = details;
		progress= new ProgressDialog(details);
	}
 
	protected String requestCityData(String... cityCodes)
	{
		// Only the first code is used.
		String cityCode = cityCodes[0];
		String responseStr;
		
		try
		{
			HoroscopeSoapClient cityDataClient = new HoroscopeSoapClient("get_cdata","GETCITYIDDATA", details.getResources().getString(R.string.service_initdata));
			responseStr = cityDataClient.getCityData(cityCode, details.dob, "");   
			
			// A reply starting with ERROR in any letter case, or any exception from the call,
			// becomes the single value "ERROR".
			if(responseStr.length()>=5)
			{
				if(responseStr.substring(0,5).equalsIgnoreCase("ERROR"))
					throw new Exception("ERROR IN CALLING WEB SERVICE"); 
			}
		} 
		catch (Exception e)
		{
			responseStr="ERROR";
		}
		
		return responseStr;
	}
 
	protected void showCityData(String responseStr)
	{
		progress.dismiss();
		try
		{
			if(responseStr.equals("") || responseStr.equals("ERROR"))
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			
			// The reply is stored before sendReportRequest runs, so the request is made with this
			// city's data in place.
			details.currentCityData = responseStr; 
			
			details.sendReportRequest();
		}
		catch (Exception e)
		{
			HoroscopeUtils.showAlert("Error occured in current process.\nPlease try again later.", "Error", details);
		}
	}
 	
 	
	@Override
	protected Object doInBackground(Object... cityCodes){ return requestCityData((String[]) cityCodes); }
	
	@Override
	protected void onPostExecute(Object responseStr){ showCityData((String) responseStr); }
	 
	@Override
	protected void onPreExecute()
	{
		progress.setTitle("Checking details");
		progress.setMessage("Please wait..");
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}
}
