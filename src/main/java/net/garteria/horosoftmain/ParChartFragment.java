/*
 * Builds the match-making birth chart screen from the static result string held by
 * MatchResultActivity. It checks the data, loads an ad for the current orientation when the plan
 * is inactive, and then splits the string on "#T#", "#R#" and "#C#" to reach the ascendant and
 * navmansha chart fields, cutting a male and a female chart out of each. Four chart views are
 * added to a vertical layout, with section and gender headings in the chosen language. Any failure
 * shows a toast and returns the view as far as it was built.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class ParChartFragment extends Fragment {

	/**
	 * An empty public constructor lets the framework recreate the fragment.
	 */
	public ParChartFragment(){    	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.prashari_chart, container, false);

		LinearLayout llChart = (LinearLayout)rootView.findViewById(R.id.blankVerticalLayout);
		RelativeLayout rlChartMain = (RelativeLayout)rootView.findViewById(R.id.cvParChartMain);
		// The main container gets the primary color only when the layout contains it.
		if (rlChartMain != null){
			rlChartMain.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
		}
		
		try {
			
			String sData = MatchResultActivity.matchResultData;

			// Empty or error data throws before anything is drawn; data shorter than five
			// characters also throws, inside substring.
			if (sData.equals("") || sData.substring(0, 5).equalsIgnoreCase("ERROR")){
				throw new Exception("Error in reading data");
			}

			/* Set Add */
			AdView portraitAdView = (AdView) rootView.findViewById(R.id.garteriaAddParBlankPortChartBottom);
			AdView landscapeAdView = (AdView) rootView.findViewById(R.id.garteriaAddParBlankLandsChartRight);
			// Only the ad slot for the current orientation is loaded, and each slot is
			// null-checked because the inflated layout may not contain it.
			if (HoroscopeUtils.isPlanInactive(rootView.getContext())){
				int orientation = getResources().getConfiguration().orientation;
				if (orientation== Configuration.ORIENTATION_LANDSCAPE) {
					if (landscapeAdView != null){
						AdRequest request = new AdRequest();
						landscapeAdView.loadAd(request);
						landscapeAdView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
					}   
				} else if (orientation==Configuration.ORIENTATION_PORTRAIT) {
					if (portraitAdView != null){
						AdRequest request = new AdRequest();
						portraitAdView.loadAd(request);
						portraitAdView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
					}   
				}
			}

			llChart.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
			
			// The fifth "#T#" record holds the chart section. Its third and fourth "#R#" records
			// are the ascendant and navmansha rows, and the chart text is the third "#C#" field of
			// each.
			String[] recs = sData.split("#T#");
			String chartsPar = recs[4];
			String[] recs2 = chartsPar.split("#R#");

			String ac_m_rec = recs2[2];
			String nav_m_rec = recs2[3];

			String[] rec_n = ac_m_rec.split("#C#");
			String ac_m = rec_n[2];

			rec_n = nav_m_rec.split("#C#");
			String nav_m = rec_n[2];

			// ascendant charts first, then navmansha charts; male before female
			String[] pData = {ac_m.substring(0, 26), ac_m.substring(52, 78), nav_m.substring(0, 26), nav_m.substring(52, 78)};

			// The layout is emptied first so that building the view again does not add charts
			// twice.
			llChart.invalidate();
			llChart.removeAllViews();
			llChart.clearAnimation();

			for (int i=0; i<pData.length; i++){

				// Indexes 0 and 2 open a section, so a section title is added before their gender
				// label.
				if (i==0 || i==2){
					TextView textView = new TextView(rootView.getContext());
					String acNavTitle = (i==0)? 
							((MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))? "Asc. Charts (Lagan Kundli)" : "tUe yXu") : 
								((MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))? "Navmansha Charts" : "uoeka'k");
					textView.setText(acNavTitle);
					// The section title uses MatchResultActivity's style flag, while the gender
					// labels below use the default style.
					textView.setTypeface(MatchResultActivity.typeface, MatchResultActivity.englishFlag);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
					textView.setPadding(10, 0, 10, 5);
					llChart.addView(textView);
				}

				// Even indexes are labelled male and odd ones female, matching the order in pData.
				if (i == 0 || i == 2){
					TextView textView = new TextView(rootView.getContext());
					String mfTitle = (MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))? "Male" : "iq:\"k";
					textView.setText(mfTitle);
					textView.setTypeface(MatchResultActivity.typeface);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					textView.setPadding(10, 0, 10, 5);
					llChart.addView(textView);
				} else {
					TextView textView = new TextView(rootView.getContext());
					String mfTitle = (MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))? "Female" : "L=h";
					textView.setText(mfTitle);
					textView.setTypeface(MatchResultActivity.typeface);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					textView.setPadding(10, 0, 10, 5);
					llChart.addView(textView);
				}

				/* Show Rashi Chart */
				ChartView chartRashi = new ChartView(rootView.getContext());
				chartRashi.setBackgroundColor(Color.WHITE);
	
				String chartData = pData[i];
				// Each ChartView gets one 26-character chart string and null as its second
				// argument.
				chartRashi.setChartData(chartData, null);
				llChart.addView(chartRashi);
			}
		}catch (Exception e){
			Toast.makeText(rootView.getContext(), "Error occured in Match Making Birth Charts.", Toast.LENGTH_LONG).show();
		}

		return rootView;
	}
}
