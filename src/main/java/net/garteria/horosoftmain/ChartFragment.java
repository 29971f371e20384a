/*
 * Shows a horoscope chart with a line of position values, and hosts the dialog that starts a
 * transit chart download. State lives in static fields so that click listeners and background
 * tasks can reach it. onCreateView must run first, because it stores the views and the orientation
 * that showChart and the dialog read. showChart draws either a stored chart ("A" or "N", read from
 * the database for MainActivity.horoscopeId) or a transit chart ("T") parsed from a server reply.
 * The location dialog writes country, city and dateTime through SubmitLocationClickListener, and
 * the city and chart tasks read them back.
 */
package net.garteria.horosoftmain;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.Calendar;

public class ChartFragment extends Fragment{

	private static LinearLayout chartLayout;
	static View chartView;
	public static Dialog locationDialog;
	private static int orientation;
	private static TextView degreesText;
	
	//ad view...
	private static AdView landscapeAd,portraitAd;

	/**
	 * Location and time for the transit request: set when the location dialog is submitted and
	 * read by the city and chart tasks; cityId is filled from the city lookup reply.
	 */
	static String country = "India", city = "", cityId = "",dateTime="";

	/**
	 * Chart selector links: the selected one gets an opaque black background and the others a
	 * fully transparent one.
	 */
	static TextView ascLink,nirLink,transitLink;
	
	
	/**
	 * Builds and shows the location dialog, pre-filled with the stored country and city and with
	 * the current date and time; its submit listener starts the city check.
	 */
	static void showLocationDialog(){
		//show location dialog...
		try{
			locationDialog = new Dialog(MainActivity.appContext, android.R.style.Theme_Holo_Dialog);
			locationDialog.setContentView(R.layout.location);
			locationDialog.setTitle("Change Location, Date & Time : ");
			Spinner	spC=(Spinner)locationDialog.findViewById(R.id.spinCountry);
			EditText edittextC=(EditText)locationDialog.findViewById(R.id.txtCity);
			Spinner spYear = (Spinner)locationDialog.findViewById(R.id.spinYear);
			Spinner spMonth = (Spinner)locationDialog.findViewById(R.id.spinMonth);
			Spinner spDay = (Spinner)locationDialog.findViewById(R.id.spinDay);
			Spinner spHour = (Spinner)locationDialog.findViewById(R.id.spinHour);
			Spinner spMin = (Spinner)locationDialog.findViewById(R.id.spinMin);
			Spinner spSec = (Spinner)locationDialog.findViewById(R.id.spinSec);
			// Selects the first country entry that matches country, ignoring case; with no match
			// the spinner keeps its default selection.
			for (int i=0;i<spC.getCount();i++){
				
				String value=spC.getItemAtPosition(i).toString();
				
				if(value.equalsIgnoreCase(country)){
					
					spC.setSelection(i);
					break;
				}
			}
			
			edittextC.setText(city);
			//set initial date time...
			try{
				Calendar c = Calendar.getInstance(); 
				// Spinner positions are zero-based, so day 1 maps to position 0; Calendar.MONTH is
				// already zero-based, so (MONTH+1)-1 is the position itself.
				spDay.setSelection(c.get(Calendar.DATE)-1);
				spMonth.setSelection((c.get(Calendar.MONTH)+1)-1);
				int yearInt = c.get(Calendar.YEAR);
				// Years are matched by their text, so the year list may start at any year; with no
				// match the spinner keeps its default.
				for (int i=0;i<spYear.getCount();i++){
					
					String value=spYear.getItemAtPosition(i).toString();
					
					if(value.equalsIgnoreCase(yearInt+"")){
						
						spYear.setSelection(i);
						break;
					}
				}
				// Calendar.HOUR runs 0 to 11, so PM hours get 12 added to index a 24-hour spinner:
				// 3 PM gives 3 + 12 = 15.
				int ampm=c.get(Calendar.AM_PM);
				int hourInt = c.get(Calendar.HOUR);
				if(hourInt<12 && ampm==Calendar.PM)hourInt+=12;
				spHour.setSelection(hourInt);
				spMin.setSelection(c.get(Calendar.MINUTE));
				spSec.setSelection(c.get(Calendar.SECOND));
			}catch(Exception e){}
			((Button)locationDialog.findViewById(R.id.btnCClose)).setOnClickListener(new DismissClickListener());
			((Button)locationDialog.findViewById(R.id.btnCSubmit)).setOnClickListener(new SubmitLocationClickListener(edittextC,spDay,spMonth,spYear,spHour,spMin,spSec,spC));
			locationDialog.show();
		}catch(Exception e){
			Toast.makeText(MainActivity.appContext, "Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Draws the chart of the given type into chartLayout. "A" and "N" read stored chart and
	 * position data for the current horoscope, and "T" parses otherData and also rewrites the
	 * degrees line. Any failure, including a malformed reply, ends in a toast.
	 */
	static void showChart(String type,String otherData){
		try{
			String chartData = "";
			// Ads load only when HoroscopeUtils reports the plan inactive and the current
			// orientation's layout contains that ad view.
			if(orientation==Configuration.ORIENTATION_LANDSCAPE){
				//show landscape ads
				if(HoroscopeUtils.isPlanInactive(chartView.getContext()) && landscapeAd != null){
					AdRequest adRequest = new AdRequest();
					landscapeAd.loadAd(adRequest);
				}
			}else if(orientation==Configuration.ORIENTATION_PORTRAIT){
				if(HoroscopeUtils.isPlanInactive(chartView.getContext()) && portraitAd != null){
					AdRequest adRequest = new AdRequest();
					portraitAd.loadAd(adRequest);
					
					//set ad color...
					portraitAd.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
				}
			}
		
			// With no horoscope selected (-1), nothing is redrawn and the old chart stays.
			if(MainActivity.horoscopeId != -1){
				chartLayout.invalidate();
				// Clears the previous chart so that only one ChartView is shown at a time.
				chartLayout.removeAllViews();
				chartLayout.clearAnimation();
				chartLayout.setVisibility(View.VISIBLE);
				ChartView chart = new ChartView(chartView.getContext());
				String pposData = "";
				HoroDbHelper helper = new HoroDbHelper(chartView.getContext());
				if (type.equalsIgnoreCase("A")) {
					chartData = helper.getHoroData("CHARTASC", MainActivity.horoscopeId);
					pposData = helper.getHoroData("PPOS",MainActivity.horoscopeId);
				} else if (type.equalsIgnoreCase("N")) {
					chartData = helper.getHoroData("CHARTNBC", MainActivity.horoscopeId);
					pposData =  helper.getHoroData("PPOS",MainActivity.horoscopeId);
				} else if (type.equalsIgnoreCase("T")) {
					/* Transit chart View */
					chartData = otherData.split("#T#")[2].split("#R#")[1].split("#C#")[1];
					// Position data is the second #T# part without its first five characters.
					pposData =  otherData.split("#T#")[1].substring(5);
					
					//set with positions...
					
					String[] temp = otherData.split("#T#")[1].split("#R#");
					String postionValues = "";
					// Sections from index 2 on are positions. Each one except the last is labelled
					// planetAbbrs[index - 2], so index 2 takes the first abbreviation; the last is
					// labelled with the ayanamsa name.
					for(int attrVal=2;attrVal<temp.length;attrVal++){
						String postionValue;
						int[] posParts = HoroscopeUtils.splitLongitude(Long.parseLong(temp[attrVal].split("#C#")[1]));
						// Two values from splitLongitude, each padded to two digits and joined by
						// "." for English or "-" otherwise: 7 and 5 give "07.05".
						String degreeValue =  String.format("%02d", posParts[2]) + (MainActivity.language.equalsIgnoreCase("ENG") ? "." : "-") + String.format("%02d", posParts[3]);
						if(attrVal != temp.length-1){
							postionValue = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[ attrVal-2], MainActivity.language);
						}else{
							String ayan = "";
							try{
								// The ayanamsa setting is 1-based, hence the -1; if the lookup
								// fails, the label is left empty.
								ayan = chartView.getResources().getStringArray(MainActivity.language.equalsIgnoreCase("ENG") ? R.array.ayanoptions : R.array.ayanoptionshindi)[MainActivity.horoscope.getAyanamsha() - 1];
							}catch(Exception e1){}
							postionValue = "\n" + (MainActivity.language.equalsIgnoreCase("ENG") ? ayan + " Ayanamsa" : ayan + " v;uka'k %" );
						}
						
						postionValues = postionValues + postionValue +  (MainActivity.language.equalsIgnoreCase("ENG") ? "=" : "¾" ) + degreeValue + " ";
					}
					degreesText.setText(postionValues);
				}
				// An empty chart string adds no view, so the layout stays empty.
				if (!chartData.equals("")) {
					// Keeps only the text after the last '#'; with no '#', lastIndexOf gives -1
					// and the whole string is kept.
					chartData = chartData.substring(chartData.lastIndexOf("#") + 1);
					chart.setChartData(chartData,HoroscopeUtils.markRetrograde(pposData));
					chartLayout.addView(chart);
				}
			}
		}catch(Exception e){
			Toast.makeText(chartView.getContext(), "Sorry! Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fills the static view fields that showChart, the listeners and the tasks use; they
		// always point at the most recently inflated layout.
		chartView = inflater.inflate(R.layout.activity_chart, container, false);
		chartLayout=(LinearLayout)chartView.findViewById(R.id.childChartLayout);
		landscapeAd = (AdView)chartView.findViewById(R.id.garteriaAddChartLandIAB_MRECT);
		ScrollView mainView = (ScrollView)chartView.findViewById(R.id.cvChartMain);
		// These background views exist only in some layouts, so each is null-checked.
		if(mainView != null)mainView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
		ScrollView mainlScrollView = (ScrollView)chartView.findViewById(R.id.cvChartMainScroll);
		if(mainlScrollView != null)mainlScrollView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
		portraitAd = (AdView)chartView.findViewById(R.id.garteriaAddChartPort);
		ascLink = (TextView)chartView.findViewById(R.id.txtAscLink);
		nirLink = (TextView)chartView.findViewById(R.id.txtNirLink);
		transitLink= (TextView)chartView.findViewById(R.id.txtTransitLink);
		orientation=getResources().getConfiguration().orientation;
		degreesText = (TextView)chartView.findViewById(R.id.txtPlDegreeMainChart);
		if(degreesText != null){
			try{
				String pref_city = MainActivity.prefs.getString("DEFCITY", "");
				// A saved default city replaces the city the dialog starts with.
				if(!pref_city.equals(""))city = pref_city;
				HoroDbHelper helper = new HoroDbHelper(chartView.getContext());
				String pposData = helper.getHoroData("PPOS",MainActivity.horoscopeId);
				String[] temp = pposData.split("#R#");
				degreesText.setTypeface(MainActivity.typeface,MainActivity.latinFlag);
				degreesText.setTextSize(MainActivity.language.equalsIgnoreCase("ENG") ? 25 : 30);
				String postionValue = "";
				// Builds the same degrees line as the transit branch of showChart, but from the
				// stored position data.
				for(int attrVal=2;attrVal<temp.length;attrVal++){
					String positionVal;
					int[] posParts = HoroscopeUtils.splitLongitude(Long.parseLong(temp[attrVal].split("#C#")[1]));
					String degreeValue =  String.format("%02d", posParts[2]) + (MainActivity.language.equalsIgnoreCase("ENG") ? "." : "-") + String.format("%02d", posParts[3]);
					if(attrVal != temp.length-1){
						positionVal = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[ attrVal-2], MainActivity.language);
					}else{
						String ayan = "";
						try{
							ayan = chartView.getResources().getStringArray(MainActivity.language.equalsIgnoreCase("ENG") ? R.array.ayanoptions : R.array.ayanoptionshindi)[MainActivity.horoscope.getAyanamsha() - 1];
						}catch(Exception e1){}
						positionVal = "\n" + (MainActivity.language.equalsIgnoreCase("ENG") ? ayan + " Ayanamsa" : ayan + " v;uka'k %" );
					}
					
					postionValue = postionValue + positionVal +  (MainActivity.language.equalsIgnoreCase("ENG") ? "=" : "¾" ) + degreeValue + " ";
				}
				degreesText.setText(postionValue);
			}catch(Exception e){
				// Shows the exception's own message rather than a fixed text.
				Toast.makeText(chartView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
			
		}
		try{
			ascLink.setOnClickListener(new AscLinkClickListener(ChartFragment.this));
			nirLink.setOnClickListener(new NirLinkClickListener(ChartFragment.this));
			transitLink.setOnClickListener(new TransitLinkClickListener(ChartFragment.this));
			// Opens on the stored ascendant chart with its link highlighted; errors here are
			// ignored.
			showChart("A", "");// show natal chart...
			ascLink.setBackgroundColor(Color.argb(255, 0, 0, 0));
		}catch(Exception e){}
		return chartView;
	}


}
