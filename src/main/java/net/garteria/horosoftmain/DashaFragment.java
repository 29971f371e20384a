/*
 * Shows the dasha periods of the current horoscope as a table of selectable rows, one level at a
 * time from Maha (0) to Pran (4). All state lives in static fields, so the label listeners,
 * RowSelectListener and CurrentDashaListener can change the level, direction, selection or dates
 * and then call renderDasha. onCreateView resets that state, inflates the view, reads the moon
 * degree and horoscope, renders once and only then attaches the label listeners. renderDasha
 * either asks DashaCalculator for rows from the stored level, moon degree, birth date and date
 * range, or draws rows it is given, and then rebuilds the labels, table and legend.
 */
package net.garteria.horosoftmain;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class DashaFragment extends Fragment {

	/**
	 * Rows from DashaCalculator; row 0 is never drawn, and in each later row column 1 is an index
	 * into planetNames while columns 2 and 3 are start and end date strings.
	 */
	static String[][] dashaRows = null;
	/**
	 * Table position of the checked row, or -1 for none; position p corresponds to dashaRows[p +
	 * 1].
	 */
	static int selectedRow = -1;
	static TableLayout dashaTable = null;
	static TextView currDashaLabel = null, currDashaTitle = null;
	static View rootView = null;
	static HoroscopeData horoscope = null;
	/**
	 * Parsed from the text after the last # of the stored MOONDEG value and passed to
	 * DashaCalculator.calculate.
	 */
	static long moonDegree = 0;
	/**
	 * Empty for a date-based recalculation; the forward and back listeners set it to F or B.
	 */
	static String navDirection = "";
	static TextView mahaLabel, antarLabel, pratyantarLabel, sooksmaLabel,
			pranLabel, nextLabel, prevLabel;
	// selected dasha level: 0=Maha, 1=Antar, 2=Pratyantar, 3=Sooksham, 4=Pran
	static int dashaLevel = 0;
	/**
	 * Set from DashaCalculator.getPathPlanets(). Entries 1 to 4 index planetNames, and an entry of 0 is
	 * left out of the current-dasha label.
	 */
	static int[] pathPlanets = null;
	/**
	 * Date range in dd/MM/yyyy HH:mm:ss given to DashaCalculator.calculate; renderDasha narrows it
	 * to a checked row's dates when moving below Maha level.
	 */
	static String startDate = "01/01/1900 00:00:00";
	static String endDate = "01/01/2100 00:00:00";

	public static void renderDasha(String[][] dashaRowsPara) {
		try {
			// Legend prefixes, paired by index with dashaNames.
			String nameArray[] = { "M  = ", "A  = ", "P  = ", "S  = ", "Pr = " };
			String dashaNames[] = new String[5];
			// Any language value other than ENG, compared ignoring case, selects the alternate
			// label set, which is drawn with MainActivity.typeface.
			if (MainActivity.language.equalsIgnoreCase("ENG")) {
				dashaNames[0] = "Maha Dasha";
				dashaNames[1] = "Antar Dasha";
				dashaNames[2] = "Pratyantar Dasha";
				dashaNames[3] = "Sooksham Dasha";
				dashaNames[4] = "Pran Dasha";
			} else {
				dashaNames[0] = "egk n'kk";
				dashaNames[1] = "vUrj n'kk";
				dashaNames[2] = "izR;arj n'kk";
				dashaNames[3] = "lw{e n'kk";
				dashaNames[4] = "\u00c1k.k n'kk";
			}
			String levelName = "";
			// Wraps the current level's name in brackets for English, or in the two alternate
			// characters otherwise; dashaLevel must be 0 to 4 to index dashaNames.
			levelName = MainActivity.language.equalsIgnoreCase("ENG") ? " ( "
					: " \u00bc ";
			levelName = levelName
					+ dashaNames[DashaFragment.dashaLevel];
			levelName = levelName
					+ (MainActivity.language.equalsIgnoreCase("ENG") ? " ) "
							: " \u00bd ");
			DashaFragment.currDashaLabel.setText(levelName);
			// Index 0 is empty so planet numbers 1 to 12 index their names directly.
			String[] planetNames = { "", "Sun", "Mon", "Mar", "Mer", "Jup",
					"Ven", "Sat", "Rah", "Ket", "Ura", "Nep", "Plu" };

			// Calling Dasha Calculator
			if(dashaRowsPara == null)
			{
				// Below Maha level with a row checked, that row's start and end become the range;
				// checking table row 2 and then choosing a lower level computes periods from
				// dashaRows[3][2] to dashaRows[3][3].
				if(dashaLevel > 0 && selectedRow != -1)
				{
					if (dashaRows != null) {
						startDate = dashaRows[selectedRow + 1][2];
						endDate = dashaRows[selectedRow + 1][3];
					}					
				}
				// Reads getDob() from horoscope, so this path needs horoscope set; onCreateView
				// only calls renderDasha when it is.
				DashaFragment.dashaRows = DashaCalculator.calculate(
						DashaFragment.dashaLevel,
						DashaFragment.moonDegree, DashaFragment.navDirection,
						horoscope.getDob(), startDate, endDate);

				DashaFragment.pathPlanets = DashaCalculator.getPathPlanets();
				// The old selection referred to rows that were just replaced, so it is cleared.
				DashaFragment.selectedRow = -1;
			}
			else
			{
				// Rows from the forward or back listeners are drawn as given; pathPlanets and
				// selectedRow stay as those listeners left them.
				DashaFragment.dashaRows = dashaRowsPara;
			}

			// Next and previous are hidden at Maha level and shown otherwise, subject to the
			// checks below.
			if (DashaFragment.dashaLevel == 0) {
				DashaFragment.nextLabel.setVisibility(View.INVISIBLE);
				DashaFragment.prevLabel.setVisibility(View.INVISIBLE);
			} else {
				DashaFragment.nextLabel.setVisibility(View.VISIBLE);
				DashaFragment.prevLabel.setVisibility(View.VISIBLE);
			}
			// A levelIndices[0] of -2 hides next. Previous is hidden when levelIndices[1] is 1 to
			// 4 and every entry from 2 up to levelIndices[1] + 1 is 1; {x, 2, 1, 1, ...} hides it,
			// {x, 2, 1, 3, ...} shows it.
			int[] levelIndices = DashaCalculator.getLevelIndices();
			if (levelIndices != null && DashaFragment.dashaLevel > 0) {
				if (levelIndices[0] == -2)
					DashaFragment.nextLabel.setVisibility(View.INVISIBLE);
				else
					DashaFragment.nextLabel.setVisibility(View.VISIBLE);
				if ((levelIndices[1] == 1 && levelIndices[2] == 1)
						|| (levelIndices[1] == 2 && levelIndices[3] == 1 && levelIndices[2] == 1)
						|| (levelIndices[1] == 3 && levelIndices[4] == 1
								&& levelIndices[3] == 1 && levelIndices[2] == 1))
					DashaFragment.prevLabel.setVisibility(View.INVISIBLE);
				else
					DashaFragment.prevLabel.setVisibility(View.VISIBLE);
				String str = "";
				// Counts entries 2 to 5 that equal 1; only all four give 1111, the level 4 case.
				for (int i = 2; i <= 5; i++) {
					if (levelIndices[i] == 1)
						str = str + "1";
				}
				if (levelIndices[1] == 4 && str.equalsIgnoreCase("1111"))
					DashaFragment.prevLabel.setVisibility(View.INVISIBLE);
			}

			// Joins the translated names of non-zero path planets 1 to 4 with - in English or &
			// otherwise, then drops the trailing separator; pathPlanets {0, 5, 7, 0, 0} joins Jup
			// and Sat as Jup-Sat. Entry 0 is not read.
			String currDashaName = "";
			if (DashaFragment.pathPlanets != null) {
				for (int i = 1; i <= 4; i++) {
					if (DashaFragment.pathPlanets[i] != 0) {
						currDashaName += HoroscopeUtils.translate(
								planetNames[DashaFragment.pathPlanets[i]],
								MainActivity.language)
								+ (MainActivity.language
										.equalsIgnoreCase("ENG") ? "-" : "&");
					}
				}
				if (!currDashaName.equalsIgnoreCase(""))
					currDashaName = currDashaName.substring(0,
							currDashaName.length() - 1);
			}
			TextView currDasa = (TextView) rootView
					.findViewById(R.id.lblDasaCurrLevel);
			if (currDasa != null) {
				currDasa.setText(currDashaName);
				currDasa.setTypeface(MainActivity.typeface);
			}
			currDasa.setTextSize(MainActivity.textSizeUnit,
					MainActivity.fontSize);
			try {
				// This local table shadows the static dashaTable field; it is emptied and refilled
				// on every render, and column 3, the end date, stretches to fill the width.
				TableLayout dashaTable = (TableLayout) rootView
						.findViewById(R.id.tableDasaBox);
				// One listener serves both the radio button and the row; both carry the same tag,
				// so tapping either checks the same row.
				RowSelectListener rsl = new RowSelectListener(dashaTable);
				if (dashaTable != null) {
					dashaTable.removeAllViews();
					dashaTable.setColumnStretchable(3, true);
				}

				// Starts at 1, skipping dashaRows[0]; each row's tag is i - 1, the position
				// RowSelectListener stores in selectedRow.
				for (int i = 1; i < dashaRows.length; i++) {
					if (dashaTable != null) {
						TableRow tr = new TableRow(rootView.getContext());
						RadioButton rb = new RadioButton(rootView.getContext());
						rb.setText("");
						rb.setOnClickListener(rsl);
						rb.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						rb.setTag(i - 1);
						TextView tv1 = new TextView(rootView.getContext());
						TextView tv2 = new TextView(rootView.getContext());
						TextView tv3 = new TextView(rootView.getContext());
						// Column 1 is parsed as a planet number; a non-numeric value or one
						// outside 0 to 12 throws and reaches the catch below.
						tv1.setText(HoroscopeUtils.translate(planetNames[Integer
								.parseInt(dashaRows[i][1])],
								MainActivity.language));
						// Keeps the first ten characters of each date string, the dd/MM/yyyy part
						// when the value has the startDate layout.
						tv2.setText( dashaRows[i][2].substring(0, 10));
						tv3.setText( " - "+ dashaRows[i][3].substring(0, 10));
						tv1.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						tv2.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						tv3.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						tv1.setTypeface(MainActivity.typeface);
						tv1.setPadding(15, 0, 15, 0);
						tv2.setPadding(15, 0, 15, 0);
						tv3.setPadding(15, 0, 15, 0);
						// Odd i, which are table positions 0, 2, 4 and so on, use the primary
						// colour; even i use white for both row and radio button.
						if (i % 2 != 0) {
							tr.setBackgroundColor(HoroscopeUtils
									.getPrimaryColor32(rootView.getContext()));
						} else {
							tr.setBackgroundColor(Color.WHITE);
							rb.setBackgroundColor(Color.WHITE);
						}
						tr.addView(rb);
						tr.addView(tv1);
						tr.addView(tv2);
						tr.addView(tv3);
						tr.setTag(i - 1);
						tr.setOnClickListener(rsl);
						dashaTable.addView(tr);
					}
				}

				// The legend is rebuilt on every render: five prefix and level-name pairs on the
				// left and a Current Dasha button on the right.
				LinearLayout legendLayout = (LinearLayout) rootView
						.findViewById(R.id.layoutDasaLegend);
				if (legendLayout != null) {
					legendLayout.removeAllViews();
					LinearLayout legendParent = new LinearLayout(
							rootView.getContext());
					legendParent.setOrientation(LinearLayout.HORIZONTAL);
					legendParent.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					legendParent.setPadding(5, 0, 5, 5);
					LinearLayout legendLeft = new LinearLayout(
							rootView.getContext());
					legendLeft.setOrientation(LinearLayout.VERTICAL);
					legendLeft.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					LinearLayout legendRight = new LinearLayout(
							rootView.getContext());
					legendRight.setOrientation(LinearLayout.VERTICAL);
					legendRight.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					legendParent.addView(legendLeft);
					legendParent.addView(legendRight);
					for (int i = 0; i < nameArray.length; i++) {
						LinearLayout legendLRow = new LinearLayout(
								rootView.getContext());
						legendLRow.setOrientation(LinearLayout.HORIZONTAL);
						legendLRow.setLayoutParams(new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
						TextView lbl = new TextView(rootView.getContext());
						lbl.setText(nameArray[i]);
						lbl.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						lbl.setPadding(5, 0, 5, 0);
						legendLRow.addView(lbl);
						TextView txt = new TextView(rootView.getContext());
						txt.setTypeface(MainActivity.typeface);
						txt.setText(dashaNames[i]);
						txt.setTextSize(MainActivity.textSizeUnit,
								MainActivity.fontSize);
						txt.setPadding(5, 0, 5, 0);
						legendLRow.addView(txt);
						legendLeft.addView(legendLRow);
					}

					Button currDasaButton = new Button(rootView.getContext());
					currDasaButton.setTextSize(MainActivity.textSizeUnit,
							MainActivity.fontSize);
					currDasaButton.setText("Current Dasha");
					// A new listener on each render; it sets startDate to now and calls
					// renderDasha again.
					currDasaButton
							.setOnClickListener(new CurrentDashaListener());
					legendRight.addView(currDasaButton);

					legendLayout.addView(legendParent);
				}

			} catch (Exception e) {
				// Errors while building the table or legend land here, after the labels above were
				// already updated.
				Toast.makeText(rootView.getContext(), "Error occured in Dasha.", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			// Catches failures before the table stage, such as a dashaLevel outside 0 to 4 or a
			// null label, with the same message.
			Toast.makeText(rootView.getContext(), "Error occured in Dasha.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Static fields outlive this fragment instance, so each new view starts from the defaults:
		// Maha level, no selection, no direction and the widest date range.
		dashaRows = null;
		selectedRow = -1;
		dashaTable = null;
		currDashaLabel = null;
		rootView = null;
		horoscope = null;
		moonDegree = 0;
		navDirection = "";
		dashaLevel = 0;
		pathPlanets = null;
		mahaLabel = null;
		antarLabel = null;
		pratyantarLabel = null;
		sooksmaLabel = null;
		pranLabel = null;
		nextLabel = null;
		prevLabel = null;
		startDate = "01/01/1900 00:00:00";
		endDate = "01/01/2100 00:00:00";
		
		rootView = inflater.inflate(R.layout.activity_dasabox, container,
				false);

		// Labels are stored statically before renderDasha runs, since it reads currDashaLabel,
		// nextLabel, prevLabel and rootView.
		mahaLabel = (TextView) rootView.findViewById(R.id.txtDashaMaha);
		antarLabel = (TextView) rootView.findViewById(R.id.txtDashaAntar);
		pratyantarLabel = (TextView) rootView.findViewById(R.id.txtDashaPar);
		sooksmaLabel = (TextView) rootView.findViewById(R.id.txtDashaSook);
		pranLabel = (TextView) rootView.findViewById(R.id.txtDashaPran);
		nextLabel = (TextView) rootView.findViewById(R.id.txtDashaNext);
		prevLabel = (TextView) rootView.findViewById(R.id.txtDashaPrev);
		mahaLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		antarLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		pratyantarLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		sooksmaLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		pranLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		nextLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);
		prevLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.titleFontSize);

		currDashaLabel = (TextView) rootView
				.findViewById(R.id.lblCurrDasaBoxLabel);
		currDashaTitle = (TextView) rootView
				.findViewById(R.id.lblCurrDasaBoxMainLabel);
		currDashaLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);
		currDashaTitle.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);
		currDashaLabel.setTypeface(MainActivity.typeface,
				MainActivity.latinFlag);

		// Initialize from database
		HoroDbHelper dbh = new HoroDbHelper(rootView.getContext());
		try {
			// The stored MOONDEG text is cut to what follows its last #, so a#b#123 yields 123;
			// with no # the whole string is kept.
			String nakDetails = dbh.getHoroData("MOONDEG",
					MainActivity.horoscopeId);
			nakDetails = nakDetails.substring(nakDetails.lastIndexOf("#") + 1);
			moonDegree = Long.parseLong(nakDetails);

			// An already loaded MainActivity.horoscope is used in preference to a database read.
			if (MainActivity.horoscope != null)
				horoscope = MainActivity.horoscope;
			else
				horoscope = dbh.getHoroscope(MainActivity.horoscopeId);
			//Initialize from database ends

			if (horoscope != null) {
				// Rendering comes before the listeners are attached; if no horoscope is found,
				// neither happens.
				renderDasha(null);

				// Set listeners begin here
				nextLabel.setOnClickListener(new DashaForwardListener(this));
				prevLabel.setOnClickListener(new DashaBackListener(this));
				mahaLabel.setOnClickListener(new DashaMahaListener(this));
				antarLabel.setOnClickListener(new DashaAntarListener(this));
				pratyantarLabel
						.setOnClickListener(new DashaPratyantarListener(this));
				sooksmaLabel.setOnClickListener(new DashaSooksmaListener(this));
				pranLabel.setOnClickListener(new DashaPranListener(this));
				// Set listeners end here
			}

		} catch (Exception e) {
			// Any failure while reading or parsing shows a toast, but the inflated view is still
			// returned.
			Toast.makeText(rootView.getContext(), "Error occured in Dasha ",
					Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

}
