/*
 * Shows a day's panchang on a screen built in code. onCreate stamps the current date and time into
 * displayDateTime, adds a "Change Location" button above an empty content area and starts
 * CityListTask. showPanchang takes a text reply, splits it on "#T#", "#R#" and "#C#" markers, and
 * fills the content area with a details block and four titled tables. showLocationDialog opens a
 * form prefilled from the static pending and display fields and hands its widgets to
 * PanchangSubmitListener. All state is in static fields, so the dialog, the layouts and the last
 * reply outlive any single instance; the reply is also saved in the instance bundle.
 */
package net.garteria.horosoftmain;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Calendar;

public class PanchangResult extends android.support.v7.app.ActionBarActivity {
 /**
  * Kept static so that showPanchang can dismiss the location form opened by showLocationDialog
  * when a new reply arrives.
  */
 public static Dialog dialog;
 /**
  * Holds everything showPanchang draws; it is emptied before each render that passes the error
  * check, so two replies are not mixed on screen.
  */
 static LinearLayout contentLayout;
 static LinearLayout rootLayout;
 static LinearLayout buttonLayout;
 public static SharedPreferences preferences;
 /**
  * Unit for heading sizes only; body text goes through the one-argument setTextSize, which reads
  * the number as scaled pixels.
  */
 public static int textSizeUnit=TypedValue.COMPLEX_UNIT_DIP;
 public static int bodyTextSize;
 public static int headingTextSize;
 public static int unitMode=TypedValue.COMPLEX_UNIT_DIP;
 
 /**
  * Last raw reply; it is saved into the instance bundle and read back from it under the key
  * "PanchangData".
  */
 public static String panchangData = "";
 public static String displayCountry="India";
 public static String displayCity="Delhi";
 /**
  * Expected in the fixed form dd/MM/yyyy HH:mm:ss, because showPanchang and showLocationDialog cut
  * it by character position.
  */
 public static String displayDateTime="01/01/2014 12:35:00";
 
 public static String cachedData="";
 
 // Latest location
 public static String pendingCountry="India";
 /**
  * An empty value makes showLocationDialog prefill today's date instead of parsing
  * displayDateTime.
  */
 public static String pendingCity="";
 
 // Shows the received panchang data
 void showPanchang(String panchangData)
 {
	// The location form is closed first, so it goes away even when the render below fails.
	if(dialog!=null) dialog.dismiss();
 
	PanchangResult.panchangData=panchangData; // Set the latest data...
	// A reply shorter than five characters makes substring throw, which lands in the same catch as
	// an "ERROR" reply or a missing field further on.
	try
	  {
		 // Showing error
		 if(PanchangResult.panchangData.substring(0,5).equalsIgnoreCase("ERROR"))
			throw new Exception("Error in recieving data.");
 
		 // Convert the string to result
		 contentLayout.removeAllViews();
 
		 // The reply is read from the section after the first "#T#" and up to the next one; it
		 // must hold at least 52 "#R#" records, because Hora reads up to record 51.
		 String[] details=PanchangResult.panchangData.split("#T#");
		 // If there is no "#", indexOf gives -1 and index+1 is 0, so the whole section is kept.
		 int index=details[1].indexOf("#");
		 // Everything up to and including the first "#" is dropped before the records are split,
		 // so record 0 is that leftover head; field 0 of every record is also never displayed.
		 String[] resData=details[1].substring(index+1).split("#R#");
		 if(resData!=null)
		 {
		  // The details block built next shows only the first ten characters of displayDateTime,
		  // which is the dd/MM/yyyy part.
		  contentLayout.removeAllViews();
		  
		  // Adding the current details
		  String detailsStr="Current details : \n"
	                        + "Country = "+displayCountry+" \n"
	                        + "City = "+displayCity+" \n"
		 		            + "Date = "+displayDateTime.substring(0,10); // Display only the date portion..
		  TextView currDetailsView=new TextView(this);
		  currDetailsView.setText(detailsStr);
		  
		  currDetailsView.setGravity(Gravity.LEFT);
		  currDetailsView.setTextColor(getResources().getColor(R.color.headtextcolor));
		  currDetailsView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		  currDetailsView.setTextSize(textSizeUnit, headingTextSize);
		  contentLayout.addView(currDetailsView);
		  
		  TextView panchangTitle=new TextView(this);
		  panchangTitle.setText("-- Panchang --");
		  panchangTitle.setGravity(Gravity.CENTER);
		  panchangTitle.setTextColor(getResources().getColor(R.color.headtextcolor));
		  panchangTitle.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		  panchangTitle.setTextSize(textSizeUnit, headingTextSize);

		  contentLayout.addView(panchangTitle);
		  
		  // Table for main data
		  TableLayout tableView=new TableLayout(this);
		  
		  contentLayout.addView(tableView);
		  
		  // Inner elements layouts
		  TableLayout.LayoutParams rowParam=new TableLayout.LayoutParams(
				            TableLayout.LayoutParams.WRAP_CONTENT,
				            TableLayout.LayoutParams.WRAP_CONTENT);
		  // The top margin goes only on each entry's first row, so an "Upto" row sits flush under
		  // its entry.
		  rowParam.setMargins(0, 10, 0, 0);
	
		  // Records 1 to 11 become the main table; record 9 is skipped here and drawn in its own
		  // section further down.
		  for(int k=1;k<=11;k++)
		  {
			// Skip rahu kaal
			if(k==9)
			 continue;
			
		    String coreInfo=resData[k];
		       
		    // Create row
		    TableRow newRow=new TableRow(this);
		       
		    // Spliting
		    String[] splitData=coreInfo.split("#C#",-1);
 
		    // The split with limit -1 keeps trailing empty fields, so a record ending in "#C##C#"
		    // still has fields 3 and 4, as empty strings, instead of a shorter array.
		    String starts=splitData[1];
		    String ends=splitData[2];
		    TextView textStart=new TextView(this);
		    textStart.setText(starts+" ");
		    textStart.setGravity(Gravity.LEFT);
		    textStart.setPadding(10, 5, 0, 5);
		    textStart.setTypeface(null, Typeface.BOLD);
		    textStart.setTextColor(Color.BLACK);
		       
		    textStart.setTextSize(bodyTextSize);
		    newRow.addView(textStart);
		       
		    TextView textEnds=new TextView(this);
		    textEnds.setText(ends+" ");
		    textEnds.setGravity(Gravity.LEFT);
		    textEnds.setPadding(10, 5, 0, 5);
		    textEnds.setTextColor(Color.BLACK);
		    textEnds.setTextSize(bodyTextSize);
		    newRow.addView(textEnds);
		       
		    // Add an "Upto" row when both next values are present
		    String nextStart=splitData[3],nextEnd=splitData[4];
		    // When fields 3 and 4 are both non-empty, the entry row is added at once and a second
		    // row is started, with "Upto : " plus field 3 as its text.
		    if(nextStart.length()>0 && nextEnd.length()>0)
		    {
		      newRow.setLayoutParams(rowParam);
		      newRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		      tableView.addView(newRow);
		      
		      // Create new row
		      newRow=new TableRow(this);
		       
		      TextView nextText=new TextView(this);
		      nextText.setText("Upto : "+nextStart);
		      nextText.setGravity(Gravity.LEFT);
		      nextText.setTextColor(Color.BLACK);
		      nextText.setPadding(10, 5, 0, 5);
		      nextText.setTextSize(bodyTextSize);
		      newRow.addView(nextText);
		       
		      TextView nextEnds=new TextView(this);
		      nextEnds.setText(" ");
		      nextEnds.setGravity(Gravity.LEFT);
		      nextEnds.setTextColor(Color.BLACK);
		      nextEnds.setPadding(10, 5, 0, 5);
		      nextEnds.setTextSize(bodyTextSize);
		      newRow.addView(nextEnds);
		    }
		    else
		      newRow.setLayoutParams(rowParam);
		       
		    // Adds whichever row is current: either the lone entry row, or the Upto row when the
		    // branch above has already added the entry row.
		    newRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		    tableView.addView(newRow);
		  }
	
		  TextView rahuTitle=new TextView(this);
		  rahuTitle.setText("-- Rahu Kaal --");
		  rahuTitle.setGravity(Gravity.CENTER);
		  rahuTitle.setTextColor(getResources().getColor(R.color.headtextcolor));
		  rahuTitle.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		  rahuTitle.setTextSize(textSizeUnit, headingTextSize);
		  contentLayout.addView(rahuTitle);

		  TableLayout rahuTableView=new TableLayout(this);
		  contentLayout.addView(rahuTableView);
		  
		  // Processing Rahu Kalam
		  String rahuKalam=resData[9];
		  
		  // Create row
		  TableRow rahuRow=new TableRow(this);
		  // This split has no -1 limit, so trailing empty fields are dropped; the start and end
		  // times are read from fields 2 and 3.
		  String[] splitRahu=rahuKalam.split("#C#");
		  // Each ':' becomes " hr.  - ", so a field of "07:30" reads "Start From  : 07 hr.  - 30
		  // mt.".
		  String rowTextRahu="Start From  : "+splitRahu[2].replace(":", " hr.  - ")+" mt.";
		  String rowTextRahuEnd="      End  : "+splitRahu[3].replace(":", " hr.  - ")+" mt.";
		  TextView rahuText=new TextView(this);
		  rahuText.setText(rowTextRahu);
		  rahuText.setTypeface(null, Typeface.BOLD);
		  rahuText.setGravity(Gravity.LEFT);
		  rahuText.setPadding(20, 0, 0, 0);
		  
		  rahuText.setTextSize(bodyTextSize);
		  rahuText.setTextColor(Color.BLACK);
		  rahuRow.addView(rahuText);
		  rahuRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		  rahuTableView.addView(rahuRow);
		  
		  // Row for end
		  rahuRow=new TableRow(this);
		  rahuText=new TextView(this);
		  rahuText.setText(rowTextRahuEnd);
		  rahuText.setTextColor(Color.BLACK);
		  rahuText.setTypeface(null, Typeface.BOLD);
		  
		  rahuText.setGravity(Gravity.LEFT);
		  rahuText.setPadding(20, 0, 0, 0);
		  rahuText.setTextSize(bodyTextSize);
		  rahuRow.addView(rahuText);
		  rahuRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		  rahuTableView.addView(rahuRow);
		  
		  TextView chaughadiaTitle=new TextView(this);
		  chaughadiaTitle.setText("-- Chaughadia --");
		  chaughadiaTitle.setGravity(Gravity.CENTER);
		  chaughadiaTitle.setTextColor(getResources().getColor(R.color.headtextcolor));
		  chaughadiaTitle.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		  chaughadiaTitle.setTextSize(textSizeUnit, headingTextSize);
		  contentLayout.addView(chaughadiaTitle);

		  TableLayout chaughadiaTableView=new TableLayout(this);
		  contentLayout.addView(chaughadiaTableView);

		  TextView rowText;
		  
		  String[] headings=new String[]{" Day "," Night "}; 
		  TableRow head=new TableRow(this);
		   
		  TableRow.LayoutParams layoutParam=new TableRow.LayoutParams(
				     TableRow.LayoutParams.WRAP_CONTENT,
                     TableRow.LayoutParams.WRAP_CONTENT);
		   
		  // Each heading spans two columns, which match the two cells that every data row puts
		  // under Day and under Night.
		  layoutParam.span=2;
		  
		  for(int k=0;k<headings.length;k++)
		  {
	        rowText=new TextView(this);
		    rowText.setText(headings[k]);
		    rowText.setTypeface(null, Typeface.BOLD);
		    rowText.setGravity(Gravity.CENTER); 
		    rowText.setTextColor(Color.BLACK);
		  
		    rowText.setTextSize(bodyTextSize);
		    head.addView(rowText,layoutParam);
		  }
		  head.setBackgroundColor(HoroscopeUtils.getPrimaryColor48(this));
		  chaughadiaTableView.addView(head);
		   
		  // Fill the chaughadia info
		  for(int i=12;i<=19;i++)
		  {
			String chaughaadiDay=resData[i];
		    String chaughaadiNight=resData[i+8];
		    // Create a row
		    TableRow row=new TableRow(this);
		    row.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		     
		    // Fields 1 and 2 of each side fill its two columns, aligned left and right.
		    String[] info=chaughaadiDay.split("#C#");
		    String[] infoN = chaughaadiNight.split("#C#");
		     
		    // Adding the columns for days
		    rowText=new TextView(this);
		    String textString=info[1];
		    rowText.setText(textString);
		    rowText.setGravity(Gravity.LEFT);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    rowText=new TextView(this);
		    textString=info[2];
		    rowText.setText(textString);
		    rowText.setGravity(Gravity.RIGHT);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		     
		    // Adding the columns for night
		    rowText=new TextView(this);
		    textString=infoN[1];
		    rowText.setText(textString);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setGravity(Gravity.LEFT);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    rowText=new TextView(this);
		    textString=infoN[2];
		    rowText.setText(textString);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setGravity(Gravity.RIGHT);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    chaughadiaTableView.addView(row);
		  }
		  
		  TextView horaTitle=new TextView(this);
		  horaTitle.setText("-- Hora --");
		  horaTitle.setGravity(Gravity.CENTER);
		  horaTitle.setTextColor(getResources().getColor(R.color.headtextcolor));
		  horaTitle.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		  horaTitle.setTextSize(textSizeUnit, headingTextSize);
		  contentLayout.addView(horaTitle);

		  TableLayout horaTableView=new TableLayout(this);
		  contentLayout.addView(horaTableView);
		  
		  headings= new String[]{" Day "," Night "}; 
		  head=new TableRow(this);
		   
		  // A fresh params object with a span of 2 is built for the Hora header, again covering
		  // two cells per side.
		  layoutParam=new android.widget.TableRow.LayoutParams(
				     android.widget.TableRow.LayoutParams.WRAP_CONTENT,
                     android.widget.TableRow.LayoutParams.WRAP_CONTENT);
		  layoutParam.span=2;
		   
		  for(int k=0;k<headings.length;k++)
		  {
		    rowText=new TextView(this);
		    rowText.setText(headings[k]);
		    rowText.setTypeface(null, Typeface.BOLD);
		    rowText.setGravity(Gravity.CENTER); 
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    head.addView(rowText,layoutParam);
		  }
		  head.setBackgroundColor(HoroscopeUtils.getPrimaryColor48(this));
		  horaTableView.addView(head);
		  // Twelve day records, 28 to 39, are each paired with the night record twelve later (40
		  // to 51).
		  for(int i=28;i<=39;i++)
		  {
		    String horaDay=resData[i];
		    String horaNight = resData[i+12];
		    TableRow row=new TableRow(this);
		    row.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
		     
		    String[] info=horaDay.split("#C#");
		    String[] infoN=horaNight.split("#C#");
		     
		    rowText=new TextView(this);
		    String textString=info[1];
		    rowText.setText(textString);
		    rowText.setGravity(Gravity.LEFT);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    rowText=new TextView(this);
		    textString=info[2];
		    rowText.setText(textString);
		    rowText.setGravity(Gravity.RIGHT);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    rowText=new TextView(this);
		    textString=infoN[1];
		    rowText.setText(textString);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setGravity(Gravity.LEFT);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		     
		    rowText=new TextView(this);
		    textString=infoN[2];
		    rowText.setText(textString);
		    rowText.setPadding(10, 0, 20, 0);
		    rowText.setGravity(Gravity.RIGHT);
		    rowText.setTextColor(Color.BLACK);
		    rowText.setTextSize(bodyTextSize);
		    row.addView(rowText);
		    
		    horaTableView.addView(row);
		  }	
		}
	  }
	  catch(Exception e0)
	  {
		// Any failure, from a short reply to a missing field, ends here; sections already added to
		// contentLayout stay on screen.
		Toast.makeText(this, "Sorry! Error occured in current process. Please try again later.", Toast.LENGTH_LONG).show(); 
	  }
  }

 // method for dialog for country selection
 final void showLocationDialog()
 {
   try{
	 dialog=new Dialog(this,android.R.style.Theme_Holo_Dialog);
	 dialog.setContentView(R.layout.location);
	 dialog.setTitle("Change Location, Date & Time : ");
	 Spinner country = (Spinner) dialog.findViewById(R.id.spinCountry);
	 EditText city = (EditText) dialog.findViewById(R.id.txtCity);
	 Spinner year = (Spinner) dialog.findViewById(R.id.spinYear);
	 Spinner month = (Spinner) dialog.findViewById(R.id.spinMonth);
	 Spinner day= (Spinner) dialog.findViewById(R.id.spinDay);
	 Spinner hour = (Spinner) dialog.findViewById(R.id.spinHour);
	 Spinner minute = (Spinner) dialog.findViewById(R.id.spinMin);
	 Spinner second = (Spinner) dialog.findViewById(R.id.spinSec);
	 
	 // Hide the time components
	 hour.setVisibility(View.GONE);
	 // Only the date is asked for; the time spinners stay in the form, hidden, but still get
	 // selections below and are passed to the submit listener.
	 minute.setVisibility(View.GONE);
	 second.setVisibility(View.GONE);
	 
	 // Setting the country
	 for(int i=0;i<country.getCount();i++)
	 {
	   String newCountryV=country.getItemAtPosition(i).toString();
	   // Items are matched without regard to case; with no match the spinner keeps its default
	   // choice.
	   if(!newCountryV.equalsIgnoreCase(PanchangResult.pendingCountry))
		continue;
	  
	   country.setSelection(i);
	   break;
	 }
	  
	 // Set the last city
	 city.setText(PanchangResult.pendingCity);
  
	 // Setting date
	 try{
	   // With an empty pendingCity the form starts from now; otherwise it is rebuilt from
	   // displayDateTime, and any parse failure is swallowed by the empty catch, leaving the
	   // remaining spinners unchanged.
	   if(PanchangResult.pendingCity.equals(""))		  
	   {
		 // Setting current date..
	     Calendar cal = Calendar.getInstance();     
	     // The day and month spinners are treated as starting at 1, so value minus one is the
	     // index; Calendar.MONTH is already zero-based, so January gives 0.
	     day.setSelection(cal.get(Calendar.DATE)-1);
	     month.setSelection((cal.get(Calendar.MONTH)+1)-1);
	     int curYear=cal.get(Calendar.YEAR); 
	     for(int i=0;i<year.getCount();i++)
	     {
	    	 String newyear_value=year.getItemAtPosition(i).toString();
	    	 // Years are matched by their text rather than by offset, since the first year in the
	    	 // spinner is not known here.
	    	 if(!newyear_value.equalsIgnoreCase(curYear+""))
	    		 continue;
	    	 	 		  
	    	 year.setSelection(i);
	    	 break;
	     }
	 		   
	     // For setting the hours...
	     int amPm=cal.get(Calendar.AM_PM);
	     // Calendar.HOUR runs from 0 to 11, so the test below always passes and PM adds 12: 3 PM
	     // gives 15, noon gives 12, midnight gives 0.
	     int hourvalue=cal.get(Calendar.HOUR);
		  
	     if(hourvalue<12 && amPm==Calendar.PM)
	       hourvalue+=12;
	 		  
	     // The hour, minute and second spinners are treated as starting at 0, so the value itself
	     // is the index.
	     hour.setSelection(hourvalue);
	     minute.setSelection(cal.get(Calendar.MINUTE));
	     second.setSelection(cal.get(Calendar.SECOND));
	   }
	   else
	   {
		 // Setting the dates as per the previous value...
	     String value = PanchangResult.displayDateTime;
	     // These are fixed positions in dd/MM/yyyy HH:mm:ss: characters 0–1 are the day, 3–4 the
	     // month, 6–9 the year, 11–12 the hour, 14–15 the minute and 17–18 the second.
	     String dayValue=value.substring(0, 2);
	     String monthValue=value.substring(3, 5);
	     String yearValue=value.substring(6, 10);
	     String hourValue=value.substring(11,13);
	     String minuteValue=value.substring(14,16);
	     String secondValue=value.substring(17,19);
	 		  
	     day.setSelection(Integer.parseInt(dayValue)-1);
	     month.setSelection(Integer.parseInt(monthValue)-1);
	     int curYear=Integer.parseInt(yearValue); 
	     for(int i=0;i<year.getCount();i++)
	     {
	    	 String newyear_value=year.getItemAtPosition(i).toString();
	    	 if(!newyear_value.equalsIgnoreCase(curYear+""))
	    		 continue;
	    	 	 		  
	    	 year.setSelection(i);
	    	 break;
	     }
		  
	     // For setting the hours...
		  int hourv=Integer.parseInt(hourValue);
		  hour.setSelection(hourv);
		  minute.setSelection(Integer.parseInt(minuteValue));
		  second.setSelection(Integer.parseInt(secondValue));
	   }
	 }
	 catch(Exception e0) { }
	  
	 // Cancel button	
	 Button btnNo = (Button) dialog.findViewById(R.id.btnCClose);
	 btnNo.setOnClickListener(new DismissClickListener3(this));
	  
	 // Submit button
	 Button submitBtn = (Button) dialog.findViewById(R.id.btnCSubmit);
	 // The listener gets the widgets themselves rather than their values, so it reads whatever the
	 // user has picked when submit is pressed.
	 submitBtn.setOnClickListener(new PanchangSubmitListener(this,city,day,month,year,hour,minute,second,country));
	  
	 dialog.show();
   }
   catch(Exception e0)
   {
	  Toast.makeText(this, "Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
   }
 } 
   
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.blanklayout);
    
    // Setting date  
	Calendar cal = Calendar.getInstance();     
	int day=cal.get(Calendar.DATE);
	int month=cal.get(Calendar.MONTH)+1; // In this function, month[Jan-0;Feb-1...;Dec-11] and it is adjusted to correct values, ie., [Jan -1, Feb-2,....,Dec-12] 
	int year=cal.get(Calendar.YEAR); 
	
    // For setting the hours...
	int amPm=cal.get(Calendar.AM_PM);
	int hourvalue=cal.get(Calendar.HOUR);
	// This is the same 0–23 conversion as in showLocationDialog, so displayDateTime carries a
	// 24-hour time.
	if(hourvalue<12 && amPm==Calendar.PM)
		hourvalue+=12;
	int minute=cal.get(Calendar.MINUTE);
	int second=cal.get(Calendar.SECOND);
   	 		  
	String dateString=String.format("%02d", day)+"/"+String.format("%02d", month)+"/"+String.format("%04d", year);
	// Every part is zero-padded (day 5 becomes "05", year to four digits), which keeps the fixed
	// substring positions used elsewhere aligned.
	displayDateTime=dateString+" "+String.format("%02d", hourvalue)+":"+String.format("%02d", minute)+":"+String.format("%02d", second);
		
	// Adding change button
	rootLayout=(LinearLayout) findViewById(R.id.blankVerticalLayout);
	
	contentLayout=new LinearLayout(this);
	contentLayout.setOrientation(LinearLayout.VERTICAL);
	
	buttonLayout=new LinearLayout(this);
	LinearLayout.LayoutParams buttonLayoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	buttonLayout.setLayoutParams(buttonLayoutParams);
	
	// The button row is added before the content area, so it stays above whatever showPanchang
	// draws.
	rootLayout.addView(buttonLayout);
	rootLayout.addView(contentLayout);
	
	Button button=new Button(this);
	button.setText("Change Location");
	buttonLayout.addView(button);
	button.setOnClickListener(new RefreshClickListener(this));
 
	// Restoring the previous data if any...
	if(savedInstanceState!=null)
	{
	 // HAND over panchang content..
     PanchangResult.panchangData=savedInstanceState.getString("PanchangData");
     // A bundle without the key yields null; it is replaced with "" so that the field is never
     // null.
     if(PanchangResult.panchangData==null) 
    	 PanchangResult.panchangData="";
	}    
	
	// Setting of the resources...
	PanchangResult.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
	// Ads
	boolean adsEnabled=HoroscopeUtils.isPlanInactive(this);
	// Ads load only when HoroscopeUtils.isPlanInactive returns true, and each ad view is
	// null-checked, since either may be absent from the layout.
	if(adsEnabled)
	{
	  AdView topAdView= (AdView) findViewById(R.id.garteriaAddBlankActTop);
	  AdView bottomAdView= (AdView) findViewById(R.id.garteriaAddBlankActBottom);
	  if(topAdView!=null)
		 topAdView.loadAd(new AdRequest());
	  if(bottomAdView!=null)
	     bottomAdView.loadAd(new AdRequest());
	}
	// Text sizes
	try
	{	  
	  PanchangResult.unitMode=TypedValue.COMPLEX_UNIT_DIP;
	  // Fixed sizes: body text is 16 in scaled pixels and headings are 18 in dip.
	  PanchangResult.bodyTextSize=16;
	  PanchangResult.headingTextSize=18;
	}
	catch(Exception e){}
	
	this.setTitle("Panchang");
	// Started last, once contentLayout, preferences and text sizes are in place.
	new CityListTask(this).execute();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    // No items are added to the menu; returning true still lets it be shown.
    return true;
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) 
  {
	// Only the raw reply is saved; onCreate reads it back under the same key.
	outState.putString("PanchangData", PanchangResult.panchangData);
    super.onSaveInstanceState(outState);
  }
  
}
