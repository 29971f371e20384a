/*
 * Shows the dasha prediction for the selected horoscope as alternating heading and text rows, with
 * banner ads for users whose plan is inactive. The reply is cached in MainActivity.predictionData,
 * so a later view creation redraws from the cache and only a view created with no cache starts a
 * DashaDataTask, which calls showPrediction back when the service answers. rootView and
 * predictionLayout are static, so showPrediction draws into the layout of the most recently
 * created view.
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
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class DashaPredictionFragment extends Fragment{ 
	static View rootView;
	static LinearLayout predictionLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.blanklayout, container, false);
        predictionLayout = (LinearLayout)rootView.findViewById(R.id.blankVerticalLayout);
        AdView adv1 = (AdView)rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adv2 = (AdView)rootView.findViewById(R.id.garteriaAddBlankActBottom);
		// Ads load only when the plan is inactive: in portrait both slots, in landscape both on a
		// tablet but only the bottom one on a phone.
		if(HoroscopeUtils.isPlanInactive(rootView.getContext())){
			int orientation = rootView.getResources().getConfiguration().orientation;
    		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
    			if(HoroscopeUtils.isTablet(rootView.getContext())){
    				if(adv1 != null)adv1.loadAd(new AdRequest());
    				if(adv2 != null)adv2.loadAd(new AdRequest());
    			}else{
    				if(adv2 != null)adv2.loadAd(new AdRequest());
    			}
    		}else if(orientation == Configuration.ORIENTATION_PORTRAIT){
    			if(adv1 != null)adv1.loadAd(new AdRequest());
				if(adv2 != null)adv2.loadAd(new AdRequest());
    		}
		}
		try{
			if(MainActivity.horoscopeId == -1 || MainActivity.horoscope == null){
				throw new Exception("Error in reading data");
			}
            
            if(MainActivity.predictionData != null && !MainActivity.predictionData.equalsIgnoreCase("")){
            	showPrediction(MainActivity.predictionData);
            }else{
            	new DashaDataTask(this).execute();
            }
            
		}catch(Exception ex){
			Toast.makeText(rootView.getContext(), "Sorry! Error occured in Dasha Prediction.", Toast.LENGTH_LONG).show();
		}
        return rootView;
    }
	
	@SuppressWarnings("deprecation")
	void showPrediction(String result){
        try{
        	// A reply under five characters also throws here, ending in the same toast as an
        	// "ERROR" reply.
        	if(result.substring(0, 5).equalsIgnoreCase("ERROR")){
    			throw new Exception("Error in recieving data.");
    		}
        	predictionLayout.removeAllViews();
        	
        	String[] rows = result.split("#R#");
        	// rows[0] and rows[1] are never drawn; total is the last index and each random number
        	// falls in 1..total, so values below 2 or repeated draws give fewer than three ads. A
        	// reply with a single row makes total 0, nextInt(0) throws, and the catch shows the
        	// error toast.
        	int total = rows.length - 1;
        	// up to three random rows get a banner ad after them
        	Random random = new Random();
        	int rno1 = random.nextInt(total - 1 + 1) + 1;
        	int rno2 = random.nextInt(total - 1 + 1) + 1;
        	int rno3 = random.nextInt(total - 1 + 1) + 1;
        	AdView adView;
        	if(rows != null){
        		// Caching only after the ERROR check keeps a failed reply from being reused on the
        		// next view creation.
        		MainActivity.predictionData = result;
            	for(int i = 2;i < rows.length; i++){
            		String record = rows[i];
            		// The -1 limit keeps trailing empty fields, so a row whose text field is empty
            		// still has index 2, which holds the text shown.
            		String[] cols = record.split("#C#", -1);
            		
            		TextView keywordText = new TextView(rootView.getContext());
            		keywordText.setText(cols[2]);
            		keywordText.setSingleLine(false);
					keywordText.setPadding(10, 0, 10, 0);
					// Even rows are headings in the title style and odd rows are body text; each
					// heading after the first gets a 20-pixel top margin to separate the groups.
					if((i % 2) == 0){
						keywordText.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
						keywordText.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
						keywordText.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
						keywordText.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
					}else{
						keywordText.setTextColor(Color.BLACK);
						keywordText.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
						keywordText.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
						keywordText.setTypeface(MainActivity.typeface);
					}
					if( i > 2 && i % 2 == 0){
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 20, 0, 0);
						keywordText.setLayoutParams(layoutParams);
					}
					predictionLayout.addView(keywordText);
					
					if(i == rno1 || i == rno2 || i == rno3){
						adView = new AdView(getActivity(), AdSize.BANNER, rootView.getResources().getString(R.string.adUid));
						predictionLayout.addView(adView);
						adView.loadAd(new AdRequest());
					}
            	}
        	}else{
        		Toast.makeText(rootView.getContext(), "Sorry! Error in getting data. Please try again later.", Toast.LENGTH_LONG).show();
        	}
        }catch(Exception ex){
        	Toast.makeText(rootView.getContext(), "Sorry! Error occured in Dasha Prediction.", Toast.LENGTH_LONG).show();
        }

	}
	
	 
}
