/*
 * Shows the prime significators of the current horoscope as a table on the planetary position
 * layout. It hides the nadi selector, shows a localized heading, and loads ads by orientation and
 * device type when the plan is inactive. If a horoscope id is set, it reads the "SIGNIP" data from
 * the database. That data is split into rows on "#R#" and columns on "#C#"; each row gives a star
 * and a sub star planet index, each with its significator list, and these are translated and added
 * under a header row with alternating row colors. Any failure shows a toast and returns the view.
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

public class PrimeSignificatorsFragment extends Fragment {

	TableLayout positionTable;
	LinearLayout nadiSelectLayout;
	LinearLayout nadiHeadingLayout;
	TextView nadiHeadingLabel;

	View rootView = null;
	public PrimeSignificatorsFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_planetary_position, container, false);

		positionTable = (TableLayout)rootView.findViewById(R.id.layoutTablePlanetaryPosition);

		nadiSelectLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiSelectShowHide);
		nadiSelectLayout.setVisibility(View.GONE);

		nadiHeadingLayout = (LinearLayout)rootView.findViewById(R.id.layoutForNadiPPOSHeading);
		nadiHeadingLabel = (TextView)rootView.findViewById(R.id.labelNadiPPOSHeading);

		nadiHeadingLayout.setVisibility(View.VISIBLE);

		// Only ENG and HIN set a heading; with any other language the label keeps the text from
		// the layout.
		if (MainActivity.language.equalsIgnoreCase("ENG")){
			nadiHeadingLabel.setText("Prime Significators");
		} else if (MainActivity.language.equalsIgnoreCase("HIN")){
			nadiHeadingLabel.setText("eq[; lwpd xzg");
		}
		nadiHeadingLabel.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
		nadiHeadingLabel.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);

		try {
			AdView adT = (AdView)rootView.findViewById(R.id.garteriaAddActivityPPOSTop);
			AdView adB = (AdView)rootView.findViewById(R.id.garteriaAddActivityPPOSBottom);

			if (HoroscopeUtils.isPlanInactive(rootView.getContext())){
				int orientation = getResources().getConfiguration().orientation;
				if (orientation== Configuration.ORIENTATION_LANDSCAPE) {
					// In landscape, tablets load both the top and bottom ads and other devices
					// only the bottom one; portrait loads both.
					if (HoroscopeUtils.isTablet(rootView.getContext())){
						if (adT != null){
							AdRequest re = new AdRequest();
							adT.loadAd(re);
						}   
						if (adB != null){
							AdRequest re = new AdRequest();
							adB.loadAd(re);
						}
					} else {
						if (adB != null){
							AdRequest re = new AdRequest();
							adB.loadAd(re);
						}
					}
				} else if (orientation==Configuration.ORIENTATION_PORTRAIT) {
					if (adT != null){
						AdRequest re = new AdRequest();
						adT.loadAd(re);
					}   
					if (adB != null){
						AdRequest re = new AdRequest();
						adB.loadAd(re);
					} 
				}
			}
			
			// With horoscopeId -1 nothing is read from the database and the table keeps its
			// inflated content.
			if (MainActivity.horoscopeId != -1){
				HoroDbHelper helper = new HoroDbHelper(rootView.getContext()); 
				String retData = helper.getHoroData("SIGNIP", MainActivity.horoscopeId);
				String[] PLines = retData.split("#R#");

				// An empty data string leaves the table as it was inflated.
				if (PLines != null && !retData.equalsIgnoreCase("")){

					positionTable.removeAllViews();
					String[] headers = null;
					if (MainActivity.language.equalsIgnoreCase("ENG")){
						headers = new String[]{"Star", "Signi", "Sub Star", "Signi"};
					} else if (MainActivity.language.equalsIgnoreCase("HIN")){
						headers = new String[]{"u{k=", "lwpd", "miLokeh", "lwpd"};
					}

					TableRow tr = new TableRow(rootView.getContext());
					for (int m=0; m<headers.length; m++){
						TextView tv = new TextView(rootView.getContext());
						tv.setText(headers[m]);
						tv.setGravity(Gravity.LEFT);
						tv.setTextColor(Color.argb(255, 255, 255, 255));
						tv.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
						tv.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
						tr.addView(tv);
					}
					tr.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));

					positionTable.addView(tr);

					// Data row 0 is skipped, so the table rows come from index 1 on. For example,
					// "x#R#a#C#3#C#1,2#C#5#C#4" gives one row, with planet index 3 and
					// significators "1,2" as the star, and planet index 5 and "4" as the sub star.
					for (int i=1; i<PLines.length; i++){
						tr = new TableRow(rootView.getContext());
						String CLine = PLines[i];

						// A limit of -1 keeps trailing empty fields, so a row whose last
						// significator list is empty still has five fields. CData[1] and CData[3]
						// must parse as indexes within HoroscopeUtils.planetAbbrs.
						String[] CData = CLine.split("#C#", -1);
						
						String star = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[Integer.parseInt(CData[1])], MainActivity.language);
						String starSignificators = CData[2];
						String subStar = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[Integer.parseInt(CData[3])], MainActivity.language);
						String subStarSignificators = CData[4];
						
						String dataToShow[] = new String[] {
								star, starSignificators, subStar, subStarSignificators
						};

						for (int j=0; j<dataToShow.length; j++){
							TextView tv = new TextView(rootView.getContext());
							String dataToShowText = "";
							if (MainActivity.language.equalsIgnoreCase("ENG")){
								dataToShowText = dataToShow[j];
							} else {
								// Outside English, each comma in the value is replaced by "]"
								// before display.
								dataToShowText = dataToShow[j].replace(",", "]");
							}

							tv.setText(dataToShowText);
							tv.setGravity(Gravity.LEFT);
							tv.setTextColor(Color.BLACK);
							tv.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
							tv.setTypeface(MainActivity.typeface);
							tr.addView(tv);
						}
						// Odd-numbered data rows, starting with the first, get the
						// getPrimaryColor32 background; even ones keep the table's background.
						if (i % 2 != 0){
							tr.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));
						}

						positionTable.addView(tr);
					}
				} 
			} 
			
		}catch (Exception e){
			Toast.makeText(rootView.getContext(), "Error occured in Prime Significators.", Toast.LENGTH_LONG).show();
		}
		return rootView;	
	}
}
