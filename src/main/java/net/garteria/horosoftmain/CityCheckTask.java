/*
 * Checks the city held in ChartFragment's location fields against the server and routes the reply.
 * Code "0" carries a city id and starts the chart download at once. Code "1" lists several cities
 * for the user to choose from through CityChoiceListener, and code "2" means the city was not
 * found. Failures show an error alert.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

final class CityCheckTask extends AsyncTask<Void, String, String> {
	
	private ProgressDialog progressDialog = new ProgressDialog(MainActivity.appContext);
	
	protected String checkCity(Void... args) {
		String result = "";	
		try{
				/* Check the entered city on the server */
				
				HoroscopeSoapClient soapClient = new HoroscopeSoapClient("checkcity", "CHECKCITY", "astroservice.example");
				result = soapClient.checkCity(ChartFragment.country,ChartFragment.city,ChartFragment.dateTime,"");
				// Turns every service error into the single value "ERROR" that showCityResult
				// tests for.
				if(result.length() >= 5 && result.substring(0,5).equalsIgnoreCase("ERROR")) throw new Exception("ERROR IN CALLING WEB SERVICE");
		}catch(Exception e){
			result = "ERROR";
		}
		return result;
	}

	protected void showCityResult(String result){
		progressDialog.dismiss();
		try{
			if(result.equals("") || result.equalsIgnoreCase("ERROR")) throw new Exception("ERROR IN WEB SERVICE RESULT");
			// The first character is a status code and the payload starts at index 2, after the
			// code and one separator character; any other code does nothing.
			if(result.substring(0, 1).equalsIgnoreCase("1")){
				String cities = result.substring(2);
				// Entries are separated by "//"; each display name is the text before the entry's
				// last '~', and CityChoiceListener keeps the text after it.
				String[] cityEntries = cities.split("//");
				String[] cityNames = new String[cityEntries.length];
				for(int i=0;i<cityEntries.length;i++){
					cityNames[i] = cityEntries[i].substring(0, cityEntries[i].lastIndexOf("~"));
				}
				// The first city is preselected, so pressing OK without a tap picks it.
				new AlertDialog.Builder(MainActivity.appContext).setTitle("Select your city :").setSingleChoiceItems(cityNames, 0, null).setPositiveButton("OK",new CityChoiceListener(this,cityEntries)).show();
			}else if(result.substring(0, 1).equalsIgnoreCase("0")){
				ChartFragment.cityId = result.substring(2);
				String[] params = new String[]{ChartFragment.dateTime,ChartFragment.cityId};
				new ChartDownloadTask().execute(params);
			}else if(result.substring(0, 1).equalsIgnoreCase("2")){
				HoroscopeUtils.showAlert("City entered by you not found in our database.", "City not found !", MainActivity.appContext);
				// Clears any cityId left from an earlier lookup.
				ChartFragment.cityId = "";
			}
		}catch(Exception e){
			HoroscopeUtils.showAlert("Error occured in current process.", "Error", MainActivity.appContext);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return checkCity(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCityResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setTitle("Checking Details");
		progressDialog.setMessage("Please wait..");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
