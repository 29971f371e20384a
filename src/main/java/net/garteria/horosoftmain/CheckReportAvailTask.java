/*
 * Asks the web service on a background thread whether astro reports are available, then acts on
 * the reply on the UI thread. onPreExecute shows a progress dialog, and doInBackground turns every
 * failure into "ERROR". onPostExecute dismisses the dialog, then either shows an alert or opens
 * the purchase screen and closes the intro screen.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class CheckReportAvailTask extends AsyncTask<Void, Void, String>{

	final AstrowealthIntro activity;
	private ProgressDialog progressDialog;
	CheckReportAvailTask(AstrowealthIntro init){activity = init;progressDialog = new ProgressDialog(activity);}
	
	@Override
	protected String doInBackground(Void... params) {
		
		String resultSet = "";
		try{

			HoroscopeSoapClient client = new HoroscopeSoapClient("checkastroreportavail", "checkastroreportavail",activity.getResources().getString(R.string.service_initdata));
			resultSet = client.checkReportAvailability(); 
		 
			// Short replies such as "00" or "11" skip the prefix check and pass through unchanged.
			if(resultSet.length()>=5)
			{
				// A reply that starts with "error" in any case ends in the catch as plain "ERROR".
				// So does a null reply, which fails at length().
				if(resultSet.substring(0, 5).equalsIgnoreCase("ERROR"))
				{
					 throw new Exception("ERROR IN CALLING WEB SERVICE");
				}
			}
        }
		 catch(Exception e){resultSet = "ERROR";}
        
		 return resultSet;
	}

	@Override
	protected void onPostExecute(String result) {
		
		progressDialog.dismiss();
		try{
	
			// Only exactly "00" and "11" are recognised; empty, "ERROR" or any other text reaches
			// the generic error alert.
			if(result.equals("")||result.equalsIgnoreCase("ERROR")){throw new Exception();}
			
			else if(result.equals("00"))
			{
			HoroscopeUtils.showAlert("Sorry! This service is currently not available. " +
					         "It will be available soon. Keep in touch with us.", 
					         "Not available",activity);		
			}
			
			else if (result.equals("11"))
			{
				Intent intent = new Intent(activity, AstrowealthReportPurchase.class);
				activity.startActivity(intent);
				activity.finish();
			}		
			else { throw new Exception();}
			
		}
		catch(Exception e)
		{
			HoroscopeUtils.showAlert("Error occured in current process.\n" +
				     "Please try again later.", "Error",activity);
		}
		
	}

	@Override
    protected void onPreExecute()
    {
          progressDialog.setTitle("Checking reports availablity");
          progressDialog.setMessage("Please wait..");
          progressDialog.setCanceledOnTouchOutside(false);
          progressDialog.show();
    }
	
}
