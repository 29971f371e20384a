/*
 * Builds the match-result screen from the static MatchResultActivity.matchResultData. It
 * optionally loads ads, then reads table 2 of the reply and adds three kinds of views to the
 * vertical layout: a points table for rows 2 to 11, the text of rows 12 to 17 with the two
 * people's names beside rows 15 and 16, and one "area = points" line for each of rows 3 to 10. Any
 * parse error shows a toast, and the inflated view is returned anyway.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class MatchResultFragment extends Fragment {
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.blanklayout, container,
				false);
		String[] rowSplit2; int i; int j; String nameUse="";
		LinearLayout tvLayout = (LinearLayout)rootView.findViewById(R.id.blankVerticalLayout);
		TableLayout tableLayout =new TableLayout(rootView.getContext());
		tableLayout.setStretchAllColumns(false);
		// These column settings only take effect if the data check fails; otherwise
		// setStretchAllColumns(true) replaces them below.
		tableLayout.setColumnShrinkable(1, true);
		tableLayout.setColumnStretchable(2,true);
		tableLayout.setColumnStretchable(3,true);
		try
		{
			if(! MatchResultActivity.matchResultData.equals("") &&  ! MatchResultActivity.matchResultData.substring(0,5).equalsIgnoreCase("ERROR"))
			{
				com.google.ads.AdView topAdView = (com.google.ads.AdView) rootView.findViewById(R.id.garteriaAddBlankActTop);
				com.google.ads.AdView bottomAdView = (com.google.ads.AdView) rootView.findViewById(R.id.garteriaAddBlankActBottom);
				// Ads load only when the plan is inactive: in portrait both ads load, in landscape
				// both load on a tablet, and only the bottom ad loads on other devices.
				if(HoroscopeUtils.isPlanInactive(rootView.getContext()))
				{	
					
				int curOrientation = getResources().getConfiguration().orientation;
				if(curOrientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					if(HoroscopeUtils.isTablet(rootView.getContext())) {
						if(topAdView!=null) topAdView.loadAd(new com.google.ads.AdRequest());
						if(bottomAdView!=null) bottomAdView.loadAd(new com.google.ads.AdRequest());
					}
					else {
						if(bottomAdView!=null) bottomAdView.loadAd(new com.google.ads.AdRequest());
					}
				}
				else if(curOrientation == Configuration.ORIENTATION_PORTRAIT){
					if(topAdView!=null) topAdView.loadAd(new com.google.ads.AdRequest());
					if(bottomAdView!=null) bottomAdView.loadAd(new com.google.ads.AdRequest());
				}
				}
				
				String rowSplit[] = MatchResultActivity.matchResultData.split("#T#")[2].split("#R#");
				// Holds the "area = points" text for rows 3 to 10, one slot each, at index i-3.
				String stringData[] = new String[8];
				if(rowSplit!=null)
				{
					tableLayout.removeAllViews();
					String[] tableRowData;
					tableLayout.setStretchAllColumns(true);
					// Row 2 of the data is replaced by a fixed header, so the table has one header
					// and rows 3 to 11 from the reply.
					for(i=2;i<=11;i++)
					
					{
						TextView tv;
						TableRow tr = new TableRow(rootView.getContext());
						String normHead = "";
						if(MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))
							normHead = "#C# #C#S. No.#C#Area of Match#C#Pt. Obt.#C#Max Pt.";
						else
							normHead = "#C# #C#dzekad#C# #C#feys gq, xq.k#C#vf/kdre xq.k";
						if(i==2)
							 tableRowData= normHead.split("#C#");
						else
						tableRowData = rowSplit[i].split("#C#");
						// Cells start at index 2; for the English header, split on "#C#" gives "",
						// " ", "S. No.", "Area of Match", "Pt. Obt.", "Max Pt.", so four columns
						// are shown.
						for(j=2;j<tableRowData.length;j++)
				        {
							tv = new TextView(rootView.getContext());
							// In rows 3 to 10, column 3 holds a name followed by points in
							// brackets; "Area (1/1)" gives ind 5, the name "Area" and the points
							// "1/1".
							if(i > 2 && i<=10 && j==3)
							{
								String areaOfMatch = tableRowData[j];
								int ind = areaOfMatch.indexOf(MatchResultActivity.langOpt.equalsIgnoreCase("ENG")?"(":"¼");
								// If the bracket marker is missing, ind is -1, the substring call
								// throws, and the whole screen ends in the error toast.
								areaOfMatch = areaOfMatch.substring(0,ind-1);
								String indPoints = tableRowData[j];
								indPoints = indPoints.substring(ind+1);
								indPoints = indPoints.substring(0,indPoints.length()-1);
								tv.setText(areaOfMatch);
								stringData[i-3] = areaOfMatch+(MatchResultActivity.langOpt.equalsIgnoreCase("ENG")?" = ":" ¾ ")+indPoints;
							}
							else
								tv.setText(tableRowData[j]);
							if(i==2)
								tv.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
							if(j==3)
								tv.setSingleLine(false);
							tv.setGravity(Gravity.LEFT);
							tv.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
							tv.setTypeface(MatchResultActivity.typeface, MatchResultActivity.englishFlag);
							tr.addView(tv);
				        }
						// The header gets the primary colour and even data rows get the lighter
						// variant, which produces alternating row shading.
						if(i==2)
							tr.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
						else if(i%2 == 0)
							tr.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));
						
						tableLayout.addView(tr);
					}
					tvLayout.addView(tableLayout);
					
				
				
				// Rows 12 to 17 (row 13 skipped); rows 15 and 16 are shown beside the names
				for(i=12;i<=17;i++)
				{
					
					TextView tv2;
					if(i == 13)
						continue;
					// Rows 12 to 17 must exist in the reply; a shorter table throws and shows the
					// error toast.
					rowSplit2 = rowSplit[i].split("#C#");
					if(i==15 || i==16)
					{
						LinearLayout nameRow = new LinearLayout(rootView.getContext());
						nameRow.setOrientation(LinearLayout.HORIZONTAL);
						nameRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				        tv2 = new TextView(rootView.getContext());
				        nameUse = i==15?MatchResultActivity.maleName:MatchResultActivity.femaleName;
						tv2.setText(nameUse);
						tv2.setTextColor(Color.BLACK);
						tv2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						tv2.setPadding(5,5,5,5);
						nameRow.addView(tv2);
				        // Row 15 drops the word "Male" and row 16 drops "Female", since the name
				        // view already identifies the person.
				        nameUse = i==15?rowSplit2[2].replace("Male", ""):rowSplit2[2].replace("Female", "");
				        tv2 = new TextView(rootView.getContext());
						tv2.setText(nameUse);
						tv2.setTextColor(Color.BLACK);
						tv2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						tv2.setPadding(5,5,5,5);
						tv2.setTypeface(MatchResultActivity.typeface);
						nameRow.addView(tv2);
						tvLayout.addView(nameRow);
					}
					else
					{
					tv2 = new TextView(rootView.getContext());
					tv2.setText(rowSplit2[2]);
					tv2.setTextColor(Color.BLACK);
					tv2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					tv2.setPadding(5,5,5,5);
					tv2.setTypeface(MatchResultActivity.typeface);
					tv2.setGravity(Gravity.LEFT);
					tvLayout.addView(tv2);
					}
				}
				
				
				TextView t;
				// Runs for all eight slots; row 11 is not stored in stringData.
				for(i=0;i<stringData.length;i++)
				{
					t = new TextView(rootView.getContext());
					t.setText(stringData[i]);
					t.setTextColor(Color.BLACK);
					t.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					t.setPadding(5,5,5,5);
					t.setTypeface(MatchResultActivity.typeface);
					t.setGravity(Gravity.LEFT);
					tvLayout.addView(t);
				}
			}
			}
			
		}
		catch(Exception ex)
		{
			Toast.makeText(rootView.getContext(), "Error occured in Match Making Result.", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}
}
