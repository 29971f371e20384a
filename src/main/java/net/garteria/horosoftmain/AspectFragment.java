/*
 * Builds the aspect screen in several steps. It inflates the planetary-position layout, loads ad
 * views only when HoroscopeUtils reports the plan inactive, and hides the selector area in favour
 * of a heading. It then fills a table from the stored ASPECT record of the current horoscope. The
 * record is split into rows on "#R#" and columns on "#C#"; each row from index 2 on becomes a
 * table row of translated planet abbreviations followed by an aspect name picked by index. View
 * references live in static fields that each onCreateView call overwrites, and any exception is
 * reported with a toast while the inflated view is still returned.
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

@SuppressWarnings("deprecation")
public class AspectFragment extends Fragment {

	static TableLayout aspectTable;
	static LinearLayout nadiSelectLayout;
	static LinearLayout nadiHeadingLayout;
	static TextView nadiHeadingLabel;
	/**
	 * Assigned before the try block so the catch block can always get a context for the toast.
	 */
	static View rootView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_planetary_position,
				container, false);
		try {
            //Ads Data
            AdView addPPOSTop = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSTop);
            AdView addPPOSBottom = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSBottom);
            boolean planInactive = HoroscopeUtils.isPlanInactive(rootView.getContext());

            if(planInactive)
            {
                // Landscape tablets load both ad slots, landscape phones only the bottom one, and
                // portrait loads both; any other orientation loads none. Each slot is null-checked
                // because findViewById returns null when the inflated layout has no such view.
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // do landscape ting hea
                    if (HoroscopeUtils.isTablet(rootView.getContext())) {
                        if (addPPOSTop != null) {
                            AdRequest adRequest = new AdRequest();
                            addPPOSTop.loadAd(adRequest);
                        }
                        if (addPPOSBottom != null) {
                            AdRequest adRequest = new AdRequest();
                            addPPOSBottom.loadAd(adRequest);
                        }
                    } else {
                        if (addPPOSBottom != null) {
                            AdRequest adRequest = new AdRequest();
                            addPPOSBottom.loadAd(adRequest);
                        }
                    }
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // do portrait stuff
                    if (addPPOSTop != null) {
                        AdRequest adRequest = new AdRequest();
                        addPPOSTop.loadAd(adRequest);
                    }
                    if (addPPOSBottom != null) {
                        AdRequest adRequest = new AdRequest();
                        addPPOSBottom.loadAd(adRequest);
                    }

                }
            }

			aspectTable = (TableLayout) rootView
					.findViewById(R.id.layoutTablePlanetaryPosition);

			nadiSelectLayout = (LinearLayout) rootView
					.findViewById(R.id.layoutForNadiSelectShowHide);
			nadiSelectLayout.setVisibility(View.GONE);

			nadiHeadingLayout = (LinearLayout) rootView
					.findViewById(R.id.layoutForNadiPPOSHeading);
			nadiHeadingLabel = (TextView) rootView
					.findViewById(R.id.labelNadiPPOSHeading);

			nadiHeadingLayout.setVisibility(View.VISIBLE);
			// check for the language so that heading can used accordingly
			if (MainActivity.language.equalsIgnoreCase("ENG")) {
				nadiHeadingLabel.setText("Aspect");
			} else if (MainActivity.language.equalsIgnoreCase("HIN")) {
				nadiHeadingLabel.setText("xzg n`f\"V fopkj");
			}
			nadiHeadingLabel.setTypeface(MainActivity.typeface,
					MainActivity.latinFlag);
			nadiHeadingLabel.setTextSize(MainActivity.textSizeUnit,
					MainActivity.titleFontSize);

			// With horoscopeId -1 nothing is read and the table keeps its inflated contents.
			if (MainActivity.horoscopeId != -1) {

				// now read the aspect data from database
				String dbName = "ASPECT";
				HoroDbHelper dbObj = new HoroDbHelper(rootView.getContext());
				String data = dbObj
						.getHoroData(dbName, MainActivity.horoscopeId);

				String[] pSplit = data.split("#R#");

				// An empty record leaves the table as it is; otherwise the table is emptied before
				// the new rows are added.
				if (pSplit == null || data.equalsIgnoreCase("")) {
					// do nothing
				} else {
					// first remove all the data from table
					aspectTable.removeAllViews();
					String[] ams = null;
					// check for the language so that aspect names can used
					// accordingly
					if (MainActivity.language.equalsIgnoreCase("ENG")) {
						// Index 0 is blank so the code in a row's fourth column maps straight to a
						// name, e.g. code 9 gives "Square" and 15 gives "Opposition".
						String[] eams = { "", "Conjunction", "Parr Of Dec",
								"Vigintile", "Semisextile", "Decile",
								"Semisquare", "Sextile", "Quintile", "Square",
								"Tredecile", "Trine", "Sesqui-quadrate",
								"Biquintile", "Quincunx", "Opposition" };
						ams = eams;
					} else if (MainActivity.language.equalsIgnoreCase("HIN")) {

						String[] hams = { "", ";qfr", " ", " ",
								"v/kZ&\"k\"V~ka'k", " ", "v/kZ&dks.kh;",
								"\"k\"V~ka'k", "iaPkka'k", "dks.kh;", " ",
								"f=;ka'k", "Ms<+ f}?kkrh;", "f}iapka'k",
								"iapdks.kh;", "fo;qfr" };
						ams = hams;
					}

					// Row records 0 and 1 are skipped. Each later record needs at least four "#C#"
					// columns: columns 1 and 2 index planetAbbrs and column 3 indexes the aspect
					// names. The limit of -1 keeps trailing empty columns so those indexes stay in
					// place.
					for (int i = 2; i < pSplit.length; i++) {

						// now split the each line by its columns
						TableRow tableRow = new TableRow(rootView.getContext());
						String[] cSplit = pSplit[i].split("#C#", -1);
						String[] thCols = new String[4];
						thCols[0] = HoroscopeUtils.translate(
								HoroscopeUtils.planetAbbrs[Integer
										.parseInt(cSplit[1])],
								MainActivity.language);
						thCols[1] = HoroscopeUtils.translate(
								HoroscopeUtils.planetAbbrs[Integer
										.parseInt(cSplit[2])],
								MainActivity.language);

						/* Aspect name */
						thCols[2] = ams[Integer.parseInt(cSplit[3])];

						// One TextView per entry of thCols, four per row, all using the shared
						// typeface and body font size.
						for (int k = 0; k < thCols.length; k++) {
							TextView thead = new TextView(rootView.getContext());
							thead.setText(thCols[k]);
							thead.setGravity(Gravity.LEFT);
							thead.setTextColor(Color.BLACK);

							thead.setTypeface(MainActivity.typeface);
							thead.setTextSize(MainActivity.textSizeUnit,
									MainActivity.fontSize);
							tableRow.addView(thead);
						}
						tableRow.setPadding(10, 2, 5, 2);

						TableLayout.LayoutParams params = new TableLayout.LayoutParams(
								TableLayout.LayoutParams.WRAP_CONTENT,
								TableLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 5, 0, 0);
						tableRow.setLayoutParams(params);

						// Since i starts at 2, the 1st, 3rd, 5th… added rows get the primary
						// colour and the others keep the table background.
						if (i % 2 == 0) {
							tableRow.setBackgroundColor(HoroscopeUtils
									.getPrimaryColor32(rootView.getContext()));
						}

						aspectTable.addView(tableRow);

					}
				}
			}

		} catch (Exception e) {
			// A non-numeric column or an out-of-range index also lands here, and rows already
			// added stay in the table.
			Toast.makeText(rootView.getContext(),
					"Error occured in Aspect section", Toast.LENGTH_LONG)
					.show();
		}

		return rootView;
	}
}
