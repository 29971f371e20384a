/*
 * Robolectric tests that drive the horoscope viewer as a user would and check what it shows. The
 * viewer helper walks from the home screen through the add form and the saved list into a
 * MainActivity. Each test then opens drawer items by numeric id, clicks links, labels or menu
 * items, and checks the result. Checks read flattened screen text from text(), chart strings,
 * dialogs, toasts and started intents. Much of the state is static and shared, such as
 * MainActivity.prefs, horoscope and horoscopeId, and the DashaFragment labels and rootView, so
 * assertions read it after each step. The harness helpers, for example idle, run queued
 * main-thread work first so the screen is settled before it is checked.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The horoscope viewer (MainActivity): every drawer screen and menu item, for the births typed in. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest extends AppHarness {
	/**
	 * Each birth is name, "dd/MM/yyyy HH:mm" and city; viewer splits the middle field on '/', ' '
	 * and ':' into five numbers.
	 */
	static final String[] A = { "Asha", "15/08/1990 10:30", "Delhi" }, B = { "Ravi", "02/01/1975 06:15", "Mumbai" };

	/** Home → Add (or Horrary) → the form for the birth → Submit → the list downloads ALL → the viewer. */
	private static MainActivity viewer(int button, String[] birth) {
		StartPointActivity home = home();
		click(home, button);
		AddDetailsActivity add = next(home, AddDetailsActivity.class);
		// Splitting "15/08/1990 10:30" gives {"15", "08", "1990", "10", "30"}.
		String[] t = birth[1].split("[/ :]");
		add.nameInput.setText(birth[0]);
		// The day and month lists start at 1, so position = value − 1: day 15 is position 14 and
		// month 08 is position 7.
		add.daySpinner.setSelection(Integer.parseInt(t[0]) - 1);
		add.monthSpinner.setSelection(Integer.parseInt(t[1]) - 1);
		// The year is chosen by its text, so the test does not depend on where the year list
		// starts.
		select(add.yearSpinner, t[2]);
		// Hour and minute are used directly as positions, which assumes both lists start at 0:
		// "10" selects position 10.
		add.hourSpinner.setSelection(Integer.parseInt(t[3]));
		add.minuteSpinner.setSelection(Integer.parseInt(t[4]));
		add.secondSpinner.setSelection(0);
		add.cityInput.setText(birth[2]);
		// The horary number is filled in on both paths, so the same form works whether Add or
		// Horrary opened it.
		add.horaryNumInput.setText("7");
		add.saveCheckBox.setChecked(true);
		click(add, R.id.btnSubmit);
		// Submit first opens the saved-horoscope list, and that list then opens the viewer, so
		// next is applied twice.
		return next(next(add, DispAllHoroActivity.class), MainActivity.class);
	}

	/**
	 * The common path is the Add button; the horary path is the two-argument form.
	 */
	private static MainActivity viewer(String[] birth) {
		return viewer(R.id.btn_SAdd, birth);
	}

	/**
	 * Collects the ids of the drawer items, so a test can check which screens the current kind of
	 * horoscope offers.
	 */
	private static List<Integer> ids(MainActivity main) {
		List<Integer> ids = new ArrayList<Integer>();
		for (NavDrawerItem item : main.getNavItems())
			ids.add(item.getId());
		return ids;
	}

	/** All texts under v, each followed by '|' (lists through their adapters). */
	private static String text(View v) {
		StringBuilder b = new StringBuilder();
		// Buttons and CheckBoxes are TextViews too, so their captions also appear in the flattened
		// text.
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('|');
		// List rows are built through the adapter with no recycled view, so rows that were never
		// laid out still count; a null adapter adds nothing.
		if (v instanceof AdapterView) {
			Adapter a = ((AdapterView<?>) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++)
				b.append(text(a.getView(i, null, (ViewGroup) v)));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(text(((ViewGroup) v).getChildAt(i)));
		// A row whose cells read "", "Sun" and "10" gives "|Sun|10|", which is why the expected
		// pieces in the tests start and end with '|'.
		return b.toString();
	}

	private static void shows(MainActivity main, String... parts) {
		// Only the fragment container is read, so the drawer and action bar do not match by
		// accident; a failure prints the whole screen text.
		String screen = text(main.findViewById(R.id.frame_container));
		for (String part : parts)
			assertTrue(part + " not in " + screen, screen.contains(part));
	}

	private static ChartView chart(ViewGroup layout) {
		// Assumes the chart view is the layout's first child; any other view there makes the cast
		// throw.
		return (ChartView) layout.getChildAt(0);
	}

	/**
	 * Fills a place-and-date dialog with the city, the first day and month, the given year and
	 * hour position 12, zero minutes and seconds. It then submits and returns the dialog, so
	 * callers can check whether it closed.
	 */
	private static Dialog placeAndDate(Dialog d, String city, String year) {
		((TextView) d.findViewById(R.id.txtCity)).setText(city);
		((Spinner) d.findViewById(R.id.spinDay)).setSelection(0);
		((Spinner) d.findViewById(R.id.spinMonth)).setSelection(0);
		// Like the birth form, the year is chosen by text and not by position.
		select((Spinner) d.findViewById(R.id.spinYear), year);
		((Spinner) d.findViewById(R.id.spinHour)).setSelection(12);
		((Spinner) d.findViewById(R.id.spinMin)).setSelection(0);
		((Spinner) d.findViewById(R.id.spinSec)).setSelection(0);
		d.findViewById(R.id.btnCSubmit).performClick();
		// Submitting may show an error or a choice of cities; idle lets that appear before the
		// caller looks.
		idle();
		return d;
	}

	private static String started(MainActivity main) {
		// Robolectric removes the intent from its queue, so each call reads the next launch; with
		// none queued the next line throws.
		Intent intent = shadowOf(main).getNextStartedActivity();
		// An explicit intent gives its short class name, such as ".ProductPurchase"; an intent
		// with only a URI gives that URI.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	@Test
	public void aViewerStartedWithNoOpenHoroscopeSaysSo() {
		// The start screen is run first, so the viewer is opened without going through add or
		// open.
		home();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		List<String> titles = new ArrayList<String>();
		// Every dialog shown is checked, not just the latest, because another dialog such as the
		// interstitial may come after the error.
		for (Dialog d : ShadowDialog.getShownDialogs())
			titles.add(shadowOf(d).getTitle().toString());
		assertTrue(titles.toString(), titles.contains("Record Access Error."));
		// the menu still leads home
		shadowOf(main).clickMenuItem(R.id.menuMainContainerHome);
		next(main, StartPointActivity.class);
	}

	@Test
	public void kpChartWithAscendantAndNirayanaLinks() {
		MainActivity main = viewer(A);
		// the first viewer opens with the drawer out, on the KP chart
		assertTrue(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.list_slidermenu)));
		// Opening the drawer on the first viewer is recorded as "T" under "menuopen".
		assertEquals("T", MainActivity.prefs.getString("menuopen", ""));
		shows(main, "Asc=28.42 Sun=28.24 Mon=18.53 Mar=27.27", "Chitrapaksha Ayanamsa=23.43");
		ViewGroup layout = (ViewGroup) main.findViewById(R.id.childChartLayout);
		// Virgo rising, the Sun in the 11th (Cancer), Saturn retrograde
		assertEquals("06110908121111040511040402", chart(layout).chartData);
		assertEquals("Sat(R)", chart(layout).planetNames[8]);
		// The Nirayana link swaps the chart string, and the Asc link below restores exactly the
		// first string, so switching goes both ways.
		click(main, R.id.txtNirLink);
		// bhava chalit: the cusp signs, then the Sun in the 10th house (before the 11th cusp)
		assertEquals("06070809101112010203040500100807111010030410030301", chart(layout).chartData);
		click(main, R.id.txtAscLink);
		assertEquals("06110908121111040511040402", chart(layout).chartData);
	}

	@Test
	public void kpTransitChartForAPlaceAndDate() {
		MainActivity main = viewer(A);
		click(main, R.id.txtTransitLink);
		// An unknown city only gives an alert message; the same dialog is then filled in again.
		placeAndDate(ChartFragment.locationDialog, "Atlantis", "2020");
		assertEquals("City entered by you not found in our database.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// This city matches more than one place, so a choice list appears whose entries read
		// "city~state~country"; entry 1 is picked and confirmed.
		Dialog place = placeAndDate(ChartFragment.locationDialog, "Aurangabad", "2020");
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Aurangabad~Bihar~India", pick.getListView().getAdapter().getItem(1));
		shadowOf(pick).clickOnItem(1);
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// After a city is chosen the place dialog closes and the chart is redrawn.
		assertFalse(place.isShowing());
		shows(main, "Asc=22.27 Sun=16.09 Mon=25.14", "Sat=27.20", "Chitrapaksha Ayanamsa=24.07");
		ChartView transit = chart((ViewGroup) main.findViewById(R.id.childChartLayout));
		// The Parashari transit check below expects this same string for the same date.
		assertEquals("12101209101011100410021210", transit.chartData);
		assertEquals("Sat", transit.planetNames[8]);
	}

	@Test
	public void kpSignificatorsPrimeSignificatorsAndAspects() {
		MainActivity main = viewer(A);
		// Drawer ids 102, 103 and 105 open the significator, prime significator and aspect screens
		// named in the test.
		open(main, 102);
		shows(main, "10|Pl Star Occup|Occupant|Pl Star Owner|Owner Lord|Mar Mer Sat |Sun Jup Ven Ket |Sun |Mer |");
		open(main, 103);
		shows(main, "Star|Signi|Sub Star|Signi|Sun|1,10,11|Sat|2,3,9,10|");
		open(main, 105);
		shows(main, "|Jup|Ven|Conjunction|", "|Mar|Plu|Opposition|", "|Sat|Nep|Parr Of Dec|");
	}

	private static void dashaRows(String label, String... rows) {
		// At the top (Maha) level the label is empty; below it the label joins the chosen lords
		// with '-', one per level.
		assertEquals(label, ((TextView) DashaFragment.rootView.findViewById(R.id.lblDasaCurrLevel)).getText());
		String table = text(DashaFragment.rootView.findViewById(R.id.tableDasaBox));
		for (String row : rows)
			assertTrue(row + " not in " + table, table.contains(row));
	}

	/**
	 * Rows count from 0 with no header row. For example, at Maha level row 3 is Jup (Mon, Mar,
	 * Rah, Jup), and clicking the Antar label then lists Jup's sub-periods.
	 */
	private static void pickDasha(int row, TextView level) {
		((TableLayout) DashaFragment.rootView.findViewById(R.id.tableDasaBox)).getChildAt(row).performClick();
		level.performClick();
	}

	@Test
	public void kpDashaAtEveryLevelWithNextPreviousAndCurrent() {
		MainActivity main = viewer(A);
		open(main, 104);
		// At the top level there is nothing to step to, so Next is hidden.
		dashaRows("", "|Mon|15/12/1983| - 15/12/1993|", "|Jup|15/12/2018| - 15/12/2034|", "|Sun|15/12/2097| - 15/12/2103|");
		assertEquals(View.INVISIBLE, DashaFragment.nextLabel.getVisibility());
		DashaFragment.antarLabel.performClick();
		dashaRows("Mon", "|Mon|15/12/1983| - 14/10/1984|", "|Sun|15/06/1993| - 15/12/1993|");
		// The first Antar of the first Maha has no predecessor, so Prev is hidden; Next then moves
		// into the following Maha, Mar.
		assertEquals(View.INVISIBLE, DashaFragment.prevLabel.getVisibility());
		DashaFragment.nextLabel.performClick();
		dashaRows("Mar", "|Mar|15/12/1993| - 13/05/1994|");
		DashaFragment.mahaLabel.performClick();
		pickDasha(3, DashaFragment.antarLabel);
		dashaRows("Jup", "|Jup|15/12/2018| - 01/02/2021|", "|Sat|01/02/2021| - 15/08/2023|");
		// The sub-periods of Jup's Sat start from Sat, so row 1 is Sat.
		pickDasha(1, DashaFragment.pratyantarLabel);
		dashaRows("Jup-Sat", "|Sat|01/02/2021| - 27/06/2021|", "|Jup|14/04/2023| - 15/08/2023|");
		// In Sat's list the order is Sat, Mer, Ket, Ven, Sun, Mon, Mar, Rah, Jup, so row 8 is Jup.
		pickDasha(8, DashaFragment.sooksmaLabel);
		dashaRows("Jup-Sat-Jup", "|Jup|14/04/2023| - 30/04/2023|", "|Rah|28/07/2023| - 15/08/2023|");
		pickDasha(0, DashaFragment.pranLabel);
		dashaRows("Jup-Sat-Jup-Jup", "|Jup|14/04/2023| - 16/04/2023|");
		// Prev from the first Sooksma crosses into the previous Pratyantar, Rah, and shows its
		// last Sooksma, Mar, whose last Pran is Mon.
		DashaFragment.prevLabel.performClick();
		dashaRows("Jup-Sat-Rah-Mar", "|Mon|13/04/2023| - 14/04/2023|");
		DashaFragment.nextLabel.performClick();
		dashaRows("Jup-Sat-Jup-Jup", "|Jup|14/04/2023| - 16/04/2023|");
		// "Current Dasha": the Pran periods running today
		TextView current = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) DashaFragment.rootView
				.findViewById(R.id.layoutDasaLegend)).getChildAt(0)).getChildAt(1)).getChildAt(0);
		current.performClick();
		// It jumps to the Pran level, whose label names four lords.
		assertEquals(4, ((TextView) DashaFragment.rootView.findViewById(R.id.lblDasaCurrLevel)).getText().toString().split("-").length);
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		LocalDate today = LocalDate.now();
		boolean found = false;
		// Each row renders as "|lord|start| - end|", so adjoining rows meet at "||" and splitting
		// there separates them.
		for (String row : text(DashaFragment.rootView.findViewById(R.id.tableDasaBox)).split("\\|\\|")) {
			// Removing " - " leaves the start and end as the last two fields; a row without two
			// dd/MM/yyyy dates there makes parse throw.
			String[] c = row.replace(" - ", "").split("\\|");
			// A period counts if it started on or before today and ends on or after it. The result
			// depends on the clock, so at least one Pran row must hold today.
			found |= !LocalDate.parse(c[c.length - 2], f).isAfter(today) && !LocalDate.parse(c[c.length - 1], f).isBefore(today);
		}
		assertTrue(found);
		// nothing follows the last period of each level; the last Sooksham still has Pran periods after its first
		DashaFragment.mahaLabel.performClick();
		for (TextView level : new TextView[] { DashaFragment.antarLabel, DashaFragment.pratyantarLabel, DashaFragment.sooksmaLabel }) {
			pickDasha(8, level);
			assertEquals(View.INVISIBLE, DashaFragment.nextLabel.getVisibility());
		}
		// Row 0 of Ket's Sooksma list is Ket (Sun-Ven-Ket-Ket). Next moves to the second Sooksma,
		// Ven, so Next is still shown after that.
		pickDasha(0, DashaFragment.pranLabel);
		DashaFragment.nextLabel.performClick();
		dashaRows("Sun-Ven-Ket-Ven");
		assertEquals(View.VISIBLE, DashaFragment.nextLabel.getVisibility());
	}

	@Test
	public void dashaCalculatorPeriodsAndLevels() {
		// the Moon at 0° Aries: all of Ketu's 7 years lie ahead, the nine periods make 120 years
		String[][] maha = DashaCalculator.calculate(0, 0, "", "01/01/2000 12:00:00", "01/01/1900 00:00:00", "01/01/2100 00:00:00");
		// Columns 1 to 3 of a row are the lord code, start and end. With the whole of Ketu's seven
		// years ahead, the first period starts at the birth and ends seven years later.
		assertEquals(Arrays.asList("9", "01/01/2000 12:00:00", "01/01/2007 12:00:00"), Arrays.asList(maha[1]).subList(1, 4));
		// Row 9 is the ninth period and ends 120 years after the first one starts. It runs past
		// the third date argument, so that argument does not cut the list.
		assertEquals(Arrays.asList("4", "01/01/2103 12:00:00", "01/01/2120 12:00:00"), Arrays.asList(maha[9]).subList(1, 4));
		// half of Ashwini (and the same Moon a full circle on): half of Ketu's period has gone
		maha = DashaCalculator.calculate(0, 432000 + 24000, "", "01/01/2000 12:00:00", "01/01/1900 00:00:00", "01/01/2100 00:00:00");
		// With half of Ketu's period gone, the first row's start moves back about three and a half
		// years before the birth.
		assertEquals("02/07/1996 03:00:00", maha[1][2]);
		// Antar: the sub-periods of the Maha period holding the date, from its own lord on
		String[][] antar = DashaCalculator.calculate(1, 0, "", "01/01/2000 12:00:00", "01/06/2090 00:00:00", "");
		assertEquals(Arrays.asList("7", "01/01/2084 12:00:00"), Arrays.asList(antar[1]).subList(1, 3));
		// The chosen Maha's lord is recorded in the path at index 1.
		assertEquals(7, DashaCalculator.getPathPlanets()[1]);
		// Only "B" is passed, so this works from what the previous calculate call left. It gives
		// the Antar periods of the Maha before, whose last period ends where the chosen Maha
		// starts.
		antar = DashaCalculator.calculateDasha("B");
		assertEquals(Arrays.asList("5", "01/01/2068 12:00:00"), Arrays.asList(antar[1]).subList(1, 3));
		assertEquals("01/01/2084 12:00:00", antar[9][3]);
	}

	@Test
	public void planetaryPositionAndCuspsWithDegreeAndSignLordToggles() {
		MainActivity main = viewer(A);
		open(main, 106);
		shows(main, "|Sun|Can|28 24 16|Mon|Mer|Sat|Mer|", "|Mon|Tau|18 53 24|Ven|Mon|Mer|Rah|", "Chitrapaksha Ayanamsa : 23 43 08");
		// Turning off full degrees drops the seconds, "28 24 16" becoming "28 24"; the sign-lord
		// box then removes the Mon column.
		PlanetaryPositionFragment.degreeCheck.performClick();
		shows(main, "|Sun|Can|28 24|Mon|Mer|Sat|Mer|");
		PlanetaryPositionFragment.signLordCheck.performClick();
		shows(main, "|Sun|Can|28 24|Mer|Sat|Mer|");
		open(main, 107);
		// The cusp screen has its own two boxes, found by id, with the same effect on its rows.
		shows(main, "|1|Vir|28 42 59|Mer|Mar|Sat|Ven|", "|10|Gem|29 58 02|Mer|Jup|Mon|Sat|");
		((CheckBox) main.findViewById(R.id.chkNadiShowDegreeFull)).performClick();
		((CheckBox) main.findViewById(R.id.chkNadiShowSignLord)).performClick();
		shows(main, "|10|Gem|29 58|Jup|Mon|Sat|");
	}

	@Test
	public void avakhadaChakraLuckyAndGhatChakra() {
		MainActivity main = viewer(B);
		open(main, 201);
		shows(main, "Date of Birth|02/01/1975|", "Place of Birth|Mumbai|");
		open(main, 202);
		shows(main, "Lucky Day|", "Ghat Chakra|Month|");
	}

	@Test
	public void prashariDashaAndPlanetaryPosition() {
		MainActivity main = viewer(B);
		open(main, 203);
		// The first Parashari period is already running at the birth, so it starts years before
		// it.
		dashaRows("", "|Ket|26/05/1969| - 26/05/1976|", "|Mer|26/05/2072| - 26/05/2089|");
		open(main, 204);
		shows(main, "|Mon|Le|10 40 19||Sun|Mag-4|Ket|Sat|", "|Mar|Sc|22 12 29|Ow|Mar|Jye-2|Mer|Sun|",
				"Chitrapaksha Ayanamsa : 23 30 03", "Ow = Own House");
	}

	/**
	 * Eighteen chart strings of 26 digits each, 468 characters in all, in the order of the
	 * chart-type list; chart i is characters i*26 up to i*26+26.
	 */
	static final String VARGAS = "09010912010302071206111210050501040507061104100304020205030907110912070108080105120101121212120101010101"
			+ "09050108090702030410110402090310110411050311110611030905111106070812090312090710051109080210070707060711"
			+ "02060408100712080606030606090109120103010712061012101009010701060411040408050807101005030407010202120209"
			+ "03120704070211041212051211040107020809021209031110030109091007030203121211121201080710060702020303120306"
			+ "0610120809070611110502120507050403091009030404110403";

	@Test
	public void prashariDivisionalChartsAndTransit() {
		MainActivity main = viewer(B);
		open(main, 205);
		for (int k = 1; k <= 18; k++) {
			// k runs from 1 to 18, so i visits 1 to 17 and then 0. The last pick returns to the
			// first chart, and every type is picked from a different previous one.
			int i = k % 18; // ends on the Lagna chart again
			// Header child 1 opens the list of 18 chart types; child 2, used below, opens the
			// transit place dialog.
			ParashariChartFragment.headerLayout.getChildAt(1).performClick();
			AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(18, types.getListView().getAdapter().getCount());
			shadowOf(types).clickOnItem(i);
			types.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(ParashariChartFragment.chartNames[i], ParashariChartFragment.chartTitle.getText());
			assertEquals(VARGAS.substring(i * 26, i * 26 + 26), chart(ParashariChartFragment.chartContainer).chartData);
		}
		ParashariChartFragment.headerLayout.getChildAt(2).performClick();
		// No city choice is clicked here, so the dialog must close straight after submit.
		assertFalse(placeAndDate(ParashariChartFragment.locationDialog, "Mumbai", "2020").isShowing());
		assertEquals("Transit Chart", ParashariChartFragment.chartTitle.getText());
		assertEquals("12101209101011100410021210", chart(ParashariChartFragment.chartContainer).chartData);
	}

	@Test
	public void nadiLockedBehindThePurchaseScreenAndHoraryHasNoPredictions() {
		MainActivity main = viewer(A);
		// For a birth chart 301 is not offered, while 401, 408 and 601 are; 601 starts the
		// purchase screen.
		assertFalse(ids(main).contains(301));
		assertTrue(ids(main).containsAll(Arrays.asList(401, 408, 601)));
		open(main, 601);
		assertEquals(".ProductPurchase", started(main));
		// Entering through the horary button marks the horoscope "KPH", and the drawer then drops
		// 401 and 302.
		main = viewer(R.id.btn_SHorrary, A);
		assertEquals("KPH", MainActivity.horoscope.getKundliType());
		assertFalse(ids(main).contains(401) || ids(main).contains(302));
		assertTrue(ids(main).containsAll(Arrays.asList(101, 205, 601, 708)));
	}

	@Test
	public void nadiChartTableFromTheStoredEvents() {
		MainActivity main = viewer(A);
		TableLayout table = new TableLayout(main);
		// Called straight on a new table with the viewer's container; the horoscope open in the
		// viewer supplies the data.
		MainActivity.fillChartTable("Marriage", table, main.findViewById(R.id.frame_container));
		assertEquals(36, table.getChildCount());
		// the Sun signifies houses 10 and 12: none for marriage (2, 7, 11), one against it (10), so red
		assertEquals("Sun|--|12|10|Cancer|Ashlesha|", text(table.getChildAt(0)));
		assertEquals(Color.RED, ((TextView) ((ViewGroup) table.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
		// Filling the same table again still gives 36 rows, so the table is emptied before each
		// fill; "NORMAL" shows only the houses.
		MainActivity.fillChartTable("NORMAL", table, main.findViewById(R.id.frame_container));
		assertEquals(36, table.getChildCount());
		assertEquals("Sun|10,12|", text(table.getChildAt(0)));
	}

	@Test
	public void chartEncoderPlacesPlanetsInTheirHousesAndSigns() {
		String[] labels = { "", "Asc", "Sun", "Mon", "Mar", "Mer", "Jup", "Ven", "Sat", "Rah", "Ket", "Ura", "Nep", "Plu" };
		String north = HoroscopeChartEncoder.buildChart(400, 400, "06110908121111040511040402", "N", 10, labels, "", 10, "", false, 0);
		// North: the houses numbered from the rising sign (Virgo), anticlockwise
		assertTrue(north, north.startsWith("#@200@200@6#@100@100@7#@100@100@8#@200@200@9"));
		// South: the signs are fixed boxes (Pisces top left), so each planet sits in its sign's box
		Map<String, String> box = new HashMap<String, String>();
		// Labels read "@x@y@text". Dividing x and y by 100 turns a 400-pixel chart into a 4 by 4
		// grid, so the map holds "row,col" by label, skipping labels with no text.
		for (String label : HoroscopeChartEncoder.buildChart(400, 400, "06110908121111040511040402", "S", 10, labels, "", 10, "", false, 0).split("#"))
			if (label.startsWith("@") && !label.contains("null"))
				box.put(label.split("@")[3], (int) Float.parseFloat(label.split("@")[2]) / 100 + "," + (int) Float.parseFloat(label.split("@")[1]) / 100);
		assertEquals("3,1", box.get("Jup"));
		assertEquals("2,0", box.get("Mon"));
		assertEquals("0,3", box.get("Sat"));
		assertEquals("3,3", box.get("Asc"));
		// An ascendant value of 13, past the twelve signs, gives an empty string.
		assertEquals("", HoroscopeChartEncoder.buildChart(400, 400, "13110908121111040511040402", "N", 10, labels, "", 10, "", false, 0));
	}

	@Test
	public void informationAndChangeOfDateTimeMakeATemporaryChart() {
		MainActivity main = viewer(B);
		// Kept so the stored record can be checked after the temporary change.
		int saved = MainActivity.horoscopeId;
		shadowOf(main).clickMenuItem(R.id.menuMainContainerInfo);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Horoscope Information", shadowOf(info).getTitle());
		String message = shadowOf(info).getMessage().toString();
		assertTrue(message, message.startsWith("Name : Ravi\nBirth Date : 02/01/1975 06:15:00\nCountry : India\nCity : Mumbai\n"));
		// 702 is opened from a chart screen; the last test shows it is refused on the blank
		// screen.
		open(main, 106);
		open(main, 702);
		Dialog change = MainActivity.dialog;
		// The change dialog opens with the current birth: the year shows 1975 and minute position
		// 15 stands for 15 minutes.
		assertEquals("1975", ((Spinner) change.findViewById(R.id.spinYear)).getSelectedItem());
		assertEquals(15, ((Spinner) change.findViewById(R.id.spinMin)).getSelectedItemPosition());
		select((Spinner) change.findViewById(R.id.spinYear), "1976");
		change.findViewById(R.id.btnCSubmit).performClick();
		idle();
		assertFalse(change.isShowing());
		// The changed birth gets id 999 and is not saved over the opened record, which the last
		// line confirms.
		assertEquals(999, MainActivity.horoscopeId);
		assertEquals("02/01/1976 06:15:00", MainActivity.horoscope.getDob());
		shows(main, "|Sun|Sag|17 13 48|", "|Mon|Sag|22 23 01|");
		// the saved horoscope keeps its birth
		assertEquals("02/01/1975 06:15:00", new HoroDbHelper(main).getHoroscope(saved).getDob());
	}

	@Test
	public void addOpenShareAndHome() {
		MainActivity main = viewer(A);
		open(main, 707);
		// Sharing starts a chooser, so the SEND intent is read from its EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=net.garteria.horosoftmain", share.getStringExtra(Intent.EXTRA_TEXT));
		open(main, 703);
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Horoscope : ", shadowOf(add).getTitle());
		// Item 1 of the new-horoscope dialog starts the form with "ktype" set to "KPH" and
		// finishes the viewer.
		shadowOf(add).clickOnItem(1);
		Intent horary = shadowOf(main).getNextStartedActivity();
		assertEquals("KPH", horary.getStringExtra("ktype"));
		assertTrue(main.isFinishing());
		// Each step finishes the viewer, so a new one is built from the old intent for the next
		// menu action.
		main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		shadowOf(main).clickMenuItem(R.id.menuMainContainerOpen);
		assertEquals(".DispAllHoroActivity", started(main));
		assertTrue(main.isFinishing());
		main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		open(main, 708);
		assertEquals(".StartPointActivity", started(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void zoomOutStopsAtTheMinimumAndZoomInGrows() {
		MainActivity main = viewer(A);
		open(main, 106);
		open(main, 705);
		// Two zoom-outs reach 6 and a third is refused with a toast. From 6 one zoom-in gives 11,
		// a step of 5.
		open(main, 705);
		assertEquals(6, MainActivity.prefs.getInt("FONTSIZE", 0));
		TextView cell = (TextView) ((ViewGroup) PlanetaryPositionFragment.planetaryTable.getChildAt(3)).getChildAt(0);
		// The text size is in pixels, so 6 units times the display density, as for sp at font
		// scale 1.
		assertEquals(6 * main.getResources().getDisplayMetrics().density, cell.getTextSize(), 0.01);
		open(main, 705);
		assertEquals("Sorry! Minimum size reached.", ShadowToast.getTextOfLatestToast());
		assertEquals(6, MainActivity.fontSize);
		shadowOf(main).clickMenuItem(R.id.menuMainContainerZoomIn);
		idle();
		assertEquals(11, MainActivity.prefs.getInt("FONTSIZE", 0));
	}

	@Test
	public void othersOpenPurchaseAstrologerStoreAndFreeApps() {
		MainActivity main = viewer(A);
		open(main, 501);
		assertEquals(".ProductPurchase", started(main));
		open(main, 502);
		assertEquals(".ProductPurchase", started(main));
		open(main, 503);
		assertEquals("http://www.garteria.in/ProductsASFMobile.aspx", started(main));
		open(main, 504);
		assertEquals("http://www.garteria.in/ProductsCSFMobile.aspx", started(main));
		open(main, 506);
		// Market and web links start other apps and leave the current screen and title unchanged;
		// 505 instead puts a BlankFragment in the container.
		assertEquals("market://details?id=net.garteria.horosoftmain", started(main));
		assertEquals("Charts", main.currentTitle); // the chart stays the current screen
		open(main, 505);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BlankFragment);
		assertEquals("Get Free Apps", main.currentTitle);
	}

	@Test
	public void interstitialAdWhileThePlanIsInactive() {
		viewer(A);
		// With the plan inactive, just opening a viewer shows an interstitial dialog.
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ad.isShowing());
	}

	@Test
	public void changeAndAddNeedTheNetworkOnlineModeAndAFitScreen() {
		MainActivity main = viewer(B);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With neither mobile nor Wi-Fi network info, the viewer counts as offline: 702 gives a
		// toast, and the same latest dialog shows no new dialog opened.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		Dialog before = ShadowDialog.getLatestDialog();
		open(main, 702);
		assertEquals("Sorry! Internet is not available.\nPlease check internet connection.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
		// started again without a network, in offline mode, and the horoscope opened from the list
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// With no network, the splash asks about offline mode, and the positive button goes on to
		// the home screen.
		press(AlertDialog.BUTTON_POSITIVE);
		StartPointActivity home = next(splash, StartPointActivity.class);
		click(home, R.id.btn_Sopen);
		DispAllHoroActivity list = next(home, DispAllHoroActivity.class);
		list.listView.performItemClick(null, 0, 0);
		// Opening a saved horoscope from the list asks again, and the positive button opens the
		// viewer.
		press(AlertDialog.BUTTON_POSITIVE);
		main = next(list, MainActivity.class);
		before = ShadowDialog.getLatestDialog();
		open(main, 702);
		assertEquals("Sorry! Currently you are in offline mode.", ShadowToast.getTextOfLatestToast());
		open(main, 703);
		open(main, 505);
		open(main, 702);
		// After 703 and then 505 leave the blank screen showing, 702 is refused for the screen
		// rather than for offline mode, and no dialog opens.
		assertEquals("Sorry! This action can't be processed at current screen.", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowDialog.getLatestDialog());
	}
}
