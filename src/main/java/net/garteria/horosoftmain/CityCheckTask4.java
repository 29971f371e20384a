/*
 * Checks the entered country and city against a web service off the main thread, then routes the
 * answer. Several matches open a pick list, one match stores its city data and sends the report
 * request, and no match shows an alert. A progress dialog is shown in onPreExecute and dismissed
 * when the result arrives.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

class CityCheckTask4 extends AsyncTask
{
	final AstroCurrentDetails details;
 	private ProgressDialog progress;

     CityCheckTask4(AstroCurrentDetails details)
 	{
     	this.details = details;
 		progress= new ProgressDialog(details);
 	}
  
 	/**
 	 * Any failure, including a reply that begins with ERROR in any letter case, becomes the plain
 	 * string "ERROR". This gives showCityResult a single error value to test.
 	 */
 	protected String requestCityCheck(Void... params)
 	{
 		String		 responseStr;
 		
 		try
		{
 			HoroscopeSoapClient cityCheckClient = new HoroscopeSoapClient("checkcity","CHECKCITY", details.getResources().getString(R.string.service_initdata));
			responseStr = cityCheckClient.checkCity(details.countrySpinner.getSelectedItem().toString() ,details.cityInput.getText().toString(), details.dob, "");   
			
			if(responseStr.length()>=5)
			{
				if(responseStr.substring(0,5).equalsIgnoreCase("ERROR"))
				{
					throw new Exception("ERROR IN CALLING WEB SERVICE");
				}
			}
		} 
		catch (Exception e)
		{
			responseStr="ERROR";
		}
 		
 		return responseStr;
 	}
  
  
 	protected void showCityResult(String responseStr)
 	{
 		progress.dismiss();
 		try
		{
 			// A reply of a single character makes the substring calls below throw, and that also
 			// ends in the error alert.
 			if(responseStr.equals("") || responseStr.equals("ERROR"))
 				throw new Exception("ERROR IN WEB SERVICE RESULT");
 			
 			// The first character is a status code and the payload starts at index 2. Status 1
 			// lists cities separated by "//", each as name~code; for the payload "A~11//B~22" the
 			// dialog shows A and B.
 			if(responseStr.substring(0,1).equalsIgnoreCase("1"))
			{
				responseStr=responseStr.substring(2);
				
				String[] allCityList=responseStr.split("//");
				
				String[] cityNameList=new String[allCityList.length];
				
				for(int i=0;i<allCityList.length;i++)
					cityNameList[i]=allCityList[i].substring(0,allCityList[i].lastIndexOf("~"));
				
				// Item 0 is preselected, so OK always has a checked position for
				// CityChoiceListener5 to read.
				AlertDialog dialog=new AlertDialog.Builder(details).setTitle("Select city : ")
				        .setSingleChoiceItems(cityNameList, 0, null)
				        .setPositiveButton("OK", new CityChoiceListener5(this, allCityList))
				        .show();
			}
			else if(responseStr.substring(0,1).equalsIgnoreCase("0"))
			{
				// For status 0 the payload is stored as-is as the city data. A status other than
				// 0, 1 or 2 changes nothing and shows no alert.
				details.currentCityData=responseStr.substring(2);
				
				details.sendReportRequest();
			}
			else if(responseStr.substring(0,1).equalsIgnoreCase("2"))
			{
				HoroscopeUtils.showAlert("City entered by you not found in our database.", "City not found !", details);
			}
		}
		catch (Exception e)
		{
			HoroscopeUtils.showAlert("Error occured in current process.\nPlease try again later.", "Error", details);
		}
 	}		
 	
 	@Override
	protected Object doInBackground(Object... params){ return requestCityCheck(); }
	
 	@Override
	protected void onPostExecute(Object responseStr){ showCityResult((String) responseStr); }
 	 
 	@Override
	protected void onPreExecute()
 	{
 		progress.setTitle("Checking details");
 		progress.setMessage("Please wait..");
 		progress.setCanceledOnTouchOutside(false);
 		progress.show();
 	}
}
