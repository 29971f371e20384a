/*
 * Shows the dasha periods for the male chart as a table of selectable rows, with navigation
 * between levels. The moon degree and date of birth come from MatchResultActivity. All state lives
 * in static fields shared with the click listeners: they set levelIndex, dashaFilter or startDate
 * and then call showPeriods. When given null, showPeriods recalculates through DashaCalculator;
 * otherwise it displays a table the listener already computed. onCreateView must run first,
 * because it resets those statics, binds the views that showPeriods writes into and wires up the
 * listeners. Each call to showPeriods rebuilds the level label, the next/previous visibility, the
 * planet path, the period rows and the legend.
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

public class DashaFragment3 extends Fragment
{
	/**
	 * Bound in onCreateView. showPeriods shows or hides nextButtonText and prevButtonText
	 * depending on the level and the position.
	 */
	static TextView mahaText,antarText,pratyantarText,sooksshamText,pranText,nextButtonText,prevButtonText;
	/**
	 * Current table. Row 0 is never drawn; each later row holds a planet number at [1] and start
	 * and end date strings at [2] and [3].
	 */
	static String[][] periods = null;
	/**
	 * Zero-based index of the chosen row, matching periods[selectedIndex + 1]. The value -1 means
	 * no row is selected, and it is reset after each recalculation.
	 */
	static int selectedIndex = -1;
	static TableLayout dashaTable = null;
	static TextView currentLevelLabel = null;
	static TextView currentMainLabel = null;
	static View rootView = null;
	/**
	 * Copied from MatchResultActivity.maleMoonDeg in onCreateView and passed to every calculation.
	 */
	static long moonDegree = 0;
	/**
	 * Empty for a plain calculation. The forward and backward listeners set it to "F" or "B".
	 */
	static String dashaFilter = "";
	/**
	 * Depth shown, from 0 to 4, and the index into levelName. At 0, the top level, next and
	 * previous are hidden.
	 */
	static int levelIndex = 0;
	/**
	 * Planet numbers along the chosen path. Entries 1 to 4 feed the level label, and 0 means no
	 * planet at that level.
	 */
	static int[] pathPlanets = null;
	/**
	 * Window passed to DashaCalculator.calculate, in dd/MM/yyyy HH:mm:ss form. Drilling down
	 * replaces it with the selected row's dates.
	 */
	static String startDate = "01/01/1900 00:00:00";
	static String endDate = "01/01/2100 00:00:00";
	
	
/**
 * Redraws the whole screen from the statics. With tmpPeriods null it recalculates; above level 0,
 * a selected row first narrows the window to that row's span. For example, selecting row 2 and
 * then moving to level 2 uses periods[3][2] and periods[3][3] as start and end. With a non-null
 * table it only displays that table. Failures are reported with a toast.
 */
public static void showPeriods(String[][] tmpPeriods)
	{
		try
		{
			String[] levels = {"M  = ","A  = ","P  = ","S  = ","Pr = "};
			String[] levelName;
			// langOpt picks either the English labels or the other set, and the other set is drawn
			// with MatchResultActivity.typeface.
			if(MatchResultActivity.langOpt.equalsIgnoreCase("ENG"))
			{
				levelName = new String[]{"Maha Dasha","Antar Dasha","Pratyantar Dasha","Sooksham Dasha","Pran Dasha"};
			}
			else{
				levelName = new String[]{"egk n'kk","vUrj n'kk","izR;arj n'kk","lw{e n'kk","\u00c1k.k n'kk"};
			}
			// For example, in English with levelIndex 1 the header reads " ( Male - Antar Dasha )
			// ".
			currentLevelLabel.setText((MatchResultActivity.langOpt.equalsIgnoreCase("ENG") ? " ( Male - " : " \u00bc iq:\"k &  ")
					+ levelName[levelIndex]
					+ (MatchResultActivity.langOpt.equalsIgnoreCase("ENG") ? " ) " : " \u00bd "));
			// Indexed by planet number. Index 0 is empty, so the numbers 1 to 12 map directly.
			String[] planetNames = {"","Sun","Mon","Mar","Mer","Jup","Ven","Sat","Rah","Ket","Ura","Nep","Plu"};
			if(tmpPeriods == null)
			{
				if (levelIndex > 0 && DashaFragment3.selectedIndex != -1 && periods != null) {
					startDate = periods[DashaFragment3.selectedIndex + 1][2];
					endDate = periods[DashaFragment3.selectedIndex + 1][3];
				}
				periods = DashaCalculator.calculate(levelIndex,moonDegree, dashaFilter, MatchResultActivity.maleDob, startDate, endDate);
				pathPlanets = DashaCalculator.getPathPlanets();
				// The old selection pointed into the previous table, so it is cleared once a new
				// table is computed.
				DashaFragment3.selectedIndex = -1;
			}
			else{
				// Forward and backward pass a table they computed themselves, so the date window
				// and the selection stay unchanged.
				periods = tmpPeriods;
			}
			// The top level has nothing to step through, so both arrows are hidden there. Deeper
			// levels start with both arrows visible.
			if(levelIndex == 0)
			{
				nextButtonText.setVisibility(TextView.INVISIBLE);
				prevButtonText.setVisibility(TextView.INVISIBLE);
			}
			else{
				nextButtonText.setVisibility(TextView.VISIBLE);
				prevButtonText.setVisibility(TextView.VISIBLE);
			}
			// levelArr comes from the latest DashaCalculator call. A value of -2 at [0] hides
			// next, and [1] together with the flags at [2..5] decides whether previous is hidden.
			int[] levelArr = DashaCalculator.getLevelIndices();
			if(levelArr != null && levelIndex > 0)
			{
				if(levelArr[0] == -2)
				{
					nextButtonText.setVisibility(TextView.INVISIBLE);
				}
				else{
					nextButtonText.setVisibility(TextView.VISIBLE);
				}
				// Previous is hidden when levelArr[1] is 1, 2 or 3 and every flag from [2] up to
				// [levelArr[1] + 1] is 1. For example, {x, 2, 1, 1, ...} hides it.
				if((levelArr[1] == 1 && levelArr[2] == 1) || 
						(levelArr[1] == 2 && levelArr[3] == 1 && levelArr[2] == 1) || 
						(levelArr[1] == 3 && levelArr[4] == 1 && levelArr[3] == 1 && levelArr[2] == 1))
				{
					prevButtonText.setVisibility(TextView.INVISIBLE);
				}
				else{
					prevButtonText.setVisibility(TextView.VISIBLE);
				}
				
				// Collects one "1" for each set flag among [2..5]. When levelArr[1] is 4, all four
				// flags set ("1111") also hides previous.
				String allOne = "";
				for(int i = 2; i <= 5; i++)
				{
					if(levelArr[i] == 1)
					{
						allOne = allOne + "1";
					}
				}
				if(levelArr[1] == 4 && allOne.equalsIgnoreCase("1111"))
				{
					prevButtonText.setVisibility(TextView.INVISIBLE);
				}
			}
			
			String levelString = "";
			
			if(pathPlanets != null)
			{
				// Builds a chain such as "Sun-Mon-Mar" from the non-zero entries of
				// pathPlanets[1..4]; 0 marks an unused level, and the trailing separator is
				// trimmed below.
				for(int i = 1; i <= 4; i++)
				{
					if(pathPlanets[i] != 0)
					{
						levelString = levelString + HoroscopeUtils.translate(planetNames[pathPlanets[i]],MatchResultActivity.langOpt) + (MatchResultActivity.langOpt.equalsIgnoreCase("ENG") ? "-" : "&");
					}
				}
				if(!levelString.equalsIgnoreCase(""))
				{
					levelString = levelString.substring(0, levelString.length()-1);
				}
			}
			// Shows the path built above. For example, pathPlanets[1..4] = 1, 2, 0, 0 gives the
			// translated names for Sun and Mon joined by a single separator.
			TextView tmpView = (TextView) rootView.findViewById(R.id.lblDasaCurrLevel);
			if(tmpView != null)
			{
				tmpView.setText(levelString);
				tmpView.setTypeface(MatchResultActivity.typeface);
			}
			tmpView.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
			try
			{
			TableLayout table = (TableLayout) rootView.findViewById(R.id.tableDasaBox);
			// One listener serves every radio button and row. It reads the tag into selectedIndex
			// and checks only the radio button in the matching row.
			DashaRowClickListener2 radioHandler = new DashaRowClickListener2(table);
			
				// Recreate table from scratch
				if (table != null) {
					table.removeAllViews();
					// Column 3, the end-date text, stretches to fill the row width. Columns 0 to 2
					// are the radio button, the planet name and the start date.
					table.setColumnStretchable(3, true);
				}

				// 1. Recreate every row
				for (int i = 1; i < periods.length; i++) {

					if (table != null) {

						// 2. Create Row with all items
						TableRow row = new TableRow(rootView.getContext());

						// 2.1 Radio button item
						RadioButton radio = new RadioButton(rootView.getContext());
						radio.setText("");
						radio.setOnClickListener(radioHandler);
						radio.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
						// The tag is i - 1 so that it equals the row's child index in the table,
						// which the row listener compares against.
						radio.setTag(i - 1);

						// 2.2 Add 3 items for each row
						TextView Item1 = new TextView(rootView.getContext());
						TextView Item2 = new TextView(rootView.getContext());
						TextView Item3 = new TextView(rootView.getContext());

						// periods[i][1] must parse to an int from 1 to 12 to index planetNames.
						// Only the first 10 characters of each date are shown, which keeps the
						// dd/MM/yyyy part.
						int tmpPlanet = Integer.parseInt(periods[i][1]);
						Item1.setText(HoroscopeUtils.translate(planetNames[tmpPlanet],MatchResultActivity.langOpt));
						Item2.setText(periods[i][2].substring(0, 10));
						Item3.setText(" - " + periods[i][3].substring(0, 10));
						Item1.setTextSize(MatchResultActivity.textSizeUnit,
								MatchResultActivity.fontSize);
						Item2.setTextSize(MatchResultActivity.textSizeUnit,
								MatchResultActivity.fontSize);
						Item3.setTextSize(MatchResultActivity.textSizeUnit,
								MatchResultActivity.fontSize);
						Item1.setTypeface(MatchResultActivity.typeface);
						Item1.setPadding(5, 0, 5, 0);
						Item2.setPadding(5, 0, 5, 0);
						Item3.setPadding(5, 0, 5, 0);

						// add alternate color to row
						if (i % 2 != 0) {
							row.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(rootView.getContext()));

						} else {
							row.setBackgroundColor(Color.WHITE);
							radio.setBackgroundColor(Color.WHITE);
						}

						row.addView(radio);
						row.addView(Item1);
						row.addView(Item2);
						row.addView(Item3);

						row.setTag(i - 1);

						row.setOnClickListener(radioHandler);

						table.addView(row);
					}
				}

			// Legend: the left column pairs each abbreviation M, A, P, S and Pr with its level
			// name, and the right column holds a Current Dasha button.
			LinearLayout dashaLayout = (LinearLayout)rootView.findViewById(R.id.layoutDasaLegend);
			if(dashaLayout != null )
			{
				dashaLayout.removeAllViews();
				
				LinearLayout outerLayout = new LinearLayout(rootView.getContext());
				outerLayout.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				outerLayout.setLayoutParams(params);
				outerLayout.setPadding(5, 0, 5, 5);
				
				LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				LinearLayout leftInnerlayout = new LinearLayout(rootView.getContext());
				leftInnerlayout.setOrientation(LinearLayout.VERTICAL);
				leftInnerlayout.setLayoutParams(params1);
				
				LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				LinearLayout rightInnerlayout = new LinearLayout(rootView.getContext());
				rightInnerlayout.setOrientation(LinearLayout.VERTICAL);
				rightInnerlayout.setLayoutParams(params2);
				
				outerLayout.addView(leftInnerlayout);
				outerLayout.addView(rightInnerlayout);
				
				
				for(int i = 0; i < levels.length ; i++)
				{
					LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					LinearLayout tmpLayout = new LinearLayout(rootView.getContext());
					tmpLayout.setOrientation(LinearLayout.HORIZONTAL);
					tmpLayout.setLayoutParams(params3);
					
					TextView levelText = new TextView(rootView.getContext());
					levelText.setText(levels[i]);
					levelText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					levelText.setPadding(5, 0, 5, 0);
					tmpLayout.addView(levelText);
					
					TextView levelText2 = new TextView(rootView.getContext());
					levelText2.setTypeface(MatchResultActivity.typeface);
					levelText2.setText(levelName[i]);
					levelText2.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
					levelText2.setPadding(5, 0, 5, 0);
					tmpLayout.addView(levelText2);
					leftInnerlayout.addView(tmpLayout);
				}
				Button currDasaButton = new Button(rootView.getContext());
				currDasaButton.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
				currDasaButton.setText("Current Dasha");
				// Created again on each redraw. It jumps the window to the present date and time.
				currDasaButton.setOnClickListener(new CurrentDashaClickListener2());
				rightInnerlayout.addView(currDasaButton);
				dashaLayout.addView(outerLayout);
			}
			
			}
			catch(Exception excp)
			{
				// Errors while building the table or legend stop the redraw here. Errors in the
				// earlier label and visibility steps reach the outer handler.
				Toast.makeText(rootView.getContext(),"Error occured in Dasha.",Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception excp)
		{
			Toast.makeText(rootView.getContext(),"Error occured in Dasha.",Toast.LENGTH_LONG).show();
		}
	}
    /**
     * Resets every static first, so a recreated fragment starts from the default window and level
     * with no selection. It then inflates activity_dasabox and binds and sizes the views. Next it
     * draws the top level with showPeriods(null), and only after that attaches the listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
    	periods = null;
    	selectedIndex = -1;
    	dashaTable = null;
    	currentLevelLabel = null;
    	rootView = null;
    	moonDegree = 0;
    	dashaFilter = "";
    	levelIndex = 0;
    	pathPlanets = null;
    	
    	mahaText = null;
    	antarText = null;
    	pratyantarText = null;
    	sooksshamText=null;
    	pranText  = null;
    	nextButtonText = null;
    	prevButtonText = null;
    	startDate = "01/01/1900 00:00:00";
    	endDate = "01/01/2100 00:00:00";
    	
    	rootView = inflater.inflate(R.layout.activity_dasabox,container, false);
    	mahaText = (TextView) rootView.findViewById(R.id.txtDashaMaha);
    	antarText = (TextView) rootView.findViewById(R.id.txtDashaAntar);
    	pratyantarText = (TextView) rootView.findViewById(R.id.txtDashaPar);
    	sooksshamText = (TextView) rootView.findViewById(R.id.txtDashaSook);
    	pranText = (TextView) rootView.findViewById(R.id.txtDashaPran);
    	nextButtonText = (TextView) rootView.findViewById(R.id.txtDashaNext);
    	prevButtonText = (TextView) rootView.findViewById(R.id.txtDashaPrev);
    	// Must be set before showPeriods, which passes it to DashaCalculator.calculate.
    	moonDegree = MatchResultActivity.maleMoonDeg;
    	mahaText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	antarText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	pratyantarText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	sooksshamText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	pranText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	nextButtonText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	prevButtonText.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSizeLarge);
    	
    	currentLevelLabel = (TextView) rootView.findViewById(R.id.lblCurrDasaBoxLabel);
    	currentMainLabel = (TextView) rootView.findViewById(R.id.lblCurrDasaBoxMainLabel);
    	currentLevelLabel.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
    	currentMainLabel.setTextSize(MatchResultActivity.textSizeUnit, MatchResultActivity.fontSize);
    	currentLevelLabel.setTypeface(MatchResultActivity.typeface,MatchResultActivity.englishFlag);
    	
    	try
    	{
			// Runs after rootView, the labels and the arrow views are bound, because showPeriods
			// writes into all of them.
			showPeriods(null);
			nextButtonText.setOnClickListener(new ForwardDashaClickListener(this));
			prevButtonText.setOnClickListener(new BackwardDashaClickListener(this));
			// mahaText returns to level 0. The antar, pratyantar, sooksham and pran texts jump to
			// levels 1 to 4.
			mahaText.setOnClickListener(new ResetLevelClickListener(this));
			antarText.setOnClickListener(new Level1ClickListener(this));
			pratyantarText.setOnClickListener(new Level2ClickListener(this));
			sooksshamText.setOnClickListener(new Level3ClickListener(this));
			pranText.setOnClickListener(new Level4ClickListener(this));
		}
		catch(Exception excp)
		{
			Toast.makeText(rootView.getContext(),"Error occured in Dasha .",Toast.LENGTH_LONG).show();
		}
    	return rootView;
    }
}
