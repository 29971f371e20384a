/*
 * Shows each house cusp of the current horoscope as a table row with its sign, degree and lord
 * columns, read from the "HPOS" record in the database. onCreateView inflates the layout, loads
 * ads when the plan is inactive, stores the table, checkboxes and heading in static fields, sets
 * their texts and initial check state, and fills the table once. Both checkbox listeners call the
 * static populateNirayanaTable again. That method clears and rebuilds every row through those
 * static views, so it only works after onCreateView has assigned them.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class NirayanaCuspFragment extends Fragment {

	/**
	 * Static so the checkbox listeners can reach the views without holding this instance; each new
	 * onCreateView replaces them.
	 */
	static TableLayout nirayanaTable;
	static LinearLayout nadiSelectLayout, nadiHeadingLayout;
	static CheckBox signLordCheck, degreeCheck;
	static TextView headingLabel;
	static View rootView = null;

	/* Fills the table with the Nirayana cusp details of each house */
	static void populateNirayanaTable() {
		// Any exception, such as a malformed record, is caught below and shown as a long toast
		// that includes its message.
		try {
			// When horoscopeId is -1 the method does nothing, so the table and select layout stay
			// as they were.
			if (MainActivity.horoscopeId != -1) {
				nadiSelectLayout.setVisibility(View.VISIBLE);
				HoroDbHelper dbHelper = new HoroDbHelper(rootView.getContext());
				String dataText = dbHelper.getHoroData("HPOS", MainActivity.horoscopeId);
				// Entries are separated by "#R#". Entries 0 and 1 are not shown, and every later
				// entry becomes one house row.
				String[] posData = dataText.split("#R#");
				if (posData != null) {
					// Clearing first lets the checkbox listeners call this repeatedly without rows
					// piling up.
					nirayanaTable.removeAllViews();
					String[][] items = null;
					// With sign lord shown, both header rows have seven cells and the extra "SGN"
					// lord cell sits before "NAK". Without it they have six cells.
					if (signLordCheck.isChecked()) {
						items = new String[][] {
								{
										HoroscopeUtils.translate("HS", MainActivity.language),
										HoroscopeUtils.translate("SGN", MainActivity.language),
										degreeCheck.isChecked() ? HoroscopeUtils.translate("DEGREE",
												MainActivity.language) : HoroscopeUtils.translate("DEG",
												MainActivity.language),
										HoroscopeUtils.translate("----", MainActivity.language),
										HoroscopeUtils.translate("----", MainActivity.language),
										HoroscopeUtils.translate("LORDS", MainActivity.language),
										HoroscopeUtils.translate("----", MainActivity.language) },
								{
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate("SGN", MainActivity.language),
										HoroscopeUtils.translate("NAK", MainActivity.language),
										HoroscopeUtils.translate("SUB", MainActivity.language),
										HoroscopeUtils.translate("SSB", MainActivity.language) } };
					} else {
						items = new String[][] {
								{
										HoroscopeUtils.translate("HS", MainActivity.language),
										HoroscopeUtils.translate("SGN", MainActivity.language),
										degreeCheck.isChecked() ? HoroscopeUtils.translate("DEGREE",
												MainActivity.language) : HoroscopeUtils.translate("DEG",
												MainActivity.language),
										HoroscopeUtils.translate("----", MainActivity.language),
										HoroscopeUtils.translate("LORDS", MainActivity.language),
										HoroscopeUtils.translate("----", MainActivity.language) },
								{
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate(" ", MainActivity.language),
										HoroscopeUtils.translate("NAK", MainActivity.language),
										HoroscopeUtils.translate("SUB", MainActivity.language),
										HoroscopeUtils.translate("SSB", MainActivity.language) } };
					}
					// Header cells use the header text colour, fontSize, the Latin flag on the
					// typeface and a primary-colour row background.
					for (int r = 0; r < items.length; r++) {
						TableRow tableRow = new TableRow(rootView.getContext());
						for (int k = 0; k < items[r].length; k++) {
							TextView labelView = new TextView(rootView.getContext());
							labelView.setText(items[r][k]);
							labelView.setGravity(Gravity.CENTER);
							labelView.setTextColor(rootView.getContext().getResources()
									.getColor(R.color.headtextcolor));
							labelView.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
							labelView.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
							tableRow.addView(labelView);
						}
						tableRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
						nirayanaTable.addView(tableRow);
					}
					// Populate house info
					for (int i = 2; i < posData.length; i++) {
						// posData[2] is house 1, posData[3] is house 2, and so on, because the
						// number shown is i - 1.
						String posInfo = posData[i];
						TableRow tableRow = new TableRow(rootView.getContext());
						// The second "#C#" field holds the longitude as a whole number. A missing
						// field or non-numeric text throws and ends in the error toast.
						String longiInfo = posInfo.split("#C#")[1];
						long longitude = Long.parseLong(longiInfo);
						// There are eight slots so that columns can be indexed 1 to 7 in display
						// order; slot 0 is never filled.
						String[] columns = new String[8];
						int[] dms = HoroscopeUtils.splitLongitude(longitude);
						int subLord = HoroscopeUtils.getSubLordIndex(longitude, "Y");
						// The sub-lord result is read as two decimal digits. For example, 47 gives
						// sub lord index 4 and sub-sub lord index 7 into planetAbbrs.
						int sLord = subLord / 10;
						int ssLord = subLord % 10;
						columns[1] = String.valueOf(i - 1);
						columns[2] = HoroscopeUtils.translate(
								HoroscopeUtils.signNames[HoroscopeUtils.getSignNumber(longitude)],
								MainActivity.language);
						// Degree, minutes and seconds within the sign
						columns[3] = String.format("%02d", dms[2]) + " "
								+ String.format("%02d", dms[3]) + " " + String.format("%02d", dms[4]);
						// The sign lord comes from the sign number through getSignValue. The star
						// lord comes from the nakshatra number through getNakshatraValue. Both
						// index planetAbbrs.
						columns[4] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[HoroscopeUtils
								.getSignValue((short) HoroscopeUtils.getSignNumber(longitude))], MainActivity.language);
						columns[5] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[HoroscopeUtils
								.getNakshatraValue((short) HoroscopeUtils.getNakshatraNumber(longitude))],
								MainActivity.language);
						columns[6] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[sLord], MainActivity.language);
						columns[7] = HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[ssLord], MainActivity.language);
						// The loop starts at 1 because slot 0 is unused. Each kept column becomes
						// one centred TextView with black text.
						for (int q = 1; q < columns.length; q++) {
							// Sign lord column is hidden for screen ids 101-199 and 301-399 unless sign lord is shown
							if (!(((MainActivity.currentScreenId >= 101 && MainActivity.currentScreenId <= 199) || (MainActivity.currentScreenId >= 301 && MainActivity.currentScreenId <= 399))
									&& q == 4) || signLordCheck.isChecked()) {
								TextView labelView = new TextView(rootView.getContext());
								String value = columns[q];
								// Non-Hindi sign names are cut to their first three characters,
								// and Hindi names are shown whole. A name shorter than three
								// characters would throw into the outer catch.
								if (q == 2) {
									if (MainActivity.language.equalsIgnoreCase("HIN"))
										labelView.setText(value);
									else
										labelView.setText(value.substring(0, 3));
								} else if (q == 3) {
									// When unchecked, the degree keeps only its first five
									// characters: parts 5, 7 and 9 format as "05 07 09" and show
									// as "05 07", which drops the seconds.
									if (degreeCheck.isChecked())
										labelView.setText(value);
									else
										labelView.setText(value.substring(0, 5));
								} else if (q == 4 && signLordCheck.isChecked()) {
									if (MainActivity.language.equalsIgnoreCase("HIN"))
										labelView.setText(value);
									else
										labelView.setText(value.substring(0, 3));
								} else {
									labelView.setText(value);
								}
								labelView.setGravity(Gravity.CENTER);
								labelView.setTextColor(Color.BLACK);
								labelView.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
								labelView.setTypeface(MainActivity.typeface);
								tableRow.addView(labelView);
							}
						}
						// Odd i, meaning houses 2, 4, 6 and so on, get the 32-variant primary
						// colour. Even i keep the table's own background.
						if (i % 2 != 0) {
							tableRow.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));
						}
						nirayanaTable.addView(tableRow);
					}
				}
			}
		} catch (Exception exp) {
			// The toast needs rootView to be set, since its context comes from there.
			Toast.makeText(rootView.getContext(), "Error occured in Nirayana Cusp." + exp.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This fragment and the planetary one inflate the same layout and look up the same view
		// ids.
		rootView = inflater.inflate(R.layout.activity_planetary_position, container, false);
		try {
			AdView adViewTop = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSTop);
			AdView adViewBottom = (AdView) rootView.findViewById(R.id.garteriaAddActivityPPOSBottom);
			// Ads load only when isPlanInactive returns true. Landscape tablets get both banners,
			// landscape phones only the bottom one, portrait gets both, and any other orientation
			// gets none.
			if (HoroscopeUtils.isPlanInactive(rootView.getContext())) {
				int screenOrientation = this.getResources().getConfiguration().orientation;
				if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (HoroscopeUtils.isTablet(rootView.getContext())) {
						// findViewById returns null when the inflated layout variant lacks that
						// id, hence the check before each loadAd.
						if (adViewTop != null) adViewTop.loadAd(new AdRequest());
						if (adViewBottom != null) adViewBottom.loadAd(new AdRequest());
					} else {
						if (adViewBottom != null) adViewBottom.loadAd(new AdRequest());
					}
				} else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
					if (adViewTop != null) adViewTop.loadAd(new AdRequest());
					if (adViewBottom != null) adViewBottom.loadAd(new AdRequest());
				}
			}
			// These assignments must happen before populateNirayanaTable runs, because it reads
			// every one of them.
			nirayanaTable = (TableLayout) rootView.findViewById(R.id.layoutTablePlanetaryPosition);
			nadiSelectLayout = (LinearLayout) rootView.findViewById(R.id.layoutForNadiSelectShowHide);
			signLordCheck = (CheckBox) rootView.findViewById(R.id.chkNadiShowSignLord);
			degreeCheck = (CheckBox) rootView.findViewById(R.id.chkNadiShowDegreeFull);
			nadiHeadingLayout = (LinearLayout) rootView.findViewById(R.id.layoutForNadiPPOSHeading);
			headingLabel = (TextView) rootView.findViewById(R.id.labelNadiPPOSHeading);
			nadiHeadingLayout.setVisibility(View.VISIBLE);
			headingLabel.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
			degreeCheck.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
			signLordCheck.setTypeface(MainActivity.typeface, MainActivity.latinFlag);
			// Every language other than "ENG" gets the fixed non-English labels below.
			if (MainActivity.language.equalsIgnoreCase("ENG")) {
				headingLabel.setText("Nirayana Cusp");
				degreeCheck.setText("Show Full Degree");
				signLordCheck.setText("Show Sign Lord");
			} else {
				headingLabel.setText("fuj;.k Hkko  \u00bcdLi\u00bd");
				degreeCheck.setText("iqjs va'k fn[kka;s");
				signLordCheck.setText("jkf'k Lokeh fn[kka;s");
			}
			degreeCheck.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
			signLordCheck.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
			headingLabel.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
			// Screen ids 101 to 199 start with both boxes checked; every other id starts with both
			// unchecked.
			if ((MainActivity.currentScreenId >= 101 && MainActivity.currentScreenId <= 199)) {
				signLordCheck.setChecked(true);
				degreeCheck.setChecked(true);
			} else {
				signLordCheck.setChecked(false);
				degreeCheck.setChecked(false);
			}
			// Listeners are attached after the setChecked calls, so those calls trigger no
			// rebuild. The explicit call below fills the table once.
			degreeCheck.setOnCheckedChangeListener(new NirayanaDegreeCheckListener(this));
			signLordCheck.setOnCheckedChangeListener(new NirayanaSignLordCheckListener(this));
			populateNirayanaTable();
		} catch (Exception exp) {
			// Any setup failure is shown here and the inflated view is still returned, so the
			// fragment appears even if setup stopped partway.
			Toast.makeText(rootView.getContext(), "Error occured in Nirayana Cusp.", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

}
