/*
 * Fills the planetary-position table for the selected horoscope from stored "PPOS" data, turning
 * each planet's stored longitude into sign, degrees, dignity, sign lord, nakshatra with charan,
 * nakshatra lord and sub-lord through HoroscopeUtils. Rows are split on "#R#" and fields on "#C#";
 * planet rows start at index 2 and the last row holds the ayanamsa, which goes into a separate
 * label instead of the table. A legend of the dignity codes follows the table. The static view
 * fields point at the most recently created view, and ads load only for users whose plan is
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
public class PlanetaryPositionFragment2 extends Fragment {
	
	static TableLayout tablePlanetary;
	static LinearLayout nadiSelectLayout;
	static LinearLayout nadiHeadingLayout;
	static TextView nadiHeadingLabel;
	static View rootView = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.activity_planetary_position, container, false);
        try{
            AdView adv1 = (AdView)rootView.findViewById(R.id.garteriaAddActivityPPOSTop);
    		AdView adv2 = (AdView)rootView.findViewById(R.id.garteriaAddActivityPPOSBottom);
    		if(HoroscopeUtils.isPlanInactive(rootView.getContext())){
    			// Portrait loads both slots; landscape loads both on a tablet but only the bottom
    			// one on a phone.
    			int orientation = this.getResources().getConfiguration().orientation;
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
    		
        	tablePlanetary = (TableLayout)rootView.findViewById(R.id.layoutTablePlanetaryPosition);
        	nadiSelectLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiSelectShowHide);
        	nadiSelectLayout.setVisibility(View.GONE);
        	nadiHeadingLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiPPOSHeading);
        	nadiHeadingLabel = (TextView)rootView.findViewById(R.id.labelNadiPPOSHeading);
        	
        	nadiHeadingLayout.setVisibility(View.VISIBLE);
        	nadiHeadingLabel.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
        	nadiHeadingLabel.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
        	if(MainActivity.language.equalsIgnoreCase("ENG")){
        		nadiHeadingLabel.setText("Planetary Position");
        	}else{
        		nadiHeadingLabel.setText("xzgksa dh fLFkfr");
        	}
        	
        	String rdata;
        	// With no horoscope selected (id -1) the table and legend stay as inflated and no
        	// error is shown.
        	if(MainActivity.horoscopeId != -1){
        		HoroDbHelper dbHelper = new HoroDbHelper(rootView.getContext());
    			rdata = dbHelper.getHoroData("PPOS", MainActivity.horoscopeId);
            
            String[] rows = rdata.split("#R#");
            	if(rows != null){
            		TextView tview;
					// Removes any rows the inflated layout already holds before the header row is
					// added.
					tablePlanetary.removeAllViews();
					// The eight headers match the eight cells filled from rowValues[1] to
					// rowValues[8]; rowValues[0] is never used, and " " heads the dignity column.
					String[] headerLabels = {HoroscopeUtils.translate("PL", MainActivity.language), HoroscopeUtils.translate("SGN",  MainActivity.language), HoroscopeUtils.translate("DEGREE",  MainActivity.language), " ", HoroscopeUtils.translate("LORD",  MainActivity.language), HoroscopeUtils.translate("NAK",  MainActivity.language), HoroscopeUtils.translate("LORD",  MainActivity.language), HoroscopeUtils.translate("SL",  MainActivity.language)};

					TableRow tableview = new TableRow(rootView.getContext());
					for(int hd=0; hd<headerLabels.length; hd++)
					{
							tview = new TextView(rootView.getContext());
							tview.setText(headerLabels[hd]);
							tview.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
							tview.setGravity(Gravity.CENTER);
							tview.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
							tview.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
							tableview.addView(tview);
								
					}
					tableview.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
					tablePlanetary.addView(tableview);
				
					
                    // rows[0] and rows[1] are skipped, so row i describes the planet at index i-2
                    // of planetAbbrs and of the lordIndex and periodValues tables.
                    for(int i = 2;i < rows.length; i++){
                        String record = rows[i]; 
                        
                        TableRow tablerow = new TableRow(rootView.getContext());
                        
                        String[] cols = record.split("#C#", -1);
                        String[] rowValues = new String[9];
                        
                        // cols[1] must be a whole number; any other text throws
                        // NumberFormatException and the catch shows the toast, keeping the rows
                        // built so far.
                        long longitude = Long.parseLong(cols[1]);
                        // dmsval[2], [3] and [4] become the three two-digit parts of the degree
                        // column and of the ayanamsa text.
                        int[] dmsval = HoroscopeUtils.splitLongitude(longitude); 
                        int subLords = 0;
                        
                        // the last row carries the ayanamsa value instead of a planet
                        if(i != rows.length - 1){
                        	subLords = HoroscopeUtils.getSubLordIndex(longitude, "Y");
                        	String dignity = "";
                        	// Dignity is worked out only for the first eight planets (i-2 from 0
                        	// to 7); later planet rows get an empty dignity cell.
                        	if((i-2) <= 7){
                        		// Codes are appended in the order Ex, Db, Mt, Ow, so one planet
                        		// can show several, e.g. "ExMt" when its sign equals its
                        		// lordIndexA entry and its longitude also lies in its periodValues
                        		// range.
                        		if((short)HoroscopeUtils.getSignNumber(longitude) == HoroscopeUtils.lordIndexA[i-2]){
                            		dignity = MainActivity.language.equalsIgnoreCase("ENG") ? "Ex" : "m";
                            	}
                            	if((short)HoroscopeUtils.getSignNumber(longitude) == HoroscopeUtils.lordIndexB[i-2]){
                            		dignity += MainActivity.language.equalsIgnoreCase("ENG") ? "Db" : "uh";
                            	}
                            	// The range ends are multiplied by 3600 before comparing with
                            	// longitude, and both ends are inclusive.
                            	if(longitude >= (HoroscopeUtils.periodValuesA[i-2]*3600) && longitude <= (HoroscopeUtils.periodValuesB[i-2]*3600)){
                            		dignity += MainActivity.language.equalsIgnoreCase("ENG") ? "Mt" : "ew";
                            	}
                            	// getSignValue maps the sign to a planet index; when that index is
                            	// this planet's own, "Ow" is added.
                            	if((HoroscopeUtils.getSignValue((short)HoroscopeUtils.getSignNumber(longitude)) == (i - 2))){
                            		dignity += MainActivity.language.equalsIgnoreCase("ENG") ? "Ow" : "Lo";
                            	}
                        	}
                            
                        	// A field of "RET" shortens the name to its first three characters and
                        	// adds "(R)", which the cell loop below turns into red text.
                        	rowValues[1] = (cols[2].equalsIgnoreCase("RET") ? HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[i-2].substring(0, 3), MainActivity.language) + "(R)" : HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[i-2], MainActivity.language));
                        	// English shows only the first two letters of the translated sign
                        	// name; other languages show it whole.
                        	rowValues[2] = MainActivity.language.equalsIgnoreCase("ENG") ? 
                        			HoroscopeUtils.translate(HoroscopeUtils.signNames[HoroscopeUtils.getSignNumber(longitude)], MainActivity.language).substring(0, 2) :
                        				HoroscopeUtils.translate(HoroscopeUtils.signNames[HoroscopeUtils.getSignNumber(longitude)], MainActivity.language);
                        	// "%02d" pads each part to two digits, e.g. parts 5, 7 and 9 show as
                        	// "05 07 09".
                        	rowValues[3] = String.format("%02d", dmsval[2]) + " " + String.format("%02d", dmsval[3]) + " " + String.format("%02d", dmsval[4]);
                        	rowValues[4] = dignity;
                        	rowValues[5] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[HoroscopeUtils.getSignValue((short)HoroscopeUtils.getSignNumber(longitude))], MainActivity.language);
                            if(MainActivity.language.equalsIgnoreCase("ENG")){
                            	rowValues[6] = HoroscopeUtils.nakshatraAbbrs[(short)HoroscopeUtils.getNakshatraNumber(longitude)] + "-" + (short)HoroscopeUtils.getNakshatraCharan(longitude);
                            }else{
                            	rowValues[6] = HoroscopeUtils.nakshatraNamesHindi[(short)HoroscopeUtils.getNakshatraNumber(longitude)] + "-" + (short)HoroscopeUtils.getNakshatraCharan(longitude);
                            }
                            rowValues[7] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[HoroscopeUtils.getNakshatraValue((short)HoroscopeUtils.getNakshatraNumber(longitude))], MainActivity.language);
                            // The sub-lord index is divided by 10 to get the planet index, e.g. 43
                            // selects planetAbbrs[4].
                            rowValues[8] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[subLords/10], MainActivity.language);
                        	
                        	for(int it=1; it<rowValues.length; it++){
                        		tview = new TextView(rootView.getContext());
                                tview.setGravity(Gravity.CENTER);
                                tview.setTextColor(Color.BLACK);
                                
                                // indexOf > 0 needs the marker after at least one character; it is
                                // removed before the text is set, so only the red colour marks a
                                // retrograde planet.
                                if(it == 1 && rowValues[it].indexOf("(R)") > 0){
                                	tview.setTextColor(Color.RED);
                                	rowValues[it] = rowValues[it].replace("(R)", "");
                                }
                                tview.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
                                
                                tview.setText(rowValues[it]);
                            	tview.setTypeface(MainActivity.typeface);
                                tablerow.addView(tview);
                        	}
                        	// Odd i rows get the shaded background; since i starts at 2, the first
                        	// planet is plain and the second shaded.
                        	if(i % 2 != 0) tablerow.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext())); 
                            tablePlanetary.addView(tablerow);
                        }else{
                        	TextView labelAyan = (TextView)rootView.findViewById(R.id.labelPPOSAyanVal);
                        	if(labelAyan != null){
                            	String ayanval = String.format("%02d", dmsval[2]) + " " + String.format("%02d", dmsval[3]) + " " + String.format("%02d", dmsval[4]);
                            	labelAyan.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
                            	String selAyan = "";
                           			try{
										// The horoscope's ayanamsa number is one-based, so 1 picks
										// the first array entry; an out-of-range value or a
										// missing horoscope leaves the name empty and only the
										// value is shown.
										selAyan = rootView.getResources().
												getStringArray(MainActivity.language.equalsIgnoreCase("ENG") ? 
													R.array.ayanoptions : R.array.ayanoptionshindi)[ MainActivity.horoscope.getAyanamsha() - 1 ];
									}catch(Exception ex){
									}
                                	
                            	labelAyan.setText(MainActivity.language.equalsIgnoreCase("ENG") ? selAyan + " Ayanamsa : " + ayanval : selAyan + " v;uka'k % " + ayanval);
                            	labelAyan.setTypeface(MainActivity.typeface);
                        	}
                        	break;
                        }
                        
                    }
                
					
					String[] resultsTr;
					// Each legend line explains one dignity code used in the table's dignity
					// column.
					if(MainActivity.language.equalsIgnoreCase("ENG")){
						resultsTr = new String[]{"Mt = Mool Trikona", "Ow = Own House", "Db = Debilitated", "Ex = Exalted"};
					}else{
						resultsTr = new String[]{"ew \u00be ewy f=dks.k", "Lo \u00be Loxzgh", "Uh \u00be uhp", "m \u00be mPp"};
					}
					
					// A layout without layoutPraLegend makes addView throw, ending in the toast
					// after the table is already built.
					LinearLayout layoutNadiLegend = (LinearLayout)rootView.findViewById(R.id.layoutPraLegend);
					for(int ir=0; ir<resultsTr.length; ir++){
						TextView textViewLegend = new TextView(rootView.getContext());
						textViewLegend.setText(resultsTr[ir]);
						textViewLegend.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
						textViewLegend.setTypeface(MainActivity.typeface);
						textViewLegend.setPadding(5, 0, 5, 0);
						layoutNadiLegend.addView(textViewLegend);
					}
					
            	}
        	}
            
       }catch(Exception ex){
       	Toast.makeText(rootView.getContext(), "Error occured in Parashari Planets Position.", Toast.LENGTH_LONG).show();
       }        
        return rootView;
    }
	
}
