/*
 * Fetches the "SADE" report for the horoscope held in MainActivity from a SOAP service on a worker
 * thread and hands the reply to the SadeSatiFragment given to the constructor. onPreExecute turns
 * on the activity's busy indicator, and before Honeycomb also shows a modal dialog. doInBackground
 * builds the login and option strings from MainActivity's preferences and static fields and sends
 * the request. onPostExecute turns the indicators off and calls showSadeSati. Any exception while
 * building or sending the request makes the reply the literal "ERROR", which showSadeSati rejects
 * by its prefix.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

   class SadeSatiDataTask extends AsyncTask<Void, Boolean, String>{
		
	   final SadeSatiFragment parent;
		
		SadeSatiDataTask (SadeSatiFragment sf){
			parent = sf;
		}
	   
		 /**
		  * Created along with the task, using the application context. It is shown only on devices
		  * older than Honeycomb.
		  */
		 private ProgressDialog dialog = new ProgressDialog(MainActivity.appContext);
			
			protected String fetchData(Void... params) {
		
				String response = "ERROR";
				try{
					
					String login = "";
		            
		            String GarteriaUser = MainActivity.prefs.getString("LoginEmail", "");
		            String GarteriaPass = MainActivity.prefs.getString("LoginPass", "");
		            
		            // Email, password and device id are joined with "~~~", for example
		            // "user~~~pass~~~id".
		            login = GarteriaUser + "~~~" + GarteriaPass+"~~~"+MainActivity.androidId;
		            
		            // A stored "0", which is also the default, sends "Y" and any other number
		            // sends "N". A non-numeric value throws, and the method returns "ERROR".
		            int rahu=Integer.parseInt(MainActivity.prefs.getString("RahuOpt", "0"));
		            String rahuStr="N";
		            if(rahu==0)rahuStr="Y";
		            
		            // Any other language leaves this field of options empty.
		            String lang="";
		            if(MainActivity.language.equalsIgnoreCase("ENG"))lang="E";
		            if(MainActivity.language.equalsIgnoreCase("HIN"))lang="H";
		            if(MainActivity.language.equalsIgnoreCase("GUJ"))lang="G";
		        
		        	int ayn= Integer.parseInt(MainActivity.prefs.getString("AyanOpt", "0"));
		        	// The stored choice is shifted up by one before sending, so a stored "2" goes
		        	// out as 3.
		        	ayn = ayn + 1;
			
		            // For example, AyanOpt "2", Gujarati and RahuOpt "0" give "3~<horary
		            // number>~G~Y".
		            String options = ayn+"~"+MainActivity.horoscope.getHoraryNum()+"~"+lang+"~"+rahuStr;
		           
		             
		            HoroscopeSoapClient s = new HoroscopeSoapClient("Show_Output_New_Updated", "ShowOutputNewUpdated", parent.getResources().getString(R.string.service_initdata));
		      	    // "SADE" picks the report, and the year argument is fixed at 2013.
		      	    response = s.requestPersonalReport(MainActivity.horoscope.getSex(), MainActivity.horoscope.getDob(),MainActivity.horoscope.toKeyString(),"SADE", options, login, 2013);
					
		            
				}catch(Exception e){}
				
				return response;
			}
			
			/**
			 * Runs on the UI thread. dismiss is called even on Honeycomb and later, where the
			 * dialog was never shown.
			 */
			protected void onResult(String result){
				if (parent.getActivity() == null)
					return; // the screen was left before the reply came
				parent.getActivity().setProgressBarIndeterminateVisibility(false);
				dialog.dismiss();
				parent.showSadeSati(result);
			}
			
			@Override
			protected String doInBackground(Void... params) {
				return fetchData(params);
			}
			
			@Override
			protected void onPostExecute(String result) {
				onResult(result);
			}

			@Override
			protected void onPreExecute() {
				// Before Honeycomb a blocking dialog is shown. On newer versions only the
				// title-bar spinner below signals work.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				 
				dialog.setTitle("Initializing data");
				dialog.setMessage("Please wait..");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				}
	         
				parent.getActivity().setProgressBarIndeterminateVisibility(true);
			}
			
	
	}
