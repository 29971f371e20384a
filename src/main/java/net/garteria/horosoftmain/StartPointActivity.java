/*
 * Home menu that wires each feature button to its own listener class and shows a message indicator
 * driven by preferences. onCreate reads the message preferences into static fields, shows the "i"
 * indicator only for an unread message with text, then attaches the listeners, each built with
 * this activity. isOfflineMode blocks features when the "offline" preference that SplashScreen
 * resets on launch is "T".
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.e_2;

/**
 * This activity is starting point of the activities group. It simply shows all the available options to the user.
 *
 */
public class StartPointActivity extends Activity{
	Button openButton,addButton,horraryButton,settingsButton,matchButton,dailyPredButton,panchangButton,computerHoroscopeButton,askAstrologerButton,astroReportButton;
	TextView messageTextView;
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	/**
	 * Static message state filled by onCreate; MessageClickListener receives this activity.
	 */
	static String msgUrl="",msgData="";
	static int msgNumber=0;
	private int msgCounter=0;
	

	//Checks for offline mode of the application
	final boolean isOfflineMode(){
		// Only "T", in any case, counts as offline; an absent key counts as online. The toast is
		// shown here, so callers just skip their action when this returns true.
		SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
		boolean flag=false;
		if(pref.getString("offline","").equalsIgnoreCase("T")){
			flag=true;
		}
		if(flag){
			Toast.makeText(this, "Sorry! Currently you are in offline mode. This feature has been disabled in offline mode." , Toast.LENGTH_LONG).show();
		}
		return flag;
	}
	@Override
	public void onBackPressed() {
		// Back always finishes the activity; the extra call before that runs only while
		// HoroscopeUtils.isPlanInactive is true.
		if(HoroscopeUtils.isPlanInactive(this)){
			e_2.a().a(this);
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_point);
		e_2.b(this);
        
        openButton=(Button)findViewById(R.id.btn_Sopen);
        addButton=(Button)findViewById(R.id.btn_SAdd);
        horraryButton=(Button)findViewById(R.id.btn_SHorrary);
        dailyPredButton=(Button)findViewById(R.id.btn_SDailyPred);
        panchangButton=(Button)findViewById(R.id.btn_SPanchang);
        settingsButton=(Button)findViewById(R.id.btn_SSetings);
        matchButton=(Button)findViewById(R.id.btn_SMatch);
        messageTextView=(TextView)findViewById(R.id.btn_SMsgNot);
        computerHoroscopeButton=(Button)findViewById(R.id.btn_SComputerHoroscope);
        askAstrologerButton=(Button)findViewById(R.id.btn_SAskAstrologer);
        astroReportButton=(Button)findViewById(R.id.btn_astroReport);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        String msgRead=prefs.getString("msgread","");
        // Stored as a string and "0" when absent.
        msgNumber=Integer.parseInt(prefs.getString("msgnum","0"));
        // The indicator stays visible only when "msgread" is "F" in any case and "msgdata" is
        // non-empty; for example, "f" with empty data first shows it and then hides it.
        if(msgRead.equalsIgnoreCase("F")){
        	messageTextView.setVisibility(View.VISIBLE);
        	messageTextView.setText("i");
        	msgData=prefs.getString("msgdata","");
        	msgUrl=prefs.getString("msgurl","");
        	if(msgData.equalsIgnoreCase("")){
        		messageTextView.setVisibility(View.INVISIBLE);
        	}
        }else{
        	messageTextView.setVisibility(View.INVISIBLE);
        }
        messageTextView.setOnClickListener(new MessageClickListener(this));
        
        //Set Events
        openButton.setOnClickListener(new OpenHoroListener(this));
        matchButton.setOnClickListener(new MatchClickListener(this));
        addButton.setOnClickListener(new AddClickListener(this));
       horraryButton.setOnClickListener(new HorraryClickListener(this));
       settingsButton.setOnClickListener(new SettingsClickListener(this));
       dailyPredButton.setOnClickListener(new PredictionClickListener(this));
       panchangButton.setOnClickListener(new PanchangClickListener(this));
       computerHoroscopeButton.setOnClickListener(new OpenCsfMobileListener(this));
       askAstrologerButton.setOnClickListener(new OpenCsfWebsiteListener(this));
       findViewById(R.id.btn_SAstrowealth).setOnClickListener(new LaunchAstrowealthListener(this));
       
       // The report screen opens only when isOfflineMode returns false; offline, the toast is all
       // that happens.
       astroReportButton.setOnClickListener(new View.OnClickListener() {
    	   
    	   @Override
    	   public void onClick(View v) {
    		   if(!isOfflineMode()){
	    		   Intent intent=new Intent(StartPointActivity.this,AstrowealthIntro.class);
	   			   startActivity(intent);
    		   }
    	   }
       });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
	
	
}
