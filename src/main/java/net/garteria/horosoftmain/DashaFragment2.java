/*
 * Fragment that shows a table of dasha periods for the female chart's moon degree and birth date,
 * one row per period, with a planet name and start and end dates, plus a legend and a Current
 * Dasha button. Its state lives in static fields that the click listeners share. Each listener
 * changes level, filter, startDate or selectedRow and then calls showDashaTable. That method
 * either recalculates through DashaCalculator or draws a table it is given. onCreateView resets
 * the static state, binds the header views and draws the first table before wiring the listeners.
 */
package net.garteria.horosoftmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class DashaFragment2 extends Fragment {

	static TextView mahaView, antarView, pratyantarView, sookshamView, pranView;
	static TextView nextView, prevView;
	/**
	 * Row 0 is never drawn; in each later row, column 1 holds a planet number indexing grahaNames,
	 * and columns 2 and 3 hold the start and end date strings.
	 */
	static String dasaTable[][] = null;
	/**
	 * Zero-based index of the checked table row, or -1 for none; it refers to
	 * dasaTable[selectedRow + 1] because row 0 is skipped.
	 */
	static int selectedRow = -1;
	static TableLayout dasaBoxTable = null;
	static TextView currDasaLabel = null, currDasaMainLabel = null ;
	static View rootView = null;
	static long moonDegree = 0;
	static String filter = ""; // Next is F, Prev is B or Blank
	/**
	 * Also indexes levelWords, so a value outside 0 to 4 throws inside showDashaTable, which then
	 * shows the error toast.
	 */
	static int level = 0; // 0 to 4
	/**
	 * Entries 1 to 4 are planet numbers into grahaNames for the current path; 0 means that level
	 * has no planet.
	 */
	static int[] pathPlanets = null; 
	/**
	 * Default range spans 1900 to 2100, and onCreateView restores it; startDate uses the
	 * dd/MM/yyyy HH:mm:ss form that CurrentDashaClickListener writes.
	 */
	static String startDate = "01/01/1900 00:00:00";
	static String endDate = "01/01/2100 00:00:00"; 

	/**
	 * With dt null it recalculates from the static level, filter and dates; otherwise it draws dt
	 * as given. Either way it then sets the next/prev links, the current path label, the period
	 * rows and the legend. Any exception shows a toast instead of propagating.
	 */
	public static void showDashaTable(String[][] dt) {

		
		try {

			String[] levels = { "M  = ", "A  = ", "P  = ", "S  = ", "Pr = " };
			String[] levelWords;
			if (MatchResultActivity.langOpt
					.equalsIgnoreCase("ENG"))
				levelWords = new String[] { "Maha Dasha", "Antar Dasha", "Pratyantar Dasha", "Sooksham Dasha", "Pran Dasha" };
			else
				levelWords = new String[] { "egk n'kk", "vUrj n'kk", "izR;arj n'kk", "lw{e n'kk", "\u00c1k.k n'kk" };

			// In English at level 1 this reads " ( Female - Antar Dasha ) "; the other language
			// uses its own brackets around the same level word.
			currDasaLabel.setText((MatchResultActivity.langOpt
					.equalsIgnoreCase("ENG") ? " ( Female - " : " \u00bc L=h & ") + levelWords[level] + (MatchResultActivity.langOpt
							.equalsIgnoreCase("ENG") ? " ) " : " \u00bd ") );

			// Index 0 is empty so that planet numbers 1 to 12 map straight to names.
			String[] grahaNames = { "", "Sun", "Mon", "Mar", "Mer", "Jup",
					"Ven", "Sat", "Rah", "Ket", "Ura", "Nep", "Plu" };

			if (dt == null) {
				// When moving below level 0 with a row checked, that period's own start and end
				// dates bound the new calculation.
				if ((level > 0) && (selectedRow != -1) && (dasaTable != null)) {
					startDate = dasaTable[selectedRow + 1][2];
					endDate = dasaTable[selectedRow + 1][3];
				}
				dasaTable = DashaCalculator.calculate(level, moonDegree, filter,
						MatchResultActivity.femaleDob, startDate, endDate);
				
				pathPlanets = DashaCalculator.getPathPlanets();
				// The selection is cleared because its index pointed into the old table.
				selectedRow = -1;
			} else
				dasaTable = dt;


			// Enable or disable next - prev buttons.
			if (level == 0) {
				nextView.setVisibility(View.INVISIBLE);
				prevView.setVisibility(View.INVISIBLE);
			} else {
				nextView.setVisibility(View.VISIBLE);
				prevView.setVisibility(View.VISIBLE);
			}
			
			int[] temp = DashaCalculator.getLevelIndices();
			if ((temp != null) && (level > 0) ) {
				// A first index of -2 hides the next link; any other value shows it.
				if (temp[0] == -2)
					nextView.setVisibility(View.INVISIBLE);
				else
					nextView.setVisibility(View.VISIBLE);
				// With these indices all at 1, the first period of each shown level is on screen,
				// so there is nothing before it.
				if ( ( (temp[1] == 1) && (temp[2] == 1) ) ||  
				  	 ( (temp[1] == 2) && (temp[3] == 1) && (temp[2] == 1) ) ||
				  	 ( (temp[1] == 3) && (temp[4] == 1) && (temp[3] == 1) && (temp[2] == 1) ) )   {  
					prevView.setVisibility(View.INVISIBLE);
				}
				else
					prevView.setVisibility(View.VISIBLE);
				// Counts how many of entries 2 to 5 equal 1; for example, {.., 4, 1, 1, 1, 1}
				// builds "1111", which hides the previous link at depth 4.
				String t5Ones = "" ;
				for(int x = 2; x <= 5; x++)   { 
					if (temp[x] == 1)
						t5Ones += "1";
				}
				if ( ( temp[1] == 4 ) && (t5Ones.equalsIgnoreCase("1111")) )   {
					prevView.setVisibility(View.INVISIBLE);
				}

			}
			
		
			String currLevelText = "";
			// Join the translated planet names of the current levels, skipping empty ones.
			if (pathPlanets != null) {
				// Each planet name is followed by "-" (or "&" outside English), and the trailing
				// separator is then cut; for example, names A and B give "A-B-", trimmed to "A-B".
				for (int lx = 1; lx <= 4; lx++)
					if (pathPlanets[lx] != 0)
						currLevelText += HoroscopeUtils.translate(
								grahaNames[pathPlanets[lx]],
								MatchResultActivity.langOpt)
								+ (MatchResultActivity.langOpt
										.equalsIgnoreCase("ENG") ? "-" : "&");
				if (!currLevelText.equalsIgnoreCase(""))
					currLevelText = currLevelText.substring(0,
							currLevelText.length() - 1);
			}

			TextView currTxt = (TextView) rootView
					.findViewById(R.id.lblDasaCurrLevel);
			if (currTxt != null) {
				currTxt.setText(currLevelText);
				currTxt.setTypeface(MatchResultActivity.typeface);
			}
			currTxt.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);

			try {

				TableLayout table = (TableLayout) rootView
						.findViewById(R.id.tableDasaBox);
				// One listener serves every radio button and row; each view's tag carries its
				// zero-based row index.
				DashaRowClickListener rcListener = new DashaRowClickListener(
						table); // for table rows
				if (table != null) {
					// Clear up old table.
					table.removeAllViews();
					// Column 3 is the end-date label, stretched to take the spare width after the
					// radio button, planet and start date.
					table.setColumnStretchable(3, true);
				}

				// Starts at 1, so dasaTable row x becomes table row x - 1, matching the tag set
				// below.
				for (int x = 1; x < dasaTable.length; x++) {
					if (table != null) {
						TableRow row = new TableRow(rootView.getContext());

						RadioButton cb = new RadioButton(rootView.getContext());
						cb.setText("");
						cb.setOnClickListener(rcListener);
						cb.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						cb.setTag(x - 1);

						TextView label1 = new TextView(rootView.getContext());
						TextView label2 = new TextView(rootView.getContext());
						TextView label3 = new TextView(rootView.getContext());

						// Column 1 must parse to a number from 0 to 12, or the lookup throws and
						// the error toast appears.
						label1.setText(HoroscopeUtils.translate(
								grahaNames[Integer.parseInt(dasaTable[x][1])],
								MatchResultActivity.langOpt));
						// Only the first ten characters are shown; a shorter string throws here.
						label2.setText(dasaTable[x][2].substring(0, 10));
						label3.setText(" - " + dasaTable[x][3].substring(0, 10));
						label1.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						label2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						label3.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);

						label1.setTypeface(MatchResultActivity.typeface);
						label1.setPadding(5, 0, 5, 0);
						label2.setPadding(5, 0, 5, 0);
						label3.setPadding(5, 0, 5, 0);

						// Odd data rows (the first, third, and so on) use the primary colour,
						// while even rows and their radio buttons are white.
						if (x % 2 != 0) {
							row.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));
						} else {
							row.setBackgroundColor(Color.WHITE);
							cb.setBackgroundColor(Color.WHITE);
						}

						row.addView(cb);
						row.addView(label1);
						row.addView(label2);
						row.addView(label3);

						// The row gets the same tag as its radio button, so clicking either one
						// selects the same index.
						row.setTag(x - 1);
						row.setOnClickListener(rcListener);
						table.addView(row);
					}
				}

				LinearLayout mainLayout = (LinearLayout) rootView
						.findViewById(R.id.layoutDasaLegend);
				if (mainLayout != null) {
					// The legend is cleared first because each redraw builds it again, which would
					// otherwise stack duplicates.
					mainLayout.removeAllViews();

					LinearLayout rowLay = new LinearLayout(
							rootView.getContext());
					rowLay.setOrientation(LinearLayout.HORIZONTAL);
					rowLay.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					rowLay.setPadding(5, 0, 5, 5);

					LinearLayout labelCol = new LinearLayout(
							rootView.getContext());
					labelCol.setOrientation(LinearLayout.VERTICAL);
					labelCol.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					LinearLayout buttCol = new LinearLayout(
							rootView.getContext());
					buttCol.setOrientation(LinearLayout.VERTICAL);
					buttCol.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					rowLay.addView(labelCol);
					rowLay.addView(buttCol);

					// One legend line per level, pairing the short code such as "M  = " with that
					// level's name.
					for (int lx = 0; lx < levels.length; lx++) {
						LinearLayout masterLabelRow = new LinearLayout(
								rootView.getContext());
						masterLabelRow.setOrientation(LinearLayout.HORIZONTAL);
						masterLabelRow.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

						TextView label1 = new TextView(rootView.getContext());
						label1.setText(levels[lx]);
						label1.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						label1.setPadding(5, 0, 5, 0);
						masterLabelRow.addView(label1);

						TextView label2 = new TextView(rootView.getContext());
						label2.setTypeface(MatchResultActivity.typeface);
						label2.setText(levelWords[lx]);
						label2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						label2.setPadding(5, 0, 5, 0);
						masterLabelRow.addView(label2);

						labelCol.addView(masterLabelRow);
					}

					Button butt1 = new Button(rootView.getContext());
					butt1.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					// The button text stays in English whatever the language option.
					butt1.setText("Current Dasha");
					CurrentDashaClickListener currentDashaClickListener = new CurrentDashaClickListener();
					butt1.setOnClickListener(currentDashaClickListener);
					buttCol.addView(butt1);

					mainLayout.addView(rowLay);

				}
			} catch (Exception e1) {
				Toast.makeText(rootView.getContext(),
						"Error occured in Dasha.", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Toast.makeText(rootView.getContext(), "Error occured in Dasha.",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * The statics outlive any single fragment, so every field is reset here. Otherwise a new view
	 * would start from the last level, filter, selection and dates, and would keep references to
	 * old views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reset all values every time
		dasaTable = null;
		selectedRow = -1;
		dasaBoxTable = null;
		currDasaLabel = null;
		rootView = null;
		moonDegree = 0;
		filter = "";
		level = 0;
		pathPlanets = null;
		mahaView = null;
		antarView = null;
		pratyantarView = null;
		sookshamView = null;
		pranView = null;
		nextView = null;
		prevView = null;
		startDate = "01/01/1900 00:00:00";
		endDate = "01/01/2100 00:00:00";

		// Views must be inflated before any lookup below, since every static view comes from
		// rootView.
		rootView = inflater.inflate(R.layout.activity_dasabox, container, false);

		mahaView = (TextView) rootView.findViewById(R.id.txtDashaMaha);
		antarView = (TextView) rootView.findViewById(R.id.txtDashaAntar);
		pratyantarView = (TextView) rootView.findViewById(R.id.txtDashaPar);
		sookshamView = (TextView) rootView.findViewById(R.id.txtDashaSook);
		pranView = (TextView) rootView.findViewById(R.id.txtDashaPran);
		nextView = (TextView) rootView.findViewById(R.id.txtDashaNext);
		prevView = (TextView) rootView.findViewById(R.id.txtDashaPrev);

		// The moon degree must be set before the first showDashaTable call, which passes it to the
		// calculator.
		moonDegree = MatchResultActivity.femaleMoonDeg;

		mahaView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		antarView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		pratyantarView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		sookshamView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		pranView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		nextView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		prevView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		

		currDasaLabel = (TextView) rootView.findViewById(R.id.lblCurrDasaBoxLabel);
		currDasaMainLabel = (TextView) rootView.findViewById(R.id.lblCurrDasaBoxMainLabel);
		currDasaLabel.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		currDasaMainLabel.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
		currDasaLabel.setTypeface(MatchResultActivity.typeface, MatchResultActivity.englishFlag);
		
		
		
		try {

			// showDashaTable catches its own errors, so the listeners below are still attached if
			// the first draw fails.
			showDashaTable(null);

			FilterFClickListener forwardFilter = new FilterFClickListener(this);
			nextView.setOnClickListener(forwardFilter);

			FilterBClickListener backwardFilter = new FilterBClickListener(this);
			prevView.setOnClickListener(backwardFilter);

			MahaLevelClickListener mahaFilter = new MahaLevelClickListener(this);
			mahaView.setOnClickListener(mahaFilter);

			AntarLevelClickListener antardasaFilter = new AntarLevelClickListener(
					this);
			antarView.setOnClickListener(antardasaFilter);

			ParLevelClickListener pratyantardasaFilter = new ParLevelClickListener(
					this);
			pratyantarView.setOnClickListener(pratyantardasaFilter);

			SookLevelClickListener sookshamdasaFilter = new SookLevelClickListener(
					this);
			sookshamView.setOnClickListener(sookshamdasaFilter);

			PranLevelClickListener pranFilter = new PranLevelClickListener(this);
			pranView.setOnClickListener(pranFilter);

		} catch (Exception e) {
			Toast.makeText(rootView.getContext(),
					"Error occured in Dasha .", Toast.LENGTH_LONG).show();
		}

		return rootView;
	}

}
