/*
 * Responds to YES on the open-confirmation dialog for the horoscope at
 * DispAllHoroActivity.selectedPosition. A horoscope with no stored horodata rows is downloaded at
 * once. Otherwise its stored ayanamsha and Rahu values are compared with the current preferences.
 * A match opens MainActivity, and a mismatch asks whether to download again. Any exception ends in
 * a Toast that shows its message.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

class OpenConfirmListener implements DialogInterface.OnClickListener{
    final HoroItemClickListener diag;
    OpenConfirmListener(HoroItemClickListener diag){this.diag=diag;}

	@Override
    public void onClick(DialogInterface dialog, int which) 
    {
    	try 
    	{
			HoroscopeData object;
			String postdata = "";
			 //build the post string from the horoscope fields
			 object=(HoroscopeData) DispAllHoroActivity.listView.getItemAtPosition(DispAllHoroActivity.selectedPosition);
			 // Place fields are joined with "~" and then sit between the "##"-separated fields.
			 // With sample values this gives "A##M##D##C~P~X~1~2~3~0.0##5" for name A, sex M, dob
			 // D, city C, province P, country X, lat 1, long 2, zone 3, dst 0.0 and horary 5.
			 postdata = object.getCity()+"~"+object.getProvince()+"~"+object.getCountry()+"~"+object.getLat()+"~"+object.getLongt()+"~"+object.getTimeZone()+"~"+object.getDst().toString();
			 postdata=object.getName()+"##"+object.getSex()+"##"+object.getDob()+"##"+postdata+"##"+object.getHoraryNum();
			 HoroDbHelper hDbHelper = new HoroDbHelper(diag.activity);
			 // Uses the horoscope's autoid as the horodata horonum to check whether its data was
			 // already downloaded.
			 int checkVal = hDbHelper.getHoroDataCount(object.getId());
			 //check if the horoscope data is already downloaded 
			 if (checkVal > 0)
			 {
				 // Both settings default to "0". A non-numeric stored value makes parseInt throw
				 // and ends in the Toast.
				 String strAyanSett = diag.activity.preferences.getString("AyanOpt" , "0");
				 String strRahuSett = diag.activity.preferences.getString("RahuOpt" , "0");
				 /* check if ayanamsha and rahu are the same, then just open normal
				  * else ask the user whether or not to download again
				  */
			     int ayanamsha = Integer.parseInt(strAyanSett , 10), rahupos = Integer.parseInt(strRahuSett, 10);
                 // The stored ayanamsha must equal the preference plus one, while Rahu is compared
                 // directly. For example, AyanOpt "2" and RahuOpt "1" match stored values 3 and 1.
                 if((object.getAyanamsha() == ayanamsha+1) && (object.getRahuPos() == rahupos))
                 {
                     SharedPreferences prefSet = PreferenceManager.getDefaultSharedPreferences(diag.activity);
                     SharedPreferences.Editor prefEdit = prefSet.edit();
                     // MainActivity receives the horoscope id through the OPENHNUM preference. It
                     // is written with commit, which saves synchronously, before the activity is
                     // started.
                     prefEdit.putInt("OPENHNUM", object.getId());
                     prefEdit.commit();
					 Intent dspIntent = new Intent(diag.activity , MainActivity.class)
					.putExtra("FRESH", true);
					 diag.activity.startActivity(dspIntent);   
                 }
                 else
			     {
			    	// These are single-element arrays, and DownloadConfirmListener reads index 0
			    	// of each.
			    	int [] horoIds={object.getId()};
				    String [] downloadData={postdata};
			     	SharedPreferences prefSet = PreferenceManager.getDefaultSharedPreferences(diag.activity);
	           	    AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(diag.activity);
	           	    // Setting Dialog Title
	           	    alertDialog2.setTitle("Settings Changed !");
	           	    // Setting Dialog Message
	           	    alertDialog2.setMessage("You have changed the settings. Do you want to download again ?");                   
	           	    alertDialog2.setPositiveButton("YES" , new DownloadConfirmListener(this,downloadData,horoIds));
	           	    alertDialog2.setNegativeButton("NO", new SaveOpenNumAndMainListener(this,prefSet , horoIds));
	           	    alertDialog2.create().show();			     	
			     }			     
			 }
			 else
			 {
				 // With no stored data, the download starts straight away without asking, using
				 // the same post string and id.
				 HoroDataDownloadTask hTask = new HoroDataDownloadTask(diag.activity);
	  	          hTask.execute(postdata , ""+object.getId());
			 }
			 
		}
    	catch (Exception E)
    	{
    		 Toast.makeText(diag.activity, "Sorry! Error occured in current operation."+E.getMessage(), Toast.LENGTH_LONG).show(); 	
    	}
    }
}
