/*
 * Shows numerology predictions. After the usual banner loading, it redraws the cached reply or
 * starts a NumberDataTask. Only rows 3 and 4 of the "#R#"-split reply are drawn, each as a black
 * text block from its third "#C#" cell. It shares the static view fields and the
 * MainActivity.predictionData cache with the other report screens.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class NumerologyPredictionFragment extends Fragment {
	
	static View rootView;
	static LinearLayout contentLayout;
	
	/**
	 * This falls into the toast for a null reply, a reply under five characters, fewer than five
	 * rows, or a drawn row with fewer than three cells.
	 */
	void displayNumerologyPredictions(String data) {
		try {
			if ( data.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("Error in recieving data.");
			}
			else {			
				// Clearing first keeps a redraw from duplicating the blocks.
				contentLayout.removeAllViews();
				String[] lines = data.split("#R#");
				if (lines == null) {
					Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error in getting data. Please try again later.", Toast.LENGTH_LONG);
					toast.show();
				}
				else {
					// The range is fixed, so exactly rows 3 and 4 are drawn however many rows
					// arrive. Example: a seven-row reply still shows two blocks.
					for ( int i = 3; i < 5; i++ ) {
						String[] cells = lines[i].split("#C#", -1);
						// This is set inside the loop, after row 3 has been split, so a reply with
						// fewer than four rows is never cached.
						MainActivity.predictionData = data;
						TextView current = new TextView(rootView.getContext());
						current.setText(cells[2]);
						current.setTextColor(Color.BLACK);
						current.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
						current.setSingleLine(false);
						current.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
						current.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
						current.setPadding(10, 0, 10, 0);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				                LinearLayout.LayoutParams.MATCH_PARENT,
				                LinearLayout.LayoutParams.WRAP_CONTENT);				 
						// The 20-pixel bottom margin separates the two blocks.
						params.setMargins(0,  0, 0, 20);				
						current.setLayoutParams(params);
						contentLayout.addView(current);
					}
				}
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Numerology Predictions.", Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		rootView = inflater.inflate(R.layout.blanklayout, container, false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);	
		AdView adTop = (AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adBottom = (AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
		// Page banners load under the same plan and orientation rules as the other report screens.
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
					new NumberDataTask(this).execute();
				}
				else {
					displayNumerologyPredictions(MainActivity.predictionData);
				}							
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Numerology Predictions.", Toast.LENGTH_LONG);
			toast.show();
		}		
		return rootView;
	}

}
