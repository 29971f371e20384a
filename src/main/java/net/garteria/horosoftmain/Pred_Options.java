/*
 * Lets the user choose a zodiac sign and a daily, weekly or monthly span, then starts a
 * prediction. onCreate gives each of the twelve sign buttons its own listener class, each built
 * with this activity. openPrediction turns the checked radio button into a one-letter frequency,
 * stores it and the sign number in static fields, logs an analytics event and runs PredictionTask.
 * onStart and onStop report the screen to EasyTracker.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public class Pred_Options extends Activity 
{
  static RadioButton dailyRadio;
  static RadioButton weeklyRadio;
  static RadioButton monthlyRadio;
  /**
   * Set to "d", "w" or "m" by openPrediction; if no radio button is checked it keeps its previous
   * value, which starts as null.
   */
  static String frequency;
  static int rashi;
  static Button ariesButton;
  static Button taurusButton;
  static Button geminiButton;
  static Button cancerButton;
  static Button leoButton;
  static Button virgoButton;
  static Button libraButton;
  static Button scorpioButton;
  static Button sagittariusButton;
  static Button capricornButton;
  static Button aquariusButton;
  static Button piscesButton;
  
  final void openPrediction(int rashi)
  {
	if(dailyRadio.isChecked())
	  frequency="d";
	else if(weeklyRadio.isChecked())
	  frequency="w";
	else if(monthlyRadio.isChecked())
	  frequency="m";
	  
    // Stored, like frequency, in a static field before the task starts, so the value outlives this
    // call.
    Pred_Options.rashi=rashi;
      
    // Google analytics
    String eventLabel = "Argdata : Freq="+frequency+" Rashi="+
    					Pred_Options.rashi;
	
	// The event label reads, for example, "Argdata : Freq=w Rashi=3", with category "ui_action",
	// action "button_press" and no value.
	Tracker tracker=EasyTracker.getInstance(this);
	tracker.send(MapBuilder.createEvent("ui_action",
			"button_press", eventLabel, null).build());		
		
    // Execute the task
    new PredictionTask(this).execute();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_pred__options);
    
	// Radio buttons for the frequency
	dailyRadio=(RadioButton) findViewById(R.id.radioDaliy);
	weeklyRadio=(RadioButton) findViewById(R.id.radioWeekly);
	monthlyRadio=(RadioButton) findViewById(R.id.radioMonthly);
	
	// Buttons for signs
	ariesButton=(Button) findViewById(R.id.btn_SignsAries);
	taurusButton=(Button) findViewById(R.id.btn_SignsTauras);
	geminiButton=(Button) findViewById(R.id.btn_SignsGemini);
	cancerButton=(Button) findViewById(R.id.btn_SignsCancer);
	leoButton=(Button) findViewById(R.id.btn_SignsLeo);
	virgoButton=(Button) findViewById(R.id.btn_SignsVirgo);
	libraButton=(Button) findViewById(R.id.btn_SignsLibra);
	scorpioButton=(Button) findViewById(R.id.btn_SignsScorpio);
	sagittariusButton=(Button) findViewById(R.id.btn_SignsSagittarius);
	capricornButton=(Button) findViewById(R.id.btn_SignsCapricorn);
	aquariusButton=(Button) findViewById(R.id.btn_SignsAquarius);
	piscesButton=(Button) findViewById(R.id.btn_SignsPisces);
	
	ariesButton.setOnClickListener(new PredOption1Listener(this));
	taurusButton.setOnClickListener(new PredOption2Listener(this));
	geminiButton.setOnClickListener(new PredOption3Listener(this));
	cancerButton.setOnClickListener(new PredOption4Listener(this));
	leoButton.setOnClickListener(new PredOption5Listener(this));
	virgoButton.setOnClickListener(new PredOption6Listener(this));
	libraButton.setOnClickListener(new PredOption7Listener(this));
	scorpioButton.setOnClickListener(new PredOption8Listener(this));
	sagittariusButton.setOnClickListener(new PredOption9Listener(this));
	capricornButton.setOnClickListener(new PredOption10Listener(this));
	aquariusButton.setOnClickListener(new PredOption11Listener(this));
	piscesButton.setOnClickListener(new PredOption12Listener(this));				
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    return true;
  }
  
  @Override
  public void onStart() 
  {
    super.onStart();
    // Paired with activityStop in onStop, so EasyTracker sees when this screen starts and stops.
    EasyTracker.getInstance(this).activityStart(this);
  }
  
  @Override
  public void onStop() 
  {
    super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
  }

}
