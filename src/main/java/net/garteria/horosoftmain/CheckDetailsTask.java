/*
 * Checks the city the user entered against a SOAP web service and then saves, updates or
 * temporarily stores the horoscope, all from the fields of the calling AddDetailsActivity.
 * onPreExecute shows a progress dialog whose title depends on the activity's mode. doInBackground
 * reads the form, writes horaryNum, birthDateTime and sex back onto the activity, and calls the
 * service. onPostExecute dismisses the dialog and branches on the first character of the reply:
 * "1" offers a list of cities, "0" writes to the database and opens DispAllHoroActivity, and "2"
 * reports that the city was not found.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

//Validate city entered by user and if entered properly save to Horoscope data table.
//Asynchronous task used for the process.
class CheckDetailsTask extends AsyncTask<Void, Void, String> {
	/**
	 * Owning activity; the task both reads its widgets and writes its fields, so it must stay
	 * alive until onPostExecute.
	 */
	final AddDetailsActivity activity;
	private ProgressDialog pd = null;
	CheckDetailsTask(AddDetailsActivity activity)
	{
		this.activity = activity;
		// Created here rather than in onPreExecute so that onPreExecute and onPostExecute use the
		// same dialog instance.
		pd = new ProgressDialog(activity);
	}

		@Override
		protected String doInBackground(Void... params) {
			String xmlResponse;
			int hNum;
			// horaryNum stays "NO" unless the type is KPH with a horary or time option chosen.
			activity.horaryNum = "NO";
			if(activity.horoscopeType.equalsIgnoreCase("KPH"))
			{
				if(activity.horaryRadio.isChecked())
				{
					if(activity.horaryOneRadio.isChecked())
					{
						hNum = Integer.parseInt(activity.horaryNumInput.getText().toString());
						// Horary option one gives "0" plus a three-digit pad, so an input of 7
						// becomes "0007"; non-numeric input throws NumberFormatException here,
						// outside the try block.
						activity.horaryNum = "0"+String.format("%03d", hNum);
					}
					if(activity.horaryTwoRadio.isChecked())
					{
						hNum = Integer.parseInt(activity.horaryNumInput.getText().toString());
						// Horary option two gives "9" plus a four-digit pad, so 7 becomes "90007";
						// if both radios report checked, this later value wins.
						activity.horaryNum = "9"+String.format("%04d", hNum);
					}
				}
				else if(activity.timeRadio.isChecked())
				{
					activity.horaryNum = "1";
				}
			}
			int day = Integer.parseInt(activity.daySpinner.getSelectedItem().toString());
	        String formatted = String.format("%02d", day);
	        // The month comes from the spinner position rather than its text, so position 0
	        // becomes month 1.
	        int month = activity.monthSpinner.getSelectedItemPosition()+1;
	        formatted += "/"+String.format("%02d", month);
	        int year = Integer.parseInt(activity.yearSpinner.getSelectedItem().toString()); 
	        formatted += "/"+String.format("%04d", year);
	        int hour = Integer.parseInt(activity.hourSpinner.getSelectedItem().toString()); 
	        formatted += " "+String.format("%02d", hour);
	        int minute = Integer.parseInt(activity.minuteSpinner.getSelectedItem().toString()); 
	        formatted += ":"+String.format("%02d", minute);
	        int second = Integer.parseInt(activity.secondSpinner.getSelectedItem().toString()); 
	        // For example, day 5, position 2, 1990, 14:07:09 builds "05/03/1990 14:07:09".
	        formatted += ":"+String.format("%02d", second);
	        // birthDateTime holds the dd/MM/yyyy HH:mm:ss string, and sex holds the
	        // gender code, defaulting to "M".
	        activity.birthDateTime = formatted;
	        activity.sex = "M";
			if(activity.maleRadio.isChecked())
	        {
	        	activity.sex = "M";
	        }
	        // Checked after the male radio, so a checked female radio decides the result; with
	        // neither checked, the default "M" stays.
	        if(activity.femaleRadio.isChecked())
	        {
	        	activity.sex = "F";
	        }
	        String up_flag = "";
        	// The service receives "T" only in validate-only mode and an empty flag otherwise.
        	if(activity.validateOnly)
        	{
        		up_flag = "T";
        	}
	        try
	        {
				HoroscopeSoapClient soapClient = new HoroscopeSoapClient("checkcity", "CHECKCITY", activity.getResources().getString(R.string.service_initdata));
	        	xmlResponse = soapClient.checkCity(activity.countrySpinner.getSelectedItem().toString(), 
        				activity.cityInput.getText().toString(), formatted, up_flag);
	        	// Only replies of five or more characters are checked for the "ERROR" prefix;
	        	// shorter replies are returned unchanged.
	        	if(xmlResponse.length()>=5)
	        		if(xmlResponse.substring(0,5).equalsIgnoreCase("ERROR"))
	        		{
	        			throw new Exception("ERROR IN CALLING WEB SERVICE");
	        		}
	        }
	        catch(Exception ex)
	        {
	        	// Every failure, including the thrown prefix error, collapses to the single string
	        	// "ERROR", which onPostExecute treats as a failure.
	        	xmlResponse = "ERROR";
	        }
			return xmlResponse;
		}
		@Override
		protected void onPreExecute() {
			// Title priority is editing an existing id, then validate-only, then save-checked,
			// then a plain check.
			if(activity.isEditing && activity.editId > 0)
				pd.setTitle("Updating Horoscope");
			else if(activity.validateOnly)
				pd.setTitle("Validating details");
			else if(activity.saveCheckBox.isChecked())
				pd.setTitle("Adding Horoscope");
			else
				pd.setTitle("Checking Details");
			pd.setMessage("Please wait..");
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
		@Override
		protected void onPostExecute(String result) 
		{
			pd.dismiss();
			try
			{
				// An empty or "ERROR" result is sent to the catch block, which shows the generic
				// error alert.
				if(result.equals("") || result.equalsIgnoreCase("ERROR")) throw new Exception("ERROR IN WEB SERVICE RESULT");

		        if(result.substring(0,1).equalsIgnoreCase("1"))
		        {
		        	// After the two-character prefix, entries are separated by "//", and each name
		        	// is the text before its last "~"; "1xA~p//B~q" yields the names "A" and "B".
		        	final String cityData[] = result.substring(2).split("//");
		        	String cityNames[] = new String[cityData.length];
		        	for(int i=0;i<cityData.length;i++)
		        	{
		        		cityNames[i] = cityData[i].substring(0, cityData[i].lastIndexOf("~"));		        	    
		        	}
		        	// The first city is preselected; ActivationChoiceListener receives this task
		        	// and the full entries, not just the names.
		        	new AlertDialog.Builder(activity).
		        		setTitle("Select your city :")
 	                 	.setSingleChoiceItems(cityNames, 0, null)
 	                 	.setPositiveButton("OK", new ActivationChoiceListener(this, cityData)).show();
		        }
		        else if(result.substring(0,1).equalsIgnoreCase("0"))
		        {
		        	// In validate-only mode a "0" reply leads to no save and no navigation.
		        	if(! activity.validateOnly)
		        	{
		        	//Result 0: city validated, save the horoscope
		        		String ayanFlag = activity.preferences.getString("AyanOpt", "0");
		        		String rahuFlag = activity.preferences.getString("RahuOpt", "0");
		        		Integer ayanFlagInt = Integer.parseInt(ayanFlag, 10);
		        		Integer rahuFlagInt = Integer.parseInt(rahuFlag, 10);
		        		// The ayanamsa preference is stored one higher than its saved value, so
		        		// "0" becomes 1.
		        		int ayanFlagIntPlusOne = ayanFlagInt+1;
		        		activity.placeData = result.substring(2);
						HoroDbHelper dbHelper = new HoroDbHelper(activity);
						long addedId = -1;
						// Fields 0 to 6 of the "~"-split place data are used; fewer than seven
						// fields, or a non-numeric field 6, throws and ends in the error alert.
						String placeFields[] = activity.placeData.split("~");
						
						if(activity.isEditing && activity.editId > 0)
						{
							addedId = activity.editId;
							dbHelper.updateHoroscope(new HoroscopeData(activity.nameInput.getText().toString(), activity.sex, activity.birthDateTime, placeFields[2], placeFields[0], "", placeFields[3], placeFields[4], placeFields[5], placeFields[1], Float.parseFloat(placeFields[6]), activity.horoscopeType, activity.horaryNum,  ayanFlagIntPlusOne, rahuFlagInt), activity.editId);
							// After an update, the stored HoroData for that id is deleted.
							dbHelper.deleteHoroData(activity.editId);
						}
				        else if(activity.saveCheckBox.isChecked())
				        {
				        	addedId = dbHelper.saveHoroscope(new HoroscopeData(activity.nameInput.getText().toString(), activity.sex, activity.birthDateTime, placeFields[2], placeFields[0], "", placeFields[3], placeFields[4], placeFields[5], placeFields[1], Float.parseFloat(placeFields[6]), activity.horoscopeType, activity.horaryNum,  ayanFlagIntPlusOne, rahuFlagInt));
				        }
				        else
				        {
				        	// When the save box is unchecked, any earlier row with id 999 and its
				        	// HoroData are deleted before a new insert.
				        	dbHelper.deleteHoroscope(999);
				        	dbHelper.deleteHoroData(999);
				        	addedId = dbHelper.insertHoroscope(new HoroscopeData(activity.nameInput.getText().toString(), activity.sex, activity.birthDateTime, placeFields[2], placeFields[0], "", placeFields[3], placeFields[4], placeFields[5], placeFields[1], Float.parseFloat(placeFields[6]), activity.horoscopeType, activity.horaryNum,  ayanFlagIntPlusOne, rahuFlagInt));
				        }
				        // The "addedid" extra is sent only for a positive id; otherwise the list
				        // activity starts with no extra.
				        if(addedId > 0)
				        {
							Intent i = new Intent(activity, DispAllHoroActivity.class);
							i.putExtra("addedid", addedId);
							activity.startActivity(i);
				        }
				        else
				        {
				            Intent i = new Intent(activity, DispAllHoroActivity.class);
				            activity.startActivity(i);
				        }
						// Finishing the form means the back button goes to the list and not to the
						// submitted form.
						activity.finish();
		        	}
		        }
		        else if(result.substring(0,1).equalsIgnoreCase("2"))
		        {
		        	// Clearing placeData discards place details left from an earlier lookup; any
		        	// other leading character causes no visible action.
		        	HoroscopeUtils.showAlert("City entered by you not found in our database.","City not found !", activity);
    	        	activity.placeData = "";
		        }
			}
			catch(Exception ox)
			{
	        	HoroscopeUtils.showAlert("Error occured in current process.","Error", activity);
			}
			
		}
	}
