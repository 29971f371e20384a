/*
 * Shows the numerology calculation screen. After loading page banners for inactive plans, it
 * redraws the cached reply or starts a NumerologyCalcTask, which calls displayNumerology. The
 * reply is split into rows on "#R#". Each row from the seventh up to, but not including, the last
 * is drawn as one text block from its third "#C#" cell, and up to three banner ads are inserted
 * after randomly chosen rows. The static view fields and the MainActivity.predictionData cache are
 * shared with the other report screens in the same way.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class NumerologyCalcFragment extends Fragment {
	
	static View rootView;
	static LinearLayout contentLayout;
	
	/**
	 * Any exception ends in the error toast, including the one from the random range below.
	 */
	void displayNumerology(String data) {
		try {
			if ( data.substring(0, 5).equalsIgnoreCase("ERROR")) {
				throw new Exception("Error in recieving data.");
			}
			else {			
				contentLayout.removeAllViews();
				String[] lines = data.split("#R#");
				if (lines == null) {
					Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error in getting data. Please try again later.", Toast.LENGTH_LONG);
					toast.show();
				}
				else {
					// The reply is cached before drawing, so it is reused next time even if a
					// later row fails.
					MainActivity.predictionData = data;
					// Three random row positions after which an ad is inserted
					int maxRange = lines.length-2;
					// Picks fall between 1 and length-2. Example: 10 rows give nextInt(8)+1, so 1
					// to 8, while the loop visits 6 to 8. A pick below 6 adds no ad, and equal
					// picks add only one. With fewer than three rows the bound is not positive and
					// nextInt throws.
					int minRange = 1;
					Random rand = new Random();
					int adIndex1 = rand.nextInt(maxRange-minRange+1) + minRange;
					int adIndex2 = rand.nextInt(maxRange-minRange+1) + minRange;
					int adIndex3 = rand.nextInt(maxRange-minRange+1) + minRange;
					// Rows 0 to 5 and the final row are never drawn.
					for ( int i = 6; i < lines.length - 1; i++ ) {
						// The -1 limit keeps trailing empty cells, and each drawn row needs at
						// least three cells for cells[2].
						String[] cells = lines[i].split("#C#", -1);
						TextView current = new TextView(rootView.getContext());
						current.setText(cells[2]);
						current.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
						current.setSingleLine(false);
						current.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
						current.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
						current.setPadding(10, 0, 10, 0);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				                LinearLayout.LayoutParams.MATCH_PARENT,
				                LinearLayout.LayoutParams.WRAP_CONTENT);				 
						params.setMargins(0,  0, 0, 20);				
						current.setLayoutParams(params);
						contentLayout.addView(current);
						if ( i == adIndex1 || i == adIndex2 || i == adIndex3 ) {
							// Each inline banner is created in code with the banner size and the
							// unit id string resource, added after its row, then loaded. Unlike
							// the page banners, these do not depend on the plan check.
							AdView adView = new AdView(getActivity(), AdSize.BANNER, rootView.getResources().getString(R.string.adUid));
							contentLayout.addView(adView);
							adView.loadAd(new AdRequest());
						}
					}
				}
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Numerology Calculations.", Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		rootView = inflater.inflate(R.layout.blanklayout, container, false);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);	
		AdView adTop = (AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adBottom = (AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
		// The page banners use the same plan and orientation rules as the other report screens.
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
				// A null or empty cache starts the fetch. Otherwise the stored reply is redrawn
				// with no request.
				if ( MainActivity.predictionData == null || MainActivity.predictionData.equalsIgnoreCase("")) {
					new NumerologyCalcTask(this).execute();
				}
				else {
					displayNumerology(MainActivity.predictionData);
				}												
			}
		}catch(Exception e){
			Toast toast = Toast.makeText(rootView.getContext(), "Sorry! Error occured in Numerology Calculations.", Toast.LENGTH_LONG);
			toast.show();
		}		
		return rootView;
	}

}
