/*
 * Shows the general match details as a table built from section 1 of
 * MatchResultActivity.matchResultData. The heading row has a blank cell followed by Male and
 * Female. The section is split on "#R#" into records and each record on "#C#". Records from index
 * 3 on become rows, with column 0 dropped. The layout's nadi selector is hidden, and its heading
 * is shown with a fixed title. The views sit in static fields that are reassigned on each
 * onCreateView. Any parsing error shows a toast, while empty data leaves the table as it was
 * inflated.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PlanetaryPositionFragment3 extends Fragment
{
	static TableLayout positionTable;
	static LinearLayout nadiSelectLayout;
	static LinearLayout headingLayout;
	static TextView headingLabel;
	static View rootView = null;
	
		@Override
		public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
		{
			
			rootView = inflater.inflate(R.layout.activity_planetary_position,
					container, false);
			 positionTable = (TableLayout)rootView.findViewById(R.id.layoutTablePlanetaryPosition);
			 nadiSelectLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiSelectShowHide);
			 nadiSelectLayout.setVisibility(LinearLayout.GONE);
			 headingLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiPPOSHeading);
			 headingLabel = (TextView)rootView.findViewById(R.id.labelNadiPPOSHeading);
			 headingLayout.setVisibility(LinearLayout.VISIBLE);
			 headingLabel.setText("Match General Details");
			
			 // Uses the single-argument setTextSize, which TextView reads as scaled pixels, unlike
			 // the unit-based calls elsewhere.
			 headingLabel.setTextSize(MatchResultActivity.fontStepB);
    		try
    		{
    		 // Only an empty string skips this part, ads included; any other content goes on to
    		 // parsing.
    		 if(!MatchResultActivity.matchResultData.equalsIgnoreCase(""))
    		 {
				AdView topAddView = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSTop);
				AdView bottomAddView = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSBottom);
				if(HoroscopeUtils.isPlanInactive(rootView.getContext()))
				{
				int rotate = this.getResources().getConfiguration().orientation;
				// In landscape, tablets load both banners and other devices only the bottom one.
				// Portrait loads both banners.
				if (rotate == Configuration.ORIENTATION_LANDSCAPE)
				{
				    if(HoroscopeUtils.isTablet(rootView.getContext()))
				    {
				    	if(topAddView != null)
						{
				    		topAddView.loadAd(new AdRequest());
						}
						if(bottomAddView != null)
						{
							bottomAddView.loadAd(new AdRequest());
						}
				    }
				    else{
				    if(bottomAddView != null)
					{
						bottomAddView.loadAd(new AdRequest());
					}
				    }
				} 
				else if (rotate == Configuration.ORIENTATION_PORTRAIT)
				{
				    if(topAddView != null)
					{
						topAddView.loadAd(new AdRequest());
					}
					if(bottomAddView != null)
					{
						bottomAddView.loadAd(new AdRequest());
					}
				}
				}
				
    			String[] tmpSplit = MatchResultActivity.matchResultData.split("#T#");
    			String[] commonMatchArr = tmpSplit[1].split("#R#");
    			
    			if(commonMatchArr != null)
    			{
    				// Clears rows from any earlier build before the heading row and the data rows
    				// are added.
    				positionTable.removeAllViews();
    				String[] heads = null;
    			  // heads[0] is blank, so the first column has no heading.
    			  if(MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))
					{
					  heads = new String[]{"","Male","Female"};
					}
					else{
						heads = new String[]{"","iq:\"k","L=h"};
					}
			      TableRow row = new TableRow(rootView.getContext());
			      for(int j =0; j < heads.length; j++)
					{
			    	    TextView tv = new TextView(rootView.getContext());
					    tv.setText(heads[j]);
					    tv.setTypeface(MatchResultActivity.typeface,MatchResultActivity.englishFlag);
					    tv.setGravity(Gravity.LEFT);
					    tv.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
					    tv.setTextSize(MatchResultActivity.textSizeUnit , MatchResultActivity.fontSizeLarge);
					    row.addView(tv);
					}
			      row.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
			      positionTable.addView(row);
    				// Records 0 to 2 are skipped. Because k starts at 1, a record "x#C#a#C#b"
    				// yields the cells a and b.
    				for(int i = 3; i < commonMatchArr.length; i++)
    				{
    					TableRow row1 = new TableRow(rootView.getContext());
    					// The -1 limit keeps trailing empty fields, so a row keeps its cell count
    					// when its last value is empty.
    					String[] line1 = commonMatchArr[i].split("#C#", -1);  
    					for(int k =1; k < line1.length; k++)
    			      	{
    			      		TextView tv1 = new TextView(rootView.getContext());
    				      	tv1.setText(line1[k]);
    				      	tv1.setGravity(Gravity.LEFT);
    				      	tv1.setTextColor(Color.BLACK);
    				      	tv1.setTypeface(MatchResultActivity.typeface);
    				      	tv1.setTextSize(MatchResultActivity.textSizeUnit , MatchResultActivity.fontSize);
    				      	row1.addView(tv1);
    			      	}
    					// Odd record indexes get the tinted colour and even ones keep the default
    					// background. Since i starts at 3, the first data row is tinted.
    					if(i%2!=0)
    			      	row1.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));
    					positionTable.addView(row1);
    				}
    			}
    		}
    		}
    		catch(Exception excp)
    		{
    			Toast.makeText(rootView.getContext(),"Error occured in Match Making General Details.",Toast.LENGTH_LONG).show();
    		}
    		return rootView;
		}
}
