/*
 * Downloads a match-making report for two people, reading its inputs from static fields of
 * MatchResultActivity and its preferences. doInBackground builds option and user strings and calls
 * the SOAP service. onPostExecute stores the reply in MatchResultActivity.matchResultData,
 * extracts the two moon values and asks the activity to show the current tab; on failure it shows
 * a toast.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

//Class for asynchronous process for fetching data for matchmaking
class FetchMatchResultTask extends AsyncTask<Void, Void, String> {
		final MatchResultActivity activity;
		private ProgressDialog pd = null;
    	FetchMatchResultTask(MatchResultActivity activity)
    	{
    		this.activity = activity;
    		pd = new ProgressDialog(activity);
    	}

		@Override
		protected String doInBackground(Void... params) {
			String xmlResponse = "ERROR";
			try
			{
				// The ayanamsa option is sent one higher than the stored preference.
				int ayanOptInt = Integer.parseInt(MatchResultActivity.prefs.getString("AyanOpt", "0")) + 1;
				// A stored RahuOpt of 0 is sent as "Y"; any other number is sent as "N".
				String rahuKetuOpt = Integer.parseInt(MatchResultActivity.prefs.getString("RahuOpt", "0"))==0?"Y":"N";
				String userData = MatchResultActivity.prefs.getString("LoginEmail", "")+"~~~"+
				MatchResultActivity.prefs.getString("LoginPass", "")+"~~~"+MatchResultActivity.deviceId;
    			String langCode = "";
    			// Each line keeps the earlier value unless its own language matches, so an unknown
    			// language code leaves an empty string.
    			langCode=MatchResultActivity.langOpt.equalsIgnoreCase("ENG")?"E":"";
    			langCode=MatchResultActivity.langOpt.equalsIgnoreCase("HIN")?"H":langCode;
    			langCode=MatchResultActivity.langOpt.equalsIgnoreCase("GUJ")?"G":langCode;
				// For example, ayanamsa 1, English and "Y" give "1~~E~Y".
				String optionData = ""+ayanOptInt+"~~"+langCode+"~"+rahuKetuOpt;
				HoroscopeSoapClient soapClient = new HoroscopeSoapClient("Show_Output_Match_Updated", "ShowOutputMatchUpdated", activity.getResources().getString(R.string.service_initdata));
				xmlResponse = soapClient.requestMatchReport(MatchResultActivity.maleDob, MatchResultActivity.maleCityData, MatchResultActivity.femaleDob,
						MatchResultActivity.femaleCityData, optionData, userData);
			}
			catch(Exception ex)
			{}
			// Any exception leaves the initial "ERROR", so the caller always receives a non-null
			// string.
			return xmlResponse;
		}
		@Override
		protected void onPreExecute() {
			pd.setTitle("Downloading data");
			pd.setMessage("Please wait...");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
		@Override
		protected void onPostExecute(String result) {
			try
			{
				MatchResultActivity.matchResultData = result;
				pd.dismiss();
				// A non-empty reply shorter than five characters throws here and falls to the
				// catch toast.
				if(! MatchResultActivity.matchResultData.equals("") && 
						! MatchResultActivity.matchResultData.substring(0,5).equalsIgnoreCase("ERROR"))
				{
					// Moon values are cells 1 and 2 of row 1 in table 5, with tables split on
					// "#T#", rows on "#R#" and cells on "#C#".
					String moonCells[] = MatchResultActivity.matchResultData.split("#T#")[5].split("#R#")[1].split("#C#");
					MatchResultActivity.maleMoonDeg = Long.parseLong(moonCells[1]);
					MatchResultActivity.femaleMoonDeg = Long.parseLong(moonCells[2]);
					MatchResultActivity.matchResultData = result;
			        // The tab is redrawn only after matchResultData and the moon values are set,
			        // because the fragment reads those static fields.
			        activity.showTab(MatchResultActivity.currentTab);   
				}
				else
				{
					Toast.makeText(activity, "Sorry! Error in getting result. Please try again later.", Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception ex)
			{
				Toast.makeText(activity, "Sorry! Error in getting result. Please try again later.", Toast.LENGTH_LONG).show();
			}
		}
	}
