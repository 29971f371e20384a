/*
 * Builds a two-column table of lucky-day data followed by the ghat chakra for the selected
 * horoscope, both read from stored horoscope data through HoroDbHelper under the "LUCKY" and
 * "GHAT" keys. Each stored string is split into rows on "#R#" and fields on "#C#"; the first row
 * of each is skipped, and fields 1 and 2 become a label cell and a value cell. Both parts go into
 * one TableLayout that is added to the screen only after every row is built, so any exception
 * leaves the area empty and shows a toast instead. Banner ads load only for users whose plan is
 * inactive.
 */
package net.garteria.horosoftmain;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class LuckyDayFragment extends Fragment{

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prashari_blanklayout, container, false);
 
        LinearLayout layoutForLuckyDay = (LinearLayout)rootView.findViewById(R.id.blankVerticalLayout);
        TableLayout luckyTable = new TableLayout(rootView.getContext());
        // Column 1 holds the values and stretches to the remaining width, while column 0 holds the
        // labels.
        luckyTable.setColumnStretchable(1, true);
        TableLayout ghatTable = new TableLayout(rootView.getContext());
        ghatTable.setColumnStretchable(1, true);
        
        try{
        	
        	// A horoscope id of -1 means none is selected; throwing here skips the ads too and
        	// goes straight to the toast.
        	if(MainActivity.horoscopeId == -1){
    			throw new Exception("Error in reading data");
    		}
    
    		AdView adv1 = (AdView)rootView.findViewById(R.id.garteriaAddParBlankPortTop);
    		AdView adv2 = (AdView)rootView.findViewById(R.id.garteriaAddParBlankPortBottom);
    		AdView adv3 = (AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsTop);
    		AdView adv4 = (AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsBottom);
    		AdView adv5 = (AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsRight);
    		// Portrait loads the two portrait slots; landscape loads all three landscape slots on
    		// a tablet but only the right one on a phone. Slots absent from the inflated layout
    		// are null and skipped.
    		if(HoroscopeUtils.isPlanInactive(rootView.getContext())){
    			int orientation = this.getResources().getConfiguration().orientation;
        		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
        			if(HoroscopeUtils.isTablet(rootView.getContext())){
        				if(adv3 != null)adv3.loadAd(new AdRequest());
        				if(adv4 != null)adv4.loadAd(new AdRequest());
        				if(adv5 != null)adv5.loadAd(new AdRequest());
        			}else{
        				if(adv5 != null)adv5.loadAd(new AdRequest());
        			}
        		}else if(orientation == Configuration.ORIENTATION_PORTRAIT){
        			if(adv1 != null)adv1.loadAd(new AdRequest());
    				if(adv2 != null)adv2.loadAd(new AdRequest());
        		}
    		}
    		
            String luckyData = "";
            HoroDbHelper dbHelper = new HoroDbHelper(rootView.getContext());
			luckyData = dbHelper.getHoroData("LUCKY", MainActivity.horoscopeId);
            
            String ghatData = dbHelper.getHoroData("GHAT", MainActivity.horoscopeId);
            
            String[] rows = luckyData.split("#R#");
            
            String[] cols;

            if(rows != null){
            	// One span-2 parameter object is shared by both heading rows, so each heading
            	// stretches across the label and value columns.
            	TableRow.LayoutParams spLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                spLayoutParams.span = 2;
                TableRow luckyHeadRow = new TableRow(rootView.getContext());
                luckyHeadRow.setPadding(5, 0, 5, 0);
				
                TextView luckyNoHead = new TextView(rootView.getContext());
                luckyNoHead.setText(MainActivity.language.equalsIgnoreCase("ENG") ? "Lucky Number" : "'kqHk fnu");
                luckyNoHead.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
                luckyNoHead.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
                luckyNoHead.setGravity(Gravity.CENTER);
                luckyHeadRow.addView(luckyNoHead, spLayoutParams);
                luckyTable.addView(luckyHeadRow);
            	// Exactly rows 1 to 6 are read: lucky data with fewer than seven "#R#" parts
            	// throws out of bounds, and the catch shows the toast with nothing added to the
            	// screen.
            	for(int i=1; i<7; i++){
            		TableRow trow = new TableRow(rootView.getContext());
            		trow.setPadding(5, 0, 5, 0);
            		// The -1 limit keeps trailing empty fields, so a row ending in an empty value
            		// still has cols[2]; a row with fewer than three fields throws.
            		cols = rows[i].split("#C#", -1);
                    
            		TextView cview = new TextView(rootView.getContext());
                    // Label cells use the heading colour on the primary colour at the title size;
                    // value cells are black on white at the body size.
                    cview.setText(HoroscopeUtils.translate(cols[1], MainActivity.language));
                    cview.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
                    cview.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
                    cview.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
                    cview.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
                    cview.setPadding(5, 5, 5, 5);
            		trow.addView(cview);
            		
            		cview = new TextView(rootView.getContext());
                    cview.setText(HoroscopeUtils.translate(cols[2], MainActivity.language));
                    cview.setTextColor(Color.BLACK);
                    cview.setBackgroundColor(Color.WHITE);
                    cview.setTypeface(MainActivity.typeface);
                    cview.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
                    cview.setPadding(5, 5, 5, 5);
            		trow.addView(cview);
            		
            		luckyTable.addView(trow);
            	}
            	
            	// Unlike the fixed six lucky rows, every ghat row after the first is shown, so its
            	// row count may vary.
            	rows = ghatData.split("#R#");
            	if(rows != null){
            		TextView tview = new TextView(rootView.getContext());
            		tview.setText(MainActivity.language.equalsIgnoreCase("ENG") ? "Ghat Chakra" : "?kkr p\u00d8");
            		tview.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
            		tview.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
            		tview.setGravity(Gravity.CENTER);
            		TableRow tableview = new TableRow(rootView.getContext());
            		tableview.setPadding(5, 0, 5, 0);
            		tableview.addView(tview, spLayoutParams);
            		luckyTable.addView(tableview);
				
					for(int lr=1; lr<rows.length; lr++)
					{
						TableRow trow = new TableRow(rootView.getContext());
	            		trow.setPadding(5, 0, 5, 0);
	            		cols = rows[lr].split("#C#", -1);
	            		
	            		TextView cview = new TextView(rootView.getContext());
	                    cview.setText(HoroscopeUtils.translate(cols[1], MainActivity.language));
	                    cview.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
	                    cview.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
	                    cview.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
	                    cview.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
	                    cview.setPadding(5, 5, 5, 5);
	                    trow.addView(cview);
	                    
	                    cview = new TextView(rootView.getContext());
	                    cview.setText(HoroscopeUtils.translate(cols[2], MainActivity.language));
	                    cview.setTextColor(Color.BLACK);
	                    cview.setBackgroundColor(Color.WHITE);
	                    cview.setTypeface(MainActivity.typeface);
	                    cview.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
	                    cview.setPadding(5, 5, 5, 5);
	            		trow.addView(cview);
	            		
	            		// Ghat rows go into the same luckyTable under their own heading, so both
	            		// sections share column widths.
	            		luckyTable.addView(trow);
					}
				}
            }
            layoutForLuckyDay.addView(luckyTable);
       }catch(Exception ex){
       	Toast.makeText(rootView.getContext(), "Sorry! Error occured in Prashari Lucky Day.", Toast.LENGTH_LONG).show();
       }        
        return rootView;
    }
	
	
	
}
