/*
 * Shows a chart for the current horoscope, a strip of planet degrees, and buttons to change the
 * chart type or request a transit chart. State lives in static fields, so listeners and background
 * tasks can redraw through showChart without a reference to the fragment. onCreateView must run
 * first, because showChart and the dialogs use the chartView, chartContainer and chartTitle it
 * sets. The transit path runs from the location dialog to SubmitLocationListener, CityCheckTask2
 * and TransitChartTask, which ends by calling showChart with the downloaded text.
 */
package net.garteria.horosoftmain;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class ParashariChartFragment extends Fragment {
	static View chartView;
	static LinearLayout mainLayout;
	static LinearLayout headerLayout;
	static LinearLayout chartContainer;
	public static Dialog locationDialog;
	static TextView chartTitle;
	/**
	 * Index into chartNames and into the 26-character slices of the stored chart string; being
	 * static, it outlives the fragment's view.
	 */
	static int chartIndex=0;
	/**
	 * Order matters, because position i selects the i-th 26-character slice of the stored chart
	 * data.
	 */
	static String[] chartNames={"Lagna Chart","Moon Chart","Navamsa","Hora","Dreshkana","Chaturthamsa","Saptamsa","Dasamsa","Dwadasamsa","Bhav","Shodasamsa","Vimsamsa","Chaturvimsamsa","Saptavimsamsa","Trimsamsa","Khavedamsa","Akshavedamsa","Shastiamsa"};

	/**
	 * Builds a new dialog on each call and keeps it in locationDialog so CloseLocationListener and
	 * TransitChartTask can dismiss it. Country and city are prefilled from the last values, and
	 * the date and time from the device clock.
	 */
	static void showLocationDialog() {
		try {
			locationDialog=new Dialog(MainActivity.appContext,android.R.style.Theme_Holo_Dialog);
			locationDialog.setContentView(R.layout.location);
			locationDialog.setTitle("Change Location, Date & Time : ");
			Spinner spinCountry=(Spinner)locationDialog.findViewById(R.id.spinCountry);
			EditText txtCity=(EditText)locationDialog.findViewById(R.id.txtCity);
			Spinner spinYear=(Spinner)locationDialog.findViewById(R.id.spinYear);
			Spinner spinMonth=(Spinner)locationDialog.findViewById(R.id.spinMonth);
			Spinner spinDay=(Spinner)locationDialog.findViewById(R.id.spinDay);
			Spinner spinHour=(Spinner)locationDialog.findViewById(R.id.spinHour);
			Spinner spinMin=(Spinner)locationDialog.findViewById(R.id.spinMin);
			Spinner spinSec=(Spinner)locationDialog.findViewById(R.id.spinSec);
			// Matches spinner entry text against country, ignoring case; if nothing matches, the
			// spinner keeps its default selection.
			for(int i=0;i<spinCountry.getCount();i++){
				if(spinCountry.getItemAtPosition(i).toString().equalsIgnoreCase(country)){spinCountry.setSelection(i);break;}
			}
			txtCity.setText(city);
			try{
				Calendar now=Calendar.getInstance();
				// Positions are zero-based, so day 5 selects position 4; the month's +1 and -1
				// cancel, leaving Calendar's zero-based month, so March (2) selects position 2.
				spinDay.setSelection(now.get(Calendar.DAY_OF_MONTH)-1);
				spinMonth.setSelection((now.get(Calendar.MONTH)+1)-1);
				int year=now.get(Calendar.YEAR);
				for(int i=0;i<spinYear.getCount();i++){
					if(spinYear.getItemAtPosition(i).toString().equalsIgnoreCase(""+year)){spinYear.setSelection(i);break;}
				}
				int amPm=now.get(Calendar.AM_PM);
				int hour=now.get(Calendar.HOUR);
				// HOUR runs 0 to 11, so adding 12 for PM gives 24-hour time: 3 PM becomes 15, used
				// as the spinner position.
				if(hour<12 && amPm==Calendar.PM){hour+=12;}
				spinHour.setSelection(hour);
				spinMin.setSelection(now.get(Calendar.MINUTE));
				spinSec.setSelection(now.get(Calendar.SECOND));
			}
			catch(Exception ex){}
			Button close=(Button)locationDialog.findViewById(R.id.btnCClose);
			close.setOnClickListener(new CloseLocationListener());
			Button submit=(Button)locationDialog.findViewById(R.id.btnCSubmit);
			submit.setOnClickListener(new SubmitLocationListener(txtCity,spinDay,spinMonth,spinYear,spinHour,spinMin,spinSec,spinCountry));
			locationDialog.show();
		} 
		catch (Exception e) {
			Toast.makeText(MainActivity.appContext, "Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * country, city, cityDetails and birthDateTime carry the transit inputs between
	 * SubmitLocationListener, CityCheckTask2 and the dialog prefill.
	 */
	static String country="India";
	static String city="";
	static String cityDetails="";
	static String birthDateTime="";
	/**
	 * An empty transitData draws the stored chart chosen by chartIndex; any other text is parsed
	 * as a TransitChartTask reply.
	 */
	static void showChart(String transitData)
	{
		// Clearing first leaves just the chart drawn by this call in the container.
		chartContainer.removeAllViews();
		chartContainer.clearAnimation();
		HoroDbHelper dbHelper=new HoroDbHelper(chartView.getContext());
		String chartData="";
		String pposData="";
		if(transitData.equalsIgnoreCase("")){
			// The stored CHARTDATA record keeps all charts in one cell, 26 characters each, so
			// chartIndex 2 takes characters 52 to 78.
			chartData=(dbHelper.getHoroData("CHARTDATA", MainActivity.horoscopeId).split("#R#")[1].split("#C#")[1]).substring((chartIndex*26), ((chartIndex*26)+26));
			pposData=dbHelper.getHoroData("PPOS", MainActivity.horoscopeId);
			chartTitle.setText(chartNames[chartIndex]);
		}
		else{
			// Transit text is split into sections on "#T#": section 2 holds the chart cells in the
			// same row and cell layout, and section 1 holds the planet positions after a
			// five-character prefix.
			chartData=(transitData.split("#T#")[2].split("#R#")[1].split("#C#")[1]);
			pposData=(transitData.split("#T#")[1].substring(5));
			chartTitle.setText("Transit Chart");
		}
		ChartView chart=new ChartView(chartView.getContext());
		chart.setBackgroundColor(Color.argb(255, 255, 255, 255));
		chart.setChartData(chartData, HoroscopeUtils.markRetrograde(pposData));
		chartContainer.addView(chart);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept static so showChart, the dialogs and the tasks can reach a Context and this view.
		chartView = inflater.inflate(R.layout.prashari_chart, container, false);
		mainLayout=(LinearLayout)chartView.findViewById(R.id.blankVerticalLayout);
		ScrollView scroll=(ScrollView)chartView.findViewById(R.id.blankLayoutScrollView);
		if(scroll!=null){
			scroll.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
		}
		AdView adPortChart = (AdView)chartView.findViewById(R.id.garteriaAddParBlankPortChartBottom);
		AdView adLandsChart = (AdView)chartView.findViewById(R.id.garteriaAddParBlankLandsChartBottom);
		AdView adLandsChartRight = (AdView)chartView.findViewById(R.id.garteriaAddParBlankLandsChartRight);
		// Only some layouts contain the degree strip; without it this block is skipped.
		TextView textDegrees=(TextView)chartView.findViewById(R.id.txtPlDegreeParChart);
		if(textDegrees!=null){
			try{
				// A non-empty DEFCITY preference replaces the city that the location dialog
				// prefills.
				String defCity=MainActivity.prefs.getString("DEFCITY", "");
				if(!defCity.equals("")){
					city=defCity;
				}
				HoroDbHelper dbHelper=new HoroDbHelper(chartView.getContext());
				String pposData=dbHelper.getHoroData("PPOS", MainActivity.horoscopeId);
				String[] posData=pposData.split("#R#");
				textDegrees.setTypeface(MainActivity.typeface,MainActivity.latinFlag);
				textDegrees.setTextSize(MainActivity.language.equalsIgnoreCase("ENG")?25:30);
				String text="";
				// Rows from index 2 are planets labelled by planetAbbrs[i-2], and the last row is
				// the ayanamsa. Elements 2 and 3 of each split longitude print as two digits each,
				// so 7 and 5 give "07.05" in English and use "-" as the separator otherwise.
				for(int i=2;i<posData.length;i++){
					int[] dms=HoroscopeUtils.splitLongitude(Long.parseLong(posData[i].split("#C#")[1]));
					String degree=String.format("%02d", dms[2])+(MainActivity.language.equalsIgnoreCase("ENG")?".":"-")+String.format("%02d", dms[3]);
					String temp;
					if(i==(posData.length-1)){
						String ayanName="";
						try{
							// getAyanamsha is one-based, hence the -1; an out-of-range value or a
							// missing horoscope leaves the name empty.
							ayanName=chartView.getResources().getStringArray(MainActivity.language.equalsIgnoreCase("ENG")?R.array.ayanoptions:R.array.ayanoptionshindi)[MainActivity.horoscope.getAyanamsha()-1];
						}
						catch(Exception e){}
						temp="\n"+(MainActivity.language.equalsIgnoreCase("ENG")?ayanName+" Ayanamsa":ayanName+" v;uka'k %");
					}
					else{
						temp=HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[i-2], MainActivity.language);
					}
					// Each entry is its label, a language-dependent separator, the degree text and
					// a trailing space.
					text+=temp+(MainActivity.language.equalsIgnoreCase("ENG")?"=":"\u00be")+degree+" ";
				}
				textDegrees.setText(text);
			}
			catch(Exception e){
				// Any error here shows its message but does not stop the rest of the view from
				// being built.
				Toast.makeText(chartView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		// Ads load only for an inactive plan, and each ad that loads also gets the primary colour
		// as background.
		if(HoroscopeUtils.isPlanInactive(chartView.getContext())){
			int orientation=getResources().getConfiguration().orientation;
			if(orientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				if(HoroscopeUtils.isTablet(chartView.getContext()))
				{
					if(adLandsChart!=null){
						adLandsChart.loadAd(new AdRequest());
						adLandsChart.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
					}
					if(adLandsChartRight!=null){
						adLandsChartRight.loadAd(new AdRequest()); 
						adLandsChartRight.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
					}
				}
				else
				{
					if(adLandsChartRight!=null){
						adLandsChartRight.loadAd(new AdRequest()); 
						adLandsChartRight.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
					}
				}
			}
			else if(orientation==Configuration.ORIENTATION_PORTRAIT)
			{
				if(adPortChart!=null){
					adPortChart.loadAd(new AdRequest());
					adPortChart.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
				}
			}
		}
		try {
			// Without a loaded horoscope, the header and chart are skipped and an error toast
			// shows instead.
			if (MainActivity.horoscopeId==-1){throw new Exception("Error in reading data");}
			mainLayout.setBackgroundColor(HoroscopeUtils.getPrimaryColor(chartView.getContext()));
			// The container is recreated on every view creation, so showChart draws into the
			// current view.
			chartContainer=new LinearLayout(chartView.getContext());
			headerLayout=new LinearLayout(chartView.getContext());
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			headerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			mainLayout.addView(headerLayout);
			mainLayout.addView(chartContainer);
			chartTitle=new TextView(chartView.getContext());
			chartTitle.setText(chartNames[chartIndex]);
			chartTitle.setTextColor(Color.WHITE);
			chartTitle.setTypeface(null,Typeface.BOLD);
			chartTitle.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
			chartTitle.setPadding(10, 0, 10, 10);
			headerLayout.addView(chartTitle);
			Button btnChangeLagna=new Button(chartView.getContext());
			btnChangeLagna.setText(" Change ");
			btnChangeLagna.setTextColor(Color.WHITE);
			headerLayout.addView(btnChangeLagna);
			Button btnTransitChart=new Button(chartView.getContext());
			btnTransitChart.setText("Transit Chart");
			btnTransitChart.setTextColor(Color.WHITE);
			headerLayout.addView(btnTransitChart);
			btnTransitChart.setOnClickListener(new OpenLocationListener(this));
			// showChart needs chartTitle and chartContainer, so it runs only after both are
			// created.
			showChart("");
			// One-element array shared by the select and OK listeners; it starts at 0 and lasts as
			// long as the Change button's listener.
			final int[] index=new int[1];
			btnChangeLagna.setOnClickListener(new ChartTypeClickListener(this,index));
			
		} catch (Exception e) {
			Toast.makeText(chartView.getContext(), "Error occured in Parashari charts.", Toast.LENGTH_LONG).show();
		}
		return chartView;
	}
}
