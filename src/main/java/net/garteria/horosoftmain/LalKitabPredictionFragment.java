/*
 * Shows the Lal Kitab prediction screen. After loading banners, it redraws the cached reply or
 * starts a LalKitabPredictionTask, which calls displayPredictions back. The part before "####" is
 * split into rows on "#R#", and each row from the fourth on is split into cells on "#C#". Cell 2
 * becomes a centred title band and cell 3 the body text beneath it. The static view fields and the
 * shared MainActivity.predictionData cache behave as on the chart screen, so the most recently
 * created view receives the rows.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class LalKitabPredictionFragment extends Fragment {
	
	/**
	 * These are static, so a reply arriving late renders into the most recently created instance's
	 * view.
	 */
	static View rootView;
	static LinearLayout contentLayout;
	
	/**
	 * Any error ends in one toast, including a reply shorter than five characters. Rows added
	 * before a failure stay on screen, because clearing happens only at the start.
	 */
	void displayPredictions(String data) {
		try{
			if ( data.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("Error in recieving data.");
			}
			else {
				contentLayout.removeAllViews();
				
				LinearLayout headlayout = new LinearLayout(rootView.getContext());
				headlayout.setOrientation(LinearLayout.HORIZONTAL);
				headlayout.setLayoutParams(new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT));
		        
				TextView topHead = new TextView(rootView.getContext());
				topHead.setText("LalKitab Prediction");
				topHead.setTypeface(null, Typeface.BOLD);
				topHead.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
				topHead.setPadding(10, 0, 10, 10);
				topHead.setTextColor(rootView.getResources().getColor(R.color.topheadtextcolor));
				headlayout.addView(topHead);
				
				TextView yearHead = new TextView(rootView.getContext());
				yearHead.setText("( Year : " + MainActivity.baseYear + " )");
				yearHead.setTextColor(Color.BLACK);
				yearHead.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
				yearHead.setPadding(10, 0, 0, 10);
				// This later call overrides the black set above, so both heading parts share the
				// resource color.
				yearHead.setTextColor(rootView.getResources().getColor(R.color.topheadtextcolor));
				headlayout.addView(yearHead);
				
				contentLayout.addView(headlayout);
				
				// Only the part before the first "####" is used here, and a reply without the
				// separator is used whole.
				String reportData = data.split("####")[0];
				String[] lines = reportData.split("#R#");
				
				if (lines == null) {
					Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Lalkitab Predictions.", Toast.LENGTH_LONG);
					toast.show();
				}
				else  {
					// The reply is cached before any row is drawn, so one that fails partway
					// through the loop is still reused the next time the view is created.
					MainActivity.predictionData = data;
					// Rows 0 to 2 are skipped. Example: a five-row reply draws rows 3 and 4, each
					// as a title followed by a body.
					for ( int i = 3; i < lines.length; i++ ) {
						// The -1 limit keeps trailing empty cells, so a row ending in "#C#" still
						// has its last index. A row with fewer than four cells throws and stops
						// rendering.
						String[] cells = lines[i].split("#C#", -1);
		
						TextView current = new TextView(rootView.getContext());
						current.setText(cells[2]);
						current.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
						current.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
						current.setSingleLine(false);
						// The title band uses the primary color and the body below it uses the
						// primary16 variant, which visually pairs them.
						current.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
						current.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
						current.setPadding(10, 0, 10, 0);
						current.setGravity(Gravity.CENTER);
						contentLayout.addView(current);
		
						current = new TextView(rootView.getContext());
						current.setText(cells[3]);
						current.setTextColor(Color.BLACK);
						current.setSingleLine(false);
						current.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
						current.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
						current.setPadding(10, 0, 10, 0);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					                LinearLayout.LayoutParams.MATCH_PARENT,
					                LinearLayout.LayoutParams.WRAP_CONTENT);				 
						// The 20-pixel bottom margin separates each title-and-body pair from the
						// next title.
						params.setMargins(0,  0, 0, 20);				
						current.setLayoutParams(params);
						current.setTypeface(MainActivity.typeface);
						contentLayout.addView(current);				
					}
				}
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Lalkitab Predictions.", Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		rootView = inflater.inflate(R.layout.blanklayout, container, false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);	
		AdView adTop = (AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adBottom = (AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
		// The page banners follow the same plan and orientation rules as the other report screens.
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
			if ( MainActivity.horoscopeId == -1 || MainActivity.horoscope == null) {
				throw new Exception("Error in reading data");
			}
			else{
				// A null or empty cache starts the fetch. Otherwise the stored reply is drawn
				// directly.
				if ( MainActivity.predictionData == null || MainActivity.predictionData.equalsIgnoreCase("")) {
					new LalKitabPredictionTask(this).execute();
				}
				else {
					displayPredictions(MainActivity.predictionData);
				}
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Lalkitab Predictions.", Toast.LENGTH_LONG);
			toast.show();
		}		
		return rootView;
	}

}
