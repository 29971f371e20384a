/*
 * Shows the "VPHAL" yearly report under a header naming the year span, as a list of alternating
 * heading and body blocks with banner ads placed between them. onCreateView inflates the blank
 * layout and loads the fixed banners when HoroscopeUtils.isPlanInactive reports true. It then
 * either renders the reply cached in MainActivity.predictionData or starts a YearlyDataTask, which
 * calls showYearly with the reply. showYearly rebuilds contentLayout: first a one-line header,
 * then one text view per "#R#" row from row 2 on. The views are kept in static fields, so every
 * instance draws into the views made by the latest onCreateView.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Random;

public class YearlyFragment extends Fragment {
	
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
				// calls showYearly later.
				if(MainActivity.predictionData==null || MainActivity.predictionData.equalsIgnoreCase("")){ //get new data
					new YearlyDataTask(this).execute();
				}else{
					showYearly(MainActivity.predictionData); //load existing data
				}		
			}else{
             throw new Exception("Error in reading data");
			}
		}catch(Exception er){
			Toast.makeText(rootView.getContext(), "Sorry! Error occured in Yearly Predictions.", Toast.LENGTH_LONG).show();
		}
	    
	    return rootView;
	}
	
	
void showYearly(String result) {
		try{
			
			// A reply shorter than five characters makes substring throw, so it also ends in the
			// toast, the same as an "ERROR" reply.
			if(result.substring(0, 5).equalsIgnoreCase("ERROR")){
				throw new Exception("Error in recieving data.");
			}else{
			     
				      // Everything is cleared and the header row is built before the reply is
				      // split. A later failure therefore still leaves the header on screen.
				      contentLayout.removeAllViews();
				      
				      // This horizontal row holds the bold title and the year span side by side.
				      LinearLayout dynamicLayout = new LinearLayout(rootView.getContext());
				      dynamicLayout.setOrientation(LinearLayout.HORIZONTAL);
				      
				      LayoutParams layoutParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
				      dynamicLayout.setLayoutParams(layoutParams0);
				 		      
				      TextView dynamicText = new TextView(rootView.getContext());
					  dynamicText.setText("Yearly Prediction");
					  
					  
					  dynamicText.setTypeface(null, Typeface.BOLD);
					  dynamicText.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
					  dynamicText.setPadding(10, 0, 10, 10);
					  dynamicText.setTextColor(rootView.getResources().getColor(R.color.topheadtextcolor));
					
					  dynamicLayout.addView(dynamicText);
				      
					  TextView dynamicText2 = new TextView(rootView.getContext());
					  // The span runs from the base year to the next, so a base year of 2013 shows
					  // "( Year : 2013-2014 )".
					  dynamicText2.setText("( Year : "+MainActivity.yearlyBaseYear+"-"+(MainActivity.yearlyBaseYear+1)+" )");
			 dynamicText2.setTextColor(Color.BLACK);
					  dynamicText2.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
					  dynamicText2.setPadding(10, 0, 0, 10);
					  dynamicText2.setTextColor(rootView.getResources().getColor(R.color.topheadtextcolor));
					
					  dynamicLayout.addView(dynamicText2);
					
					  contentLayout.addView(dynamicLayout);
						
					 String rows[] = result.split("#R#");
					 
					    if (rows!=null){
					    	
					    	 // The reply is cached before rendering, so revisiting the screen
					    	 // redraws it without fetching.
					    	 MainActivity.predictionData = result; // for saving data
					    	
					    	 int arrEnd = rows.length -1;
					    	 // three random rows after which an ad is inserted
						     Random r = new Random( );
						       // Each pick is a row index from 1 to arrEnd. Because drawing starts
						       // at row 2, a pick of 1 places no ad. For example, 5 pieces give
						       // picks in 1..4, and at most three of 2..4 get an ad. A reply with
						       // no "#R#" gives arrEnd 0, nextInt(0) throws, and the toast appears
						       // below the header.
						       int i = r.nextInt(arrEnd - 1 + 1) + 1;
						       int j = r.nextInt(arrEnd - 1 + 1) + 1;
						       int k = r.nextInt( arrEnd - 1 + 1) + 1;
					    	
							    // Pieces 0 and 1 are not drawn. Drawing starts with the third
							    // piece.
							    for (int a=2; a < rows.length; a++){
							     // The limit -1 keeps empty trailing columns. Only column 2 is
							     // shown, and a row with fewer than three columns throws, which
							     // ends rendering with the toast.
							     String cols[] = rows[a].split("#C#", -1);
							     
							     boolean headingFlag = false;
							     // Only even rows are headings, so rows 2 to 5 come out as
							     // heading, body, heading, body.
							     if((a % 2)==0)headingFlag = true;
							     
							     TextView dynamicText3 = new TextView(rootView.getContext());
							     
							     dynamicText3.setText(cols[2]);	     
							     
							     dynamicText3.setGravity(Gravity.LEFT); 
							     
							     if(headingFlag){
							    	 dynamicText3.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
								     dynamicText3.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
								   								     
								     dynamicText3.setTypeface(MainActivity.typeface,MainActivity.latinFlag);
									 dynamicText3.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
									 
							    }else{
							    	 dynamicText3.setTextColor(Color.BLACK);
							    	
							    	 dynamicText3.setTypeface(MainActivity.typeface);
							    	 dynamicText3.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(rootView.getContext()));
									 dynamicText3.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
									 
							    }
							     
							     LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
							     // The margin of 20 is in pixels and separates consecutive blocks.
							     layoutParams2.setMargins(0,0,0,20);
							     
							     
								 dynamicText3.setLayoutParams(layoutParams2);
							     dynamicText3.setPadding(5, 2, 5, 2);
								 dynamicText3.setSingleLine(false);	 
								 
								 // A row with empty text adds no view, but an ad chosen for that
								 // row is still added.
								 if(cols[2].length()>0)contentLayout.addView(dynamicText3);	  
								 
								 // The ad goes directly after the row's text.
								 if((i==a)||(j==a)||(k==a)){	    
										AdView adDynamic = new AdView(this.getActivity(), AdSize.BANNER, rootView.getResources().getString(R.string.adUid));
										contentLayout.addView(adDynamic);
										adDynamic.loadAd(new AdRequest());
								 }
							    }
					     }else{
					          Toast.makeText(rootView.getContext(), "Sorry! Error occured in Yearly Predictions.", Toast.LENGTH_LONG).show();
					     }
			}
			  
			  }catch(Exception err){
			     Toast.makeText(rootView.getContext(), "Sorry! Error occured in Yearly Predictions.", Toast.LENGTH_LONG).show();
			  }
	}

}
