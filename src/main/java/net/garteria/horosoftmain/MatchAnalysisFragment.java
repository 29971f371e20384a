/*
 * Lists the match analysis as pairs of headings and text blocks taken from
 * MatchResultActivity.matchResultData. The data is split on "#T#" into sections, section 3 on
 * "#R#" into records, and each record on "#C#" into columns. From record 4 on, records alternate
 * heading then body, and column 2 of each is shown. Empty data, or data starting with "ERROR", is
 * reported as a failure with a toast, as is any parsing error. Banner ads load only when
 * HoroscopeUtils reports the plan as inactive.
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
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class MatchAnalysisFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.blanklayout, container, false);
		LinearLayout insideTable = (LinearLayout) rootView.findViewById(R.id.blankVerticalLayout);
		try
		{
		// Data shorter than five characters also ends in the toast, because substring(0, 5)
		// throws.
		if(MatchResultActivity.matchResultData.equals("") || MatchResultActivity.matchResultData.substring(0, 5).equalsIgnoreCase("ERROR"))
		{
			throw new Exception("Error in reading data");
		}
		AdView topAddView = (AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
		AdView bottomAddView = (AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
		if(HoroscopeUtils.isPlanInactive(rootView.getContext()))
		{
		int rotate = this.getResources().getConfiguration().orientation;
		// In landscape, tablets load both banners and other devices only the bottom one. Portrait
		// loads both banners. Any other orientation loads none.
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
		String[] tmpArr = tmpSplit[3].split("#R#");
		
		if(tmpArr != null)
		{
			// Steps by two: record i is a heading and record i + 1 is its body. For example, 8
			// records give the pairs 4/5 and 6/7.
			for(int i = 4; i < tmpArr.length; i = i+2)
			{
				// The -1 limit keeps trailing empty strings, so empty fields still count as
				// columns.
				String[] tmpLine = tmpArr[i].split("#C#", -1);
				
				TextView tmptextView = new TextView(rootView.getContext());
				tmptextView.setText(tmpLine[2]);
				tmptextView.setTextColor(Color.BLACK);
				tmptextView.setTypeface(MatchResultActivity.typeface,MatchResultActivity.englishFlag);
				tmptextView.setSingleLine(false);
				tmptextView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
				tmptextView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
				// This text colour replaces the black set a few lines above.
				tmptextView.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
				tmptextView.setPadding(10, 0,10, 0);
				tmptextView.setGravity(Gravity.CENTER);
				insideTable.addView(tmptextView);
				
				tmpLine = tmpArr[i + 1].split("#C#", -1);
				tmptextView = new TextView(rootView.getContext());
				tmptextView.setText(tmpLine[2]);
				tmptextView.setTextColor(Color.BLACK);
				tmptextView.setSingleLine(false);
				tmptextView.setBackgroundColor(HoroscopeUtils.getPrimaryColor48(rootView.getContext()));
				tmptextView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
				tmptextView.setPadding(10, 0,10, 0);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT ,LayoutParams.WRAP_CONTENT );
				// The 20-pixel bottom margin separates each body from the next heading.
				params.setMargins(0, 0, 0, 20);
		        tmptextView.setLayoutParams(params);
		        tmptextView.setTypeface(MatchResultActivity.typeface);
				insideTable.addView(tmptextView);
			}
		}
		}
		catch(Exception excp)
		{
			Toast.makeText(rootView.getContext(),"Error occured in Match Analysis.",Toast.LENGTH_LONG).show();
		}
		return rootView;
	}
}
