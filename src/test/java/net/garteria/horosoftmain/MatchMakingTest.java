/*
 * Robolectric tests of match making: the male's and then the female's details are entered on the
 * input form, typed or picked from saved horoscopes, and the result screen then shows seven tabs
 * chosen from a drawer. The tests check the birth charts against the Lagan and Sign cells of
 * General Details, the koota scores against their total, and each Vimshottari dasha table against
 * periods recomputed here from the Moon positions MatchResultActivity keeps in static fields,
 * using LORDS and YEARS. Tab text is read through the harness's texts(), which joins the visible
 * texts with pipes; after() picks the cells that follow a label.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchMakingTest extends AppHarness {
	/**
	 * Format of every date shown in the dasha tables.
	 */
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	// Vimshottari lords from Ashwini and their years
	static final String[] LORDS = { "Ket", "Ven", "Sun", "Mon", "Mar", "Rah", "Jup", "Sat", "Mer" };
	/**
	 * Runs parallel to LORDS; the years add up to 120, the divisor checkSub uses to share out a
	 * period.
	 */
	static final int[] YEARS = { 7, 20, 6, 10, 7, 18, 16, 19, 17 };

	@Test
	public void typedInCoupleShowsSevenTabs() {
		MatchInputActivity in = matchForm(home());
		// Submitting the male's details moves the same form on to the female's.
		fill(in, "Ravi", 15, 8, 1990, 10, 30, "Mumbai");
		assertEquals("Enter female's details :", in.headingText.getText().toString());
		fill(in, "Sita", 3, 2, 1992, 6, 15, "Aurangabad");
		AlertDialog pick = (AlertDialog) dialog();
		assertEquals("Aurangabad~Bihar~India", pick.getListView().getAdapter().getItem(1));
		pick.getListView().setItemChecked(1, true);
		press(AlertDialog.BUTTON_POSITIVE);
		MatchResultActivity r = next(in, MatchResultActivity.class);

		String general = texts(tab(r, 1, "General Details"));
		assertTrue(general, general.contains("|Date of Birth|15/08/1990|03/02/1992|Time of Birth|10:30:00|06:15:00|Place of Birth|Mumbai|Aurangabad|"));
		String[] lagan = after(general, "Lagan", 2), moon = after(general, "Sign", 2);

		View charts = tab(r, 2, "Birth Charts");
		List<ChartView> views = new ArrayList<ChartView>();
		collect(charts, views);
		assertEquals(4, views.size());
		for (int p = 0; p < 2; p++) {
			// The first two characters of chartData hold the ascendant's sign number, and
			// characters 4 to 6 hold the Moon's house counted from it. For example, ascendant 5
			// and Moon sign 3 give (3 - 5 + 12) % 12 + 1 = 11.
			String d1 = views.get(p).chartData; // under "Asc. Charts": the male's, then the female's
			int asc = sign(lagan[p]);
			assertEquals(asc, Integer.parseInt(d1.substring(0, 2)));
			assertEquals((sign(moon[p]) - asc + 12) % 12 + 1, Integer.parseInt(d1.substring(4, 6)));
		}
		assertTrue(texts(tab(r, 3, "Match Analysis")).startsWith("|Varan Match Analysis|This koota weighs"));

		String result = texts(tab(r, 4, "Match Result"));
		String[] kootas = { "Varan", "Vaishya", "Tara", "Yoni", "Griha", "Gan", "Bhakoot", "Nadi" };
		double total = 0;
		// Each koota row shows the points scored and then the maximum, which is k+1 (Varan 1 up to
		// Nadi 8), so the maximums add up to 36.
		for (int k = 0; k < 8; k++) {
			String[] row = after(result, kootas[k], 2);
			assertEquals("" + (k + 1), row[1]);
			total += Double.parseDouble(row[0]);
		}
		// A whole total is printed without a decimal part, e.g. 24.0 as "24", while 24.5 is
		// printed as it is.
		String points = total == Math.floor(total) ? "" + (int) total : "" + total;
		assertTrue(result, result.contains("|Total|" + points + "|36|Since out of 36 points only " + points + " points have matched."));
		assertTrue(result.contains("|Ravi| is ") && result.contains("|Sita| is "));

		checkMahaDasha(tab(r, 5, "Male Vim Dasha"), "Male", MatchResultActivity.maleMoonDeg, "15/08/1990 10:30");
		checkMahaDasha(tab(r, 6, "Female Vim Dasha"), "Female", MatchResultActivity.femaleMoonDeg, "03/02/1992 06:15");
		// The Miscellaneous tab shows no text.
		assertEquals("|", texts(tab(r, 7, "Miscellaneous")));
	}

	/**
	 * With no male saved, opening the saved list gives a message. After three saves, the male list
	 * holds the two men and the female list holds only Meera.
	 */
	@Test
	public void savedHoroscopesArePickedBySex() {
		StartPointActivity home = home();
		MatchInputActivity in = matchForm(home);
		click(in, R.id.mOpenSaved);
		assertEquals("No male saved record found.", shadowOf((AlertDialog) dialog()).getMessage());
		save(home, "Arjun", true, 5, 6, 1988, "Pune");
		save(home, "Meera", false, 9, 9, 1990, "Jaipur");
		save(home, "Karan", true, 1, 1, 1985, "Lucknow");

		in = matchForm(home);
		click(in, R.id.mOpenSaved);
		AlertDialog list = (AlertDialog) dialog();
		assertEquals(2, list.getListView().getAdapter().getCount());
		// The save helper sets no time, so the saved time is midnight.
		assertEquals("Karan-01/01/1985 00:00:00", list.getListView().getAdapter().getItem(1));
		shadowOf(list).clickOnItem(1);
		idle();
		assertEquals("Enter female's details :", in.headingText.getText().toString());
		click(in, R.id.mOpenSaved);
		list = (AlertDialog) dialog();
		assertEquals(1, list.getListView().getAdapter().getCount());
		shadowOf(list).clickOnItem(0);
		MatchResultActivity r = next(in, MatchResultActivity.class);
		String general = texts(tab(r, 1, "General Details"));
		assertTrue(general, general.contains("|Date of Birth|01/01/1985|09/09/1990|Time of Birth|00:00:00|00:00:00|Place of Birth|Lucknow|Jaipur|"));
	}

	/**
	 * For both dasha tabs, drills from maha dasha down to antar, pratyantar, sooksham and pran.
	 * Each level must split its parent period correctly, and the legend's jump must land on the
	 * antar period that holds today.
	 */
	@Test
	public void dashaDrillsDownEveryLevel() {
		MatchResultActivity r = couple();
		for (int t = 5; t <= 6; t++) {
			View root = tab(r, t, null);
			List<String[]> maha = rows(root);
			// no row chosen: the sub-periods of the first (birth) period
			root.findViewById(R.id.txtDashaAntar).performClick();
			checkSub(rows(root), maha.get(0));
			root.findViewById(R.id.txtDashaMaha).performClick();
			// Selecting the fourth maha period makes antar show its sub-periods, and the
			// current-level label becomes that period's lord.
			row(root, 3);
			root.findViewById(R.id.txtDashaAntar).performClick();
			List<String[]> antar = rows(root);
			checkSub(antar, maha.get(3));
			assertEquals(maha.get(3)[0], label(root, R.id.lblDasaCurrLevel));
			// Next and Prev move to the neighbouring maha period and show its sub-periods.
			root.findViewById(R.id.txtDashaNext).performClick();
			checkSub(rows(root), maha.get(4));
			root.findViewById(R.id.txtDashaPrev).performClick();
			checkSub(rows(root), maha.get(3));
			String[] levels = { "Pratyantar", "Sooksham", "Pran" };
			int[] ids = { R.id.txtDashaPar, R.id.txtDashaSook, R.id.txtDashaPran };
			String[] parent = antar.get(2);
			for (int l = 0; l < 3; l++) {
				// Row 2 is chosen at antar level and row 4 at each deeper level, which is why
				// parent becomes sub.get(4). Each level adds one hyphen-separated part to the
				// current-level label: 2 parts at pratyantar, 4 at pran.
				row(root, l == 0 ? 2 : 4);
				root.findViewById(ids[l]).performClick();
				List<String[]> sub = rows(root);
				checkSub(sub, parent);
				assertTrue(label(root, R.id.lblCurrDasaBoxLabel).endsWith(levels[l] + " Dasha ) "));
				assertEquals(l + 2, label(root, R.id.lblDasaCurrLevel).split("-").length);
				parent = sub.get(4);
			}
			root.findViewById(R.id.txtDashaAntar).performClick();
			ViewGroup legend = (ViewGroup) root.findViewById(R.id.layoutDasaLegend);
			((ViewGroup) ((ViewGroup) legend.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
			LocalDate today = LocalDate.now();
			boolean found = false;
			for (String[] p : rows(root))
				found |= !date(p[1]).isAfter(today) && date(p[2]).isAfter(today);
			assertTrue("no antar dasha holds today", found);
		}
	}

	@Test
	public void menuZoomsInformsEditsAndLeaves() {
		MatchResultActivity r = couple();
		tab(r, 4, "Match Result");
		r.onOptionsItemSelected(new RoboMenuItem(R.id.menuMatchZoomInButton));
		// One zoom-in stores 21 as FONTSIZE. Four zoom-outs stop at 6, and the last toast reports
		// that the minimum was reached.
		assertEquals(21, SplashScreen.prefs.getInt("FONTSIZE", 0));
		for (int i = 0; i < 4; i++)
			r.onOptionsItemSelected(new RoboMenuItem(R.id.menuMatchZoomOutButton));
		assertEquals(6, SplashScreen.prefs.getInt("FONTSIZE", 0));
		assertEquals("Sorry! Minimum size reached.", ShadowToast.getTextOfLatestToast());
		r.onOptionsItemSelected(new RoboMenuItem(R.id.menuMatchInfoButton));
		String info = shadowOf((AlertDialog) dialog()).getMessage().toString();
		// The info dialog lists each person's name, DOB, city, country and latitude in fixed-width
		// labels.
		assertTrue(info, info.contains(" Name    : Ravi\n DOB     : 15/08/1990 10:30:00\n City    : Mumbai\n Country : India\n Lat     : 19.0760"));
		assertTrue(info, info.contains(" Name    : Sita\n DOB     : 03/02/1992 06:15:00\n City    : Delhi\n"));

		// Edit finishes the result screen and reopens the input form filled with the male's
		// details; submitting it then shows the female's details.
		r.onOptionsItemSelected(new RoboMenuItem(R.id.menuMatchEditButton));
		MatchInputActivity edit = next(r, MatchInputActivity.class);
		assertTrue(r.isFinishing());
		assertEquals("Ravi|Mumbai|15|1990|10|30", edit.nameInput.getText() + "|" + edit.cityInput.getText() + "|"
				+ edit.daySpinner.getSelectedItem() + "|" + edit.yearSpinner.getSelectedItem() + "|"
				+ edit.hourSpinner.getSelectedItem() + "|" + edit.minuteSpinner.getSelectedItem());
		click(edit, R.id.mSubmit);
		assertEquals("Sita|Delhi|3|1992", edit.nameInput.getText() + "|" + edit.cityInput.getText() + "|"
				+ edit.daySpinner.getSelectedItem() + "|" + edit.yearSpinner.getSelectedItem());

		r = couple();
		// Home goes back to the start screen, and Back returns to the input form, starting again
		// with the male.
		r.onOptionsItemSelected(new RoboMenuItem(R.id.menuMatchHomeButton));
		next(r, StartPointActivity.class);
		r = couple();
		r.onBackPressed();
		assertEquals("Enter male's details :", next(r, MatchInputActivity.class).headingText.getText().toString());
	}

	/**
	 * A missing name and an unknown city both keep the form on the male's details, with a field
	 * error and an alert respectively.
	 */
	@Test
	public void missingNameAndUnknownCityAreTold() {
		MatchInputActivity in = matchForm(home());
		fill(in, "", 1, 1, 1990, 0, 0, "Pune");
		assertEquals("Horoscope Name is Required.", in.nameInput.getError().toString());
		assertEquals("Enter male's details :", in.headingText.getText().toString());
		fill(in, "Ravi", 1, 1, 1990, 0, 0, "Atlantis");
		AlertDialog alert = (AlertDialog) dialog();
		assertEquals("City not found !", shadowOf(alert).getTitle());
		assertEquals("City entered by you not found in our database.", shadowOf(alert).getMessage());
		assertEquals("Enter male's details :", in.headingText.getText().toString());
	}

	private static MatchInputActivity matchForm(StartPointActivity home) {
		click(home, R.id.btn_SMatch);
		return next(home, MatchInputActivity.class);
	}

	/**
	 * Both cities match a single entry, so submitting the female's details goes straight to the
	 * result screen without a pick list.
	 */
	private static MatchResultActivity couple() {
		MatchInputActivity in = matchForm(home());
		fill(in, "Ravi", 15, 8, 1990, 10, 30, "Mumbai");
		fill(in, "Sita", 3, 2, 1992, 6, 15, "Delhi");
		return next(in, MatchResultActivity.class);
	}

	/**
	 * Submits as well, so each call moves the form to its next step.
	 */
	private static void fill(MatchInputActivity in, String name, int d, int m, int y, int h, int min, String city) {
		in.nameInput.setText(name);
		in.daySpinner.setSelection(d - 1);
		in.monthSpinner.setSelection(m - 1);
		select(in.yearSpinner, "" + y);
		in.hourSpinner.setSelection(h);
		in.minuteSpinner.setSelection(min);
		in.cityInput.setText(city);
		click(in, R.id.mSubmit);
	}

	// Saves a horoscope through the home screen's Add form
	private static void save(StartPointActivity home, String name, boolean male, int d, int m, int y, String city) {
		click(home, R.id.btn_SAdd);
		AddDetailsActivity add = next(home, AddDetailsActivity.class);
		((EditText) add.findViewById(R.id.txtHoroName)).setText(name);
		((RadioButton) add.findViewById(male ? R.id.radioSexMale : R.id.radioSexFemale)).setChecked(true);
		((Spinner) add.findViewById(R.id.spinAddDay)).setSelection(d - 1);
		((Spinner) add.findViewById(R.id.spinAddMonth)).setSelection(m - 1);
		select((Spinner) add.findViewById(R.id.spinAddYear), "" + y);
		((EditText) add.findViewById(R.id.txtCity)).setText(city);
		((CheckBox) add.findViewById(R.id.chkSaveHoroscope)).setChecked(true);
		click(add, R.id.btnSubmit);
		assertTrue(add.isFinishing());
	}

	// Opens drawer row pos and answers the content shown
	private static View tab(MatchResultActivity r, int pos, String title) {
		shadowOf((ListView) r.findViewById(R.id.left_drawerMatch)).performItemClick(pos);
		// Lets queued main-thread work run before the title and content are read.
		idle();
		if (title != null)
			assertEquals(title, r.getActionBar().getTitle().toString());
		return r.findViewById(R.id.content_frameMatch);
	}

	/**
	 * Depth-first in child order, so charts are collected in layout order.
	 */
	private static void collect(View v, List<ChartView> out) {
		if (v instanceof ChartView)
			out.add((ChartView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	// The n texts that follow the text label
	private static String[] after(String texts, String label, int n) {
		int at = texts.indexOf("|" + label + "|");
		assertTrue(label, at >= 0);
		// Splits the text after the label on pipes and keeps n cells, padding with null when fewer
		// follow. E.g. "|Lagan|A|B|C|" with n 2 gives A and B.
		return Arrays.copyOf(texts.substring(at + label.length() + 2).split("\\|"), n);
	}

	private static int sign(String place) {
		// Looks up the first word of the cell in signNames; an unknown word gives -1.
		return Arrays.asList(HoroscopeUtils.signNames).indexOf(place.split(" ")[0]);
	}

	private static String label(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// Dasha table rows: planet, start date, end date
	private static List<String[]> rows(View root) {
		TableLayout table = (TableLayout) root.findViewById(R.id.tableDasaBox);
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			// The end-date cell carries three leading characters before the date, and they are
			// dropped here.
			rows.add(new String[] { cell(row, 1), cell(row, 2), cell(row, 3).substring(3) });
		}
		return rows;
	}

	private static String cell(TableRow row, int child) {
		return ((TextView) row.getChildAt(child)).getText().toString();
	}

	private static void row(View root, int i) {
		((TableLayout) root.findViewById(R.id.tableDasaBox)).getChildAt(i).performClick();
	}

	private static LocalDate date(String s) {
		return LocalDate.parse(s, DAY);
	}

	// Nine periods from the Moon's nakshatra lord, the first begun before birth by the part of the nakshatra passed
	private static void checkMahaDasha(View root, String sex, long moon, String birth) {
		assertEquals(" ( " + sex + " - Maha Dasha ) ", label(root, R.id.lblCurrDasaBoxLabel));
		// n is the LORDS index of the first period, and passed is how many days of it had already
		// elapsed at birth. E.g. moon 60000 gives n 1 (Ven) and 12000/48000 × 20 × 365.25 =
		// 1826.25 days.
		int n = (int) (moon / 48000) % 9;
		double passed = (moon % 48000) / 48000.0 * YEARS[n] * 365.25;
		LocalDateTime start = LocalDateTime.parse(birth, DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
				.minusSeconds((long) (passed * 86400));
		List<String[]> rows = rows(root);
		assertEquals(9, rows.size());
		for (int i = 0; i < 9; i++) {
			assertEquals(LORDS[(n + i) % 9], rows.get(i)[0]);
			assertEquals(start.format(DAY), rows.get(i)[1]);
			// Each period ends a whole number of its lord's years after it starts, and that end is
			// the next period's start.
			start = start.plusYears(YEARS[(n + i) % 9]);
			assertEquals(start.format(DAY), rows.get(i)[2]);
		}
	}

	// Nine sub-periods from the parent's own lord, in order, sharing out the parent's span by their years
	private static void checkSub(List<String[]> sub, String[] parent) {
		assertEquals(9, sub.size());
		int first = Arrays.asList(LORDS).indexOf(parent[0]);
		long span = ChronoUnit.DAYS.between(date(parent[1]), date(parent[2]));
		LocalDate from = date(parent[1]);
		double days = 0;
		for (int i = 0; i < 9; i++) {
			assertEquals(LORDS[(first + i) % 9], sub.get(i)[0]);
			// Allows one day of difference for rounding. The days add up as span × years / 120, so
			// a 1200-day Ven parent gives Ven 200 days, then Sun 60.
			assertEquals(from.plusDays(Math.round(days)).toEpochDay(), date(sub.get(i)[1]).toEpochDay(), 1);
			days += span * YEARS[(first + i) % 9] / 120.0;
		}
		// The last sub-period ends exactly when its parent does.
		assertEquals(parent[2], sub.get(8)[2]);
	}
}
