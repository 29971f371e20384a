/*
 * Shows the Lal Kitab chart screen. It inflates the view, loads page banners for users whose plan
 * is inactive, then either redraws the reply cached in MainActivity.predictionData or starts a
 * LalKitabChartTask, which calls displayChart back on the main thread. The reply is split on
 * "####", and its second part is drawn by a ChartView under a heading that shows the base year.
 * The root view and the chart container are static, so a late reply draws into whichever instance
 * last ran onCreateView. The cache field is also read and written by the other report screens
 * here.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class LalKitabChartFragment extends Fragment {
	
	/**
	 * These are static and replaced on each onCreateView, and displayChart takes its context from
	 * rootView, so it must not run before onCreateView.
	 */
	static View rootView;
	static LinearLayout chartLayout;
	
	/**
	 * Any failure ends in the same toast instead of a crash, including a null reply or a reply
	 * under five characters, where substring throws.
	 */
	void displayChart(String data) {
		try{
			if ( data.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("Error in recieving data.");
			}
			else {
				// Clearing first keeps a second render from stacking a second heading and chart.
				chartLayout.removeAllViews();
				
				LinearLayout headlayout = new LinearLayout(rootView.getContext());
				headlayout.setOrientation(LinearLayout.HORIZONTAL);
				headlayout.setLayoutParams(new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT));
		        
				TextView topHead = new TextView(rootView.getContext());
				topHead.setText("LalKitab Chart");
				topHead.setTextColor(Color.BLACK);
				topHead.setTypeface(null, Typeface.BOLD);
				topHead.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
				topHead.setPadding(10, 0, 10, 10);
				headlayout.addView(topHead);
				
				TextView yearHead = new TextView(rootView.getContext());
				yearHead.setText("( Year : " + MainActivity.baseYear + " )");
				yearHead.setTextColor(Color.BLACK);
				yearHead.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
				yearHead.setPadding(10, 0, 0, 10);
				headlayout.addView(yearHead);
				
				chartLayout.addView(headlayout);
				
				// Example: "rows####chart" gives two parts, so the reply is cached and the chart
				// is drawn. A reply without the separator gives one part, so only the heading
				// shows and the cache is left unchanged.
				String[] dataStrings = data.split("####");
				if( dataStrings != null && dataStrings.length > 1) {
					MainActivity.predictionData = data;
					String chartData = dataStrings[1];
					// An empty chart part, as in "rows####", leaves only the heading.
					if ( ! chartData.equals("")) {
						ChartView chart = new ChartView(rootView.getContext());
						chart.setChartData(chartData, null);
						chart.setBackgroundColor(Color.WHITE);
						chartLayout.addView(chart);
					}
				}
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Lalkitab Chart.", Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		rootView = inflater.inflate(R.layout.blanklayout, container, false);
		chartLayout = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);	
		AdView adTop = (AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adBottom = (AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
		// Ads load only when the plan check reports inactive. Landscape tablets get both banners,
		// landscape phones only the bottom one, and portrait gets both. The null checks allow
		// layouts that lack a banner.
		if ( HoroscopeUtils.isPlanInactive(rootView.getContext())) {
			int orientation = rootView.getResources().getConfiguration().orientation;				 
			 if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				 if ( HoroscopeUtils.isTablet(rootView.getContext())) {
					 if (adTop != null)adTop.loadAd(new AdRequest());
					 if (adBottom != null)adBottom.loadAd(new AdRequest());
				 }
				 else {
					 if (adBottom != null)adBottom.loadAd(new AdRequest());
				 }
			 }
			 else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				 if (adTop != null)adTop.loadAd(new AdRequest());
				 if (adBottom != null)adBottom.loadAd(new AdRequest());
			 }
		}
		
		try{
			// With no selected horoscope there is nothing to request, so this goes straight to the
			// error toast.
			if ( MainActivity.horoscopeId == -1 || MainActivity.horoscope == null) {
				throw new Exception("Error in reading data");
			}
			else{
				// A null or empty cache triggers a network fetch. Otherwise the stored reply is
				// redrawn with no request.
				if ( MainActivity.predictionData == null || MainActivity.predictionData.equalsIgnoreCase("")) {
					new LalKitabChartTask(this).execute();
				}
				else {
					displayChart(MainActivity.predictionData);
				}									
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Lalkitab Chart.", Toast.LENGTH_LONG);
			toast.show();
		}		
		return rootView;
	}

}
