/*
 * Shows the "SADE" report as pairs of text blocks, a title and a body for each row, with banner
 * ads placed between rows. onCreateView inflates the blank layout and loads the fixed banners when
 * HoroscopeUtils.isPlanInactive reports true. It then either renders the reply cached in
 * MainActivity.predictionData or starts a SadeSatiDataTask, which calls showSadeSati with the
 * reply. showSadeSati splits the reply on "#R#" and "#C#", stores it back into the shared cache
 * and rebuilds the list. The views are kept in static fields, so every instance draws into the
 * views made by the latest onCreateView.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class SadeSatiFragment extends Fragment {
	
/**
 * Static and shared by every instance. Each onCreateView replaces them.
 */
static	View rootView;
static	LinearLayout contentLayout;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
	    rootView = inflater.inflate(R.layout.blanklayout,container, false);
	    contentLayout = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);
	    
	    AdView adView = (AdView)rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView adViewBottom = (AdView)rootView.findViewById(R.id.garteriaAddBlankActBottom);
		
		// The fixed banners load only when the plan check is true. In landscape, phones get only
		// the bottom banner. Orientations other than landscape or portrait load none.
		if(HoroscopeUtils.isPlanInactive(rootView.getContext())){
		
		int orientation = rootView.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //landscape
			if(HoroscopeUtils.isTablet(rootView.getContext()) ){//Tablets
				if (adView != null)adView.loadAd(new AdRequest());
				if (adViewBottom != null)adViewBottom.loadAd(new AdRequest());
			}else{//Phones
				if (adViewBottom != null)adViewBottom.loadAd(new AdRequest());
			}
			
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) { //portrait
			if (adView != null)adView.loadAd(new AdRequest());
			if (adViewBottom != null)adViewBottom.loadAd(new AdRequest());
		} 
		}
	    
	    try{
			// With no horoscope selected, the throw below leads straight to the error toast.
			if(MainActivity.horoscopeId!=-1 && MainActivity.horoscope!=null){
						
				
				// A non-empty cached reply is drawn at once. Otherwise the task fetches one and
				// calls showSadeSati later.
				if(MainActivity.predictionData==null || MainActivity.predictionData.equalsIgnoreCase("")){ //get new data
                    new SadeSatiDataTask(this).execute();
				}else{
					showSadeSati(MainActivity.predictionData); //load existing data
				}
				
			}else{
             throw new Exception("Error in reading data");
			}
		}catch(Exception er){
			Toast.makeText(rootView.getContext(), "Sorry! Error occured in Sadesati Prediction.", Toast.LENGTH_LONG).show();
		}
	    
	    return rootView;
	}
	
	
	
void showSadeSati(String result)	{
	try{
		
		// A reply shorter than five characters makes substring throw, so it also ends in the
		// toast, the same as an "ERROR" reply.
		if(result.substring(0, 5).equalsIgnoreCase("ERROR")){
			throw new Exception("Error in recieving data.");
		}else{
		     
			   // The layout is cleared first, so a later failure leaves only the rows built so
			   // far.
			   contentLayout.removeAllViews();
			
		     String rows[] = result.split("#R#");
		     
		    
		     if (rows!=null){

		    	 // The reply is cached before rendering, so revisiting the screen redraws it
		    	 // without fetching.
		    	 MainActivity.predictionData = result; // for saving data 
		    	 
		    	 int arrEnd = rows.length -1;
		    	 
		    	 // three random rows after which an ad is inserted
		    	 Random r = new Random( );
			     // Each pick is a row index from 1 to arrEnd. For example, 4 pieces give picks in
			     // 1..3. A reply with no "#R#" gives arrEnd 0, nextInt(0) throws, and the result
			     // is the toast on an emptied layout.
			     int i = r.nextInt(arrEnd - 1 + 1) + 1;
			     int j = r.nextInt(arrEnd - 1 + 1) + 1;
			     int k = r.nextInt( arrEnd - 1 + 1) + 1;
		    	 
			    for (int a=1; a < rows.length; a++){
			     // Each row needs at least four columns. Column 2 is the title, column 3 the body,
			     // and column 1 can mark a heading. A shorter row throws and ends rendering with
			     // the toast.
			     String cols[] = rows[a].split("#C#", -1);
			     
			     // One params object is shared by both views, and both fill the full width.
			     LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			     
			     TextView dynamicText = new TextView(rootView.getContext());
			     TextView dynamicText2 = new TextView(rootView.getContext());
			     
			     dynamicText.setText(cols[2]);
			     dynamicText2.setText(cols[3]);
			    
			     dynamicText.setLayoutParams(layoutParams);
			     dynamicText2.setLayoutParams(layoutParams);
			     dynamicText2.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
			     dynamicText.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
			     
			     dynamicText.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
				 dynamicText2.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
				  
				 dynamicText2.setPadding(5, 2, 5, 2);
			     dynamicText.setPadding(5, 2, 5, 2);
			     
				 dynamicText2.setSingleLine(false);
				 dynamicText.setSingleLine(false);
				 
				 dynamicText.setTypeface(MainActivity.typeface,MainActivity.latinFlag);
				 dynamicText2.setTypeface(MainActivity.typeface);
							 
			     // A title that is empty or exactly "&nbsp;" is skipped, along with its heading
			     // styling.
			     if(cols[2].length()>0 && !cols[2].equalsIgnoreCase("&nbsp;")){
			    	 contentLayout.addView(dynamicText);
			    
			    	 // A body of "H" or a type column of "HEADING" recolours the title as a
			    	 // heading. Otherwise it keeps the light background set above.
			    	 if(cols[3].equalsIgnoreCase("H") || cols[1].equalsIgnoreCase("HEADING")){
			    		 dynamicText.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
			    		 dynamicText.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
			    	 }
			     }		    
			     // A body of "H" only marks the heading and is never shown itself.
			     if(cols[3].length()>0 && !cols[3].equalsIgnoreCase("&nbsp;") && !cols[3].equalsIgnoreCase("H"))contentLayout.addView(dynamicText2);
				 
				 // The ad goes after the row's title and body.
				 if((i==a)||(j==a)||(k==a)){	    
						AdView adDynamic = new AdView(this.getActivity(), AdSize.BANNER, rootView.getResources().getString(R.string.adUid));
						contentLayout.addView(adDynamic);
						adDynamic.loadAd(new AdRequest());
				 }
			     
			    }
		    
		    	
		     }else{
		    	Toast.makeText(rootView.getContext(), "Sorry! Error in getting data. Please try again later.", Toast.LENGTH_LONG).show();	
		     }
		}
		  
		  }catch(Exception err){
	     Toast.makeText(rootView.getContext(), "Sorry! Error occured in Sadesati Prediction.", Toast.LENGTH_LONG).show();
		  }
}



}
