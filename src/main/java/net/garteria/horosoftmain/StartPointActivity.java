package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.Context;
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
	static String msgUrl="",msgData="";
	static int msgNumber=0;
	private int msgCounter=0;
	

	//Checks for offline mode of the application
	final boolean isOfflineMode(){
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
		if(HoroUtils.isPlanInactive(this)){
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
        // Throws NumberFormatException if "msgnum" is missing or empty, because the default value
        // is "".
        msgNumber=Integer.parseInt(prefs.getString("msgnum",""));
        if(msgRead.equalsIgnoreCase("F")){
        	messageTextView.setVisibility(View.VISIBLE);
        	messageTextView.setText("i");
        	msgData=prefs.getString("msgdata","");
        	msgUrl=prefs.getString("msgurl","");
        	// An unread flag with empty message text still hides the indicator.
        	if(msgData.equalsIgnoreCase("")){
        		messageTextView.setVisibility(View.INVISIBLE);
        	}
        }else{
        	messageTextView.setVisibility(View.INVISIBLE);
        }
        messageTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Showing message
				
				if(msgCounter%2==0){
					messageTextView.setText(HoroUtils.getMessageData(StartPointActivity.this));
				}
				else
					messageTextView.setText("i");
				msgCounter++;
			}
		});
        
        //Set Events
        openButton.setOnClickListener(new OpenButtonListener(this));
        matchButton.setOnClickListener(new MatchButtonListener(this));
        
        addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent newIntent=new Intent(StartPointActivity.this,HoInformation.class);
				StartPointActivity.this.startActivity(newIntent);
				// These screens finish the start screen, so returning from them does not come back
				// here.
				StartPointActivity.this.finish();				
			}
		});
       horraryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isOfflineMode()){
					Intent newIntent=new Intent(StartPointActivity.this,Horrary.class);
					StartPointActivity.this.startActivity(newIntent);
				}
			}
		});       
       settingsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent newIntent=new Intent(StartPointActivity.this,HoroSettings.class);
				StartPointActivity.this.startActivity(newIntent);
				StartPointActivity.this.finish();
			}
		});
       dailyPredButton.setOnClickListener(new PredictionButtonListener(this));
       panchangButton.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   if(!isOfflineMode()){
    			   Intent newIntent=new Intent(StartPointActivity.this,Panchang.class);
    			   StartPointActivity.this.startActivity(newIntent);
    		   }
    	   }
       });
       computerHoroscopeButton.setOnClickListener(new View.OnClickListener() {
    	   @Override
    	   public void onClick(View v) {
    		   if(!isOfflineMode()){
    			   Intent newIntent=new Intent(StartPointActivity.this,ComputerHoroscope.class);
    			   startActivity(newIntent);
    		   }
    	   }
       });
       askAstrologerButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent newIntent=new Intent(StartPointActivity.this,HoSearch.class);
			startActivity(newIntent);
			finish();
		}
	});
       
       astroReportButton.setOnClickListener(new View.OnClickListener() {
    	   
    	   @Override
    	   public void onClick(View v) {
    		   if(!isOfflineMode()){
	    		   Intent intent=new Intent(StartPointActivity.this,AstroReportActivity.class);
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
	    com.google.a.a.a.p.a((Context) this).a(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    com.google.a.a.a.p.a((Context) this).b(this);
	}
	
	
}
