/*
 * Sends the entered country, city and date-time to a SOAP service in the background and acts on
 * the first character of the reply. "1" means several matches, shown in a pick list that
 * CityChoiceListener2 handles. "0" means one match: the details after the two-character prefix are
 * stored and a transit chart request starts. "2" means no match. A progress dialog covers the call
 * and is dismissed before the reply is handled.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

final class CityCheckTask2 extends AsyncTask<Void, Void, String> {
	 private ProgressDialog progress=new ProgressDialog(MainActivity.appContext);

	@Override
	protected void onPreExecute() {
		progress.setTitle("Checking Details");
		progress.setMessage("Please wait..");
		progress.setCanceledOnTouchOutside(false);
		progress.show();
	}

	protected String checkCity(Void... params) {
		try{
			HoroscopeSoapClient client=new HoroscopeSoapClient("checkcity", "CHECKCITY", "chartservice.example");
			String result=client.checkCity(ParashariChartFragment.country, ParashariChartFragment.city, ParashariChartFragment.birthDateTime, "");
			// Replies starting with "ERROR" in any case, and any exception, both come back as the
			// plain "ERROR" marker.
			if(result.length()>=5&&result.substring(0, 5).equalsIgnoreCase("ERROR")){
				throw new Exception("ERROR IN CALLING WEB SERVICE");
			}
			return result;
		}
		catch(Exception er){
			return "ERROR";
		}
	}

    protected void handleCityResult(String result) {
		progress.dismiss();
		try{
			if(result.equals("")||result.equalsIgnoreCase("ERROR")){
				throw new Exception("ERROR IN WEB SERVICE RESULT");
			}
			// A reply is a one-character code, one separator character, then the payload from
			// index 2.
			if(result.substring(0,1).equalsIgnoreCase("1")){
				// Entries are separated by "//", and each ends with "~" and an id, so "A~B~7" is
				// listed as "A~B".
				String[] list=result.substring(2).split("//");
				String[] cityList=new String[list.length];
				for(int i=0;i<list.length;i++){
					cityList[i]=list[i].substring(0,list[i].lastIndexOf("~"));
				}
				// Position 0 is preselected, and the full entries, ids included, go to the OK
				// listener.
				new AlertDialog.Builder(MainActivity.appContext).setTitle("Select your city :").setSingleChoiceItems(cityList, 0, null).setPositiveButton("OK", new CityChoiceListener2(this,list)).show();
			}
			else if(result.substring(0,1).equalsIgnoreCase("0")){
				ParashariChartFragment.cityDetails=result.substring(2);
				String[] params={ParashariChartFragment.birthDateTime,ParashariChartFragment.cityDetails};
				new TransitChartTask().execute(params);
			}
			else if(result.substring(0,1).equalsIgnoreCase("2")){
				HoroscopeUtils.showAlert("City entered by you not found in our database.", "City not found !", MainActivity.appContext);
				ParashariChartFragment.cityDetails="";
			}
		}
		catch(Exception e){
			// Any failure here, including an empty reply, shows one generic alert.
			HoroscopeUtils.showAlert("Error occured in current process.", "Error", MainActivity.appContext);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return checkCity(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleCityResult(result);
	}
	}
