/*
 * Robolectric tests that drive the home screen, the add and horary form, the saved-horoscope list
 * and the chart viewer through clicks, menu items and dialog presses, then check what was stored.
 * Each test starts from home() and follows every started activity with the harness's next().
 * Assertions read the latest alert or toast, the names shown in the list, the record the viewer
 * holds in MainActivity's static fields, the download counter, and the sign decoded from the
 * stored PPOS chart data. Tests that change the soap.server property or the service save limit put
 * the old value back in a finally block, so later tests see the defaults.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Horoscope records: add, horary, default place, list and open, refresh, edit, delete, sync. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeRecordsTest extends AppHarness {

	/**
	 * Two saved birth charts: a city with one match goes straight through, while a city with two
	 * matches first asks the user to pick one from a list.
	 */
	@Test
	public void addBirthHoroscopesWithOneCityAndFromThePickList() {
		StartPointActivity home = home();
		AddDetailsActivity form = form(home, R.id.btn_SAdd);
		fill(form, "Asha", 1, 5, 1990, 12, "Delhi");
		form.femaleRadio.performClick();
		form.hindiRadio.performClick();
		form.saveCheckBox.performClick();
		click(form, R.id.btnSubmit);
		DispAllHoroActivity list = next(form, DispAllHoroActivity.class);
		next(list, MainActivity.class);
		HoroscopeData asha = MainActivity.horoscope;
		// describe joins name, sex, date-time, city, country and latitude, so F comes from the
		// female radio and India from the country spinner's default.
		assertEquals("Asha F 01/05/1990 12:00:00 Delhi India 28.6139", describe(asha));
		assertEquals(1, sign(asha.getId(), 1)); // the sidereal Sun is in Aries on 1 May
		// Picking the Hindi radio stores HIN under LangOpt in the default shared preferences.
		assertEquals("HIN", prefs().getString("LangOpt", ""));

		// Two cities are called Aurangabad: the user picks the one in Bihar
		form = form(home, R.id.btn_SAdd);
		fill(form, "Ravi", 1, 8, 1985, 6, "Aurangabad");
		form.saveCheckBox.performClick();
		click(form, R.id.btnSubmit);
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select your city :", shadowOf(pick).getTitle());
		assertEquals("Aurangabad~Bihar~India", pick.getListView().getItemAtPosition(1));
		// Item 1 is the second match; it is checked and then confirmed, so the record takes Bihar
		// as its province and that city's latitude.
		pick.getListView().performItemClick(null, 1, 1);
		press(AlertDialog.BUTTON_POSITIVE);
		list = next(form, DispAllHoroActivity.class);
		next(list, MainActivity.class);
		HoroscopeData ravi = MainActivity.horoscope;
		// No sex radio was clicked for this record, and M is expected.
		assertEquals("Ravi M 01/08/1985 06:00:00 Aurangabad India 24.7521", describe(ravi));
		assertEquals("Bihar", ravi.getProvince());
		assertEquals(4, sign(ravi.getId(), 1)); // the sidereal Sun is in Cancer on 1 August
		assertEquals("Asha Ravi", names(list));
	}

	/**
	 * Covers an unknown city and then a service that cannot be reached. The server property is
	 * switched between steps so that only one call fails each time: the city lookup, then the
	 * chart request after the pick list, then the chart download after a save.
	 */
	@Test
	public void cityNotFoundAndServiceErrors() {
		StartPointActivity home = home();
		AddDetailsActivity form = form(home, R.id.btn_SAdd);
		fill(form, "Asha", 1, 5, 1990, 12, "Atlantis");
		click(form, R.id.btnSubmit);
		assertEquals("City not found !: City entered by you not found in our database.", alert());
		String server = System.getProperty("soap.server");
		try {
			System.setProperty("soap.server", "http://127.0.0.1:1"); // nothing answers there
			form.cityInput.setText("Delhi");
			click(form, R.id.btnSubmit);
			assertEquals("Error: Error occured in current process.", alert());
			// The lookup runs against the real server so the pick list appears; the server is
			// broken only after that, so the chart request made on confirming is the call that
			// fails.
			System.setProperty("soap.server", server);
			form.cityInput.setText("Aurangabad");
			click(form, R.id.btnSubmit);
			System.setProperty("soap.server", "http://127.0.0.1:1");
			press(AlertDialog.BUTTON_POSITIVE); // the first Aurangabad, but get_cdata fails
			assertEquals("Error: Error occured in current process.", alert());
			// With save unticked, a failed chart request stores nothing and starts no activity.
			assertEquals(0, new HoroDbHelper(form).getHoroscopeCount());
			assertNull(shadowOf(form).getNextStartedActivity());

			// Saved, but the chart data can't be downloaded: opening it later downloads it
			form.cityInput.setText("Delhi");
			form.saveCheckBox.performClick();
			System.setProperty("soap.server", server);
			click(form, R.id.btnSubmit);
			System.setProperty("soap.server", "http://127.0.0.1:1");
			// With save ticked, the record is stored and the list opens even though the chart
			// download then fails with an error alert.
			DispAllHoroActivity list = next(form, DispAllHoroActivity.class);
			assertTrue(alert().startsWith("Error !: ERROR"));
			System.setProperty("soap.server", server);
			list.listView.performItemClick(null, 0, 0);
			press(AlertDialog.BUTTON_POSITIVE);
			next(list, MainActivity.class);
			// Opening the row with the server restored downloads the chart, so a Sun sign can now
			// be read from the stored data.
			assertEquals(1, sign(MainActivity.horoscopeId, 1));
		} finally {
			System.setProperty("soap.server", server);
		}
	}

	/**
	 * Empty name and city are flagged on the fields before the date is looked at; 31 February is
	 * rejected only once those fields are filled; 29 February of a leap year is accepted.
	 */
	@Test
	public void requiredFieldsAndDateAreChecked() {
		StartPointActivity home = home();
		AddDetailsActivity form = form(home, R.id.btn_SAdd);
		fill(form, "", 31, 2, 1990, 12, "");
		// Captured before submitting, so the assertSame below shows the submit raised no new
		// dialog.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		click(form, R.id.btnSubmit);
		assertEquals("Horoscope Name is Required.", form.nameInput.getError().toString());
		assertEquals("City is Required.", form.cityInput.getError().toString());
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog()); // no date alert, no city check
		fill(form, "Asha", 31, 2, 1990, 12, "Delhi");
		click(form, R.id.btnSubmit);
		assertNull(form.nameInput.getError());
		assertEquals("Invalid Date.: Date is invalid. Please review the date.", alert());
		fill(form, "Asha", 29, 2, 1988, 12, "Delhi"); // a leap day passes
		click(form, R.id.btnSubmit);
		assertNotNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void saveLimitLeavesViewOnly() {
		// With a limit of two, the counter reads 1/2 after one save. After two saves the save box
		// is disabled and the limit notice shows. A third chart still opens in the viewer as id
		// 999, but it is not listed.
		service.saveLimit = 2;
		try {
			StartPointActivity home = home();
			DispAllHoroActivity list = add(home, "Asha", "Delhi");
			AddDetailsActivity form = form(home, R.id.btn_SAdd);
			assertEquals("Saved Horoscopes limit : 1/2", form.counterView.getText().toString());
			assertTrue(form.saveCheckBox.isEnabled());
			list = add(home, "Ravi", "Delhi");
			form = form(home, R.id.btn_SAdd);
			assertFalse(form.saveCheckBox.isEnabled());
			assertEquals(View.VISIBLE, form.findViewById(R.id.layoutMoreThanFive).getVisibility());
			fill(form, "Kiran", 1, 5, 1990, 12, "Delhi");
			click(form, R.id.btnSubmit);
			list = next(form, DispAllHoroActivity.class);
			next(list, MainActivity.class);
			assertEquals(999, MainActivity.horoscopeId);
			assertEquals("Asha Ravi", names(list));
		} finally {
			// Put back for the tests that follow.
			service.saveLimit = 5;
		}
	}

	/**
	 * Horary form in three modes: number option one, number option two and the time option, the
	 * last reached from the list's Add menu.
	 */
	@Test
	public void addHoraryChartsWithEachOption() {
		StartPointActivity home = home();
		AddDetailsActivity form = form(home, R.id.btn_SHorrary);
		Calendar now = Calendar.getInstance();
		assertEquals("Add horrary details", form.headingView.getText().toString());
		assertEquals(now.get(Calendar.DATE), form.daySpinner.getSelectedItemPosition() + 1);
		assertTrue(form.horaryOneRadio.isChecked());
		form.nameInput.setText("Question");
		form.cityInput.setText("Delhi");
		form.horaryNumInput.setText("250"); // above the first option's range
		// The field empties itself at once when given an out-of-range value.
		assertEquals("", form.horaryNumInput.getText().toString());
		form.horaryNumInput.setText("249");
		click(form, R.id.btnSubmit);
		next(next(form, DispAllHoroActivity.class), MainActivity.class);
		// Option one stores the number padded to four digits; option two below is expected to
		// store 2193 as 92193.
		assertEquals("KPH 0249", horary(999));
		assertEquals(12, sign(999, 0)); // KP number 249 rises at the end of Pisces

		form = form(home, R.id.btn_SHorrary);
		form.nameInput.setText("Question");
		form.cityInput.setText("Delhi");
		form.horaryTwoRadio.performClick();
		assertFalse(form.horaryOneRadio.isChecked());
		form.horaryNumInput.setText("2193");
		click(form, R.id.btnSubmit);
		DispAllHoroActivity list = next(form, DispAllHoroActivity.class);
		next(list, MainActivity.class);
		assertEquals("KPH 92193", horary(999));

		// The list's Add menu offers a horary chart too
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroAdd));
		// Item 1 of the Add menu's dialog opens the horary form.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		form = next(list, AddDetailsActivity.class);
		form.nameInput.setText("Question");
		form.cityInput.setText("Delhi");
		form.timeRadio.performClick();
		assertFalse(form.horaryRadio.isChecked());
		click(form, R.id.btnSubmit);
		next(next(form, DispAllHoroActivity.class), MainActivity.class);
		// The time option stores horary number 1 and today's date, which appears as dd/MM/yyyy in
		// the first ten characters of getDob.
		assertEquals("KPH 1", horary(999));
		assertEquals(String.format("%02d/%02d/%04d", now.get(Calendar.DATE), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR)),
				MainActivity.horoscope.getDob().substring(0, 10));
	}

	/**
	 * Saving a default location from one form prefills the city and country in both the birth form
	 * and the horary form.
	 */
	@Test
	public void defaultLocationPrefillsTheForms() {
		StartPointActivity home = home();
		AddDetailsActivity form = form(home, R.id.btn_SAdd);
		assertEquals("India", form.countrySpinner.getSelectedItem());
		form.cityInput.setText("London");
		select(form.countrySpinner, "United Kingdom");
		click(form, R.id.btnSaveDefaultLocation);
		assertEquals("Default location saved successfully.", ShadowToast.getTextOfLatestToast());
		for (int button : new int[] { R.id.btn_SAdd, R.id.btn_SHorrary }) {
			form = form(home, button);
			assertEquals("London", form.cityInput.getText().toString());
			assertEquals("United Kingdom", form.countrySpinner.getSelectedItem());
		}
	}

	@Test
	public void listAndOpenStoredHoroscopes() {
		StartPointActivity home = home();
		// Ravi is added before Asha, yet Asha comes first in the list, so the list is not in
		// insertion order.
		add(home, "Ravi", "Mumbai");
		add(home, "Asha", "Delhi");
		click(home, R.id.btn_Sopen);
		DispAllHoroActivity list = next(home, DispAllHoroActivity.class);
		assertEquals("Asha Ravi", names(list));
		HoroDbHelper db = new HoroDbHelper(list);
		// The download count before opening; an unchanged count after opening shows the chart was
		// served from storage.
		int downloads = db.getCounter();

		// Stored data and unchanged settings: opens without a download
		list.listView.performItemClick(null, 1, 1);
		assertEquals("Open Confirmation: Do you want to open this horoscope?", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		next(list, MainActivity.class);
		assertEquals("Ravi", MainActivity.horoscope.getName());
		assertEquals(downloads, db.getCounter());

		// The ayanamsa setting changed since the download: open as is, or download again
		prefs().edit().putString("AyanOpt", "3").commit();
		list.listView.performItemClick(null, 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Settings Changed !: You have changed the settings. Do you want to download again ?", alert());
		press(AlertDialog.BUTTON_NEGATIVE);
		next(list, MainActivity.class);
		assertEquals("Asha 1", MainActivity.horoscope.getName() + " " + MainActivity.horoscope.getAyanamsha());
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroShow));
		press(AlertDialog.BUTTON_NEGATIVE);
		next(list, MainActivity.class);
		assertEquals("Asha 1", MainActivity.horoscope.getName() + " " + MainActivity.horoscope.getAyanamsha());
		assertEquals(downloads, db.getCounter());
		list.listView.performItemClick(null, 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_POSITIVE);
		next(list, MainActivity.class);
		assertEquals("Asha 4", MainActivity.horoscope.getName() + " " + MainActivity.horoscope.getAyanamsha());
		assertEquals(downloads + 1, db.getCounter());

		// The Rahu setting too, from the long-press menu
		prefs().edit().putString("RahuOpt", "1").commit();
		// contextItem supplies position 1 (Ravi). The changed Rahu setting brings up the same
		// prompt; accepting stores the new Rahu position.
		list.onContextItemSelected(contextItem(R.id.ctxOptSavedHoroShow, 1));
		press(AlertDialog.BUTTON_POSITIVE);
		next(list, MainActivity.class);
		assertEquals("Ravi", MainActivity.horoscope.getName());
		assertEquals(1, MainActivity.horoscope.getRahuPos());
	}

	@Test
	public void refreshEditAndDeleteFromBothMenus() {
		StartPointActivity home = home();
		add(home, "Asha", "Delhi");
		DispAllHoroActivity list = add(home, "Ravi", "Mumbai");
		HoroDbHelper db = new HoroDbHelper(list);
		int downloads = db.getCounter();
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroRefresh));
		// Refresh needs a selected row, and none has been clicked yet.
		assertEquals("Horoscope not selected !: Please select a horoscope from the list.", alert());

		// Clicking row 0 selects it; declining the open prompt leaves that selection for the
		// options menu to use.
		list.listView.performItemClick(null, 0, 0);
		press(AlertDialog.BUTTON_NEGATIVE);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroRefresh));
		next(list, MainActivity.class);
		assertEquals("Asha", MainActivity.horoscope.getName());
		list.onContextItemSelected(contextItem(R.id.ctxOptSavedHoroUpdate, 1));
		next(list, MainActivity.class);
		assertEquals("Ravi", MainActivity.horoscope.getName());
		// Each refresh, from the options menu or the long-press menu, downloads once, so the count
		// rises by two.
		assertEquals(downloads + 2, db.getCounter());

		// Edit: the form comes filled in, the update downloads the chart again
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroEdit));
		AddDetailsActivity form = next(list, AddDetailsActivity.class);
		assertEquals("Update", form.submitButton.getText().toString());
		assertEquals("Ravi 1 1990 Mumbai", form.nameInput.getText() + " " + form.daySpinner.getSelectedItem() + " "
				+ form.yearSpinner.getSelectedItem() + " " + form.cityInput.getText());
		// Month index 10 is November, because fill and the spinners count months from zero.
		form.monthSpinner.setSelection(10);
		click(form, R.id.btnSubmit);
		next(next(form, DispAllHoroActivity.class), MainActivity.class);
		assertEquals("Ravi M 01/11/1990 12:00:00 Mumbai India 19.0760", describe(MainActivity.horoscope));
		assertEquals(7, sign(MainActivity.horoscope.getId(), 1)); // the sidereal Sun is in Libra on 1 November
		// The count stays at 2, so updating replaces the record instead of adding a new one.
		assertEquals(2, db.getHoroscopeCount());

		list.onContextItemSelected(contextItem(R.id.ctxOptSavedHoroEdit, 0));
		form = next(list, AddDetailsActivity.class);
		form.cityInput.setText("Aurangabad");
		click(form, R.id.btnSubmit);
		// The first Aurangabad in the pick list gives Maharashtra and its latitude.
		press(AlertDialog.BUTTON_POSITIVE); // Maharashtra
		next(next(form, DispAllHoroActivity.class), MainActivity.class);
		assertEquals("Asha Maharashtra 19.8762", MainActivity.horoscope.getName() + " " + MainActivity.horoscope.getProvince() + " "
				+ MainActivity.horoscope.getLat());
		assertEquals(2, db.getHoroscopeCount());

		// Delete from the options menu, then from the long-press menu
		click(home, R.id.btn_Sopen);
		list = next(home, DispAllHoroActivity.class);
		// Asha's id is read before she is deleted, so the test can check afterwards that her
		// stored chart rows were removed as well.
		int asha = ((HoroscopeData) list.listView.getItemAtPosition(0)).getId();
		list.listView.performItemClick(null, 0, 0);
		press(AlertDialog.BUTTON_NEGATIVE);
		list.onOptionsItemSelected(new RoboMenuItem(R.id.optSavedHoroDelete));
		assertEquals("Delete confirmation: Are you sure to delete ?", alert());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Record deleted successfully !", ShadowToast.getTextOfLatestToast());
		assertEquals("Ravi", names(list));
		assertEquals(0, db.getHoroDataCount(asha));
		list.onContextItemSelected(contextItem(R.id.ctxOptSavedHoroDelete, 0));
		// Declining the long-press delete keeps the record; accepting it empties the list.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Ravi", names(list));
		list.onContextItemSelected(contextItem(R.id.ctxOptSavedHoroDelete, 0));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", names(list));
	}

	/** Home → New Horoscope: a saved birth horoscope for 1 May 1990 12:00; answers the list, the viewer started. */
	private static DispAllHoroActivity add(StartPointActivity home, String name, String city) {
		AddDetailsActivity form = form(home, R.id.btn_SAdd);
		fill(form, name, 1, 5, 1990, 12, city);
		form.saveCheckBox.performClick();
		click(form, R.id.btnSubmit);
		DispAllHoroActivity list = next(form, DispAllHoroActivity.class);
		// The list starts the viewer straight after a saved add, with no confirmation.
		assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		return list;
	}

	private static AddDetailsActivity form(StartPointActivity home, int button) {
		click(home, button);
		return next(home, AddDetailsActivity.class);
	}

	private static void fill(AddDetailsActivity a, String name, int day, int month, int year, int hour, String city) {
		a.nameInput.setText(name);
		// Day and month spinners count from zero; the hour spinner's position equals the hour, and
		// minutes and seconds are set to zero.
		a.daySpinner.setSelection(day - 1);
		a.monthSpinner.setSelection(month - 1);
		// The year is chosen by its label, not by its position.
		select(a.yearSpinner, "" + year);
		a.hourSpinner.setSelection(hour);
		a.minuteSpinner.setSelection(0);
		a.secondSpinner.setSelection(0);
		a.cityInput.setText(city);
	}

	/**
	 * Overrides getMenuInfo so the activity's context-menu handler reads the given row as both
	 * position and id, as a long-press on that row would supply.
	 */
	private static RoboMenuItem contextItem(int id, final int position) {
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		};
	}

	/**
	 * Asserts the latest dialog is still showing, then returns its title and message joined by ":
	 * ".
	 */
	private static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
	}

	/**
	 * Space-joined names in list order; an empty list gives the empty string.
	 */
	private static String names(DispAllHoroActivity list) {
		String names = "";
		for (int i = 0; i < list.listView.getCount(); i++) {
			names += (i > 0 ? " " : "") + ((HoroscopeData) list.listView.getItemAtPosition(i)).getName();
		}
		return names;
	}

	private static String describe(HoroscopeData h) {
		return h.getName() + " " + h.getSex() + " " + h.getDob() + " " + h.getCity() + " " + h.getCountry() + " " + h.getLat();
	}

	private static String horary(int id) {
		HoroscopeData h = new HoroDbHelper(RuntimeEnvironment.getApplication()).getHoroscope(id);
		return h.getKundliType() + " " + h.getHoraryNum();
	}

	/** The sign (1 Aries .. 12 Pisces) of a body (0 Asc, 1 Sun) in the chart data stored for a horoscope. */
	private static long sign(int id, int body) {
		String[] rows = new HoroDbHelper(RuntimeEnvironment.getApplication()).getHoroData("PPOS", id).split("#R#");
		return Long.parseLong(rows[2 + body].split("#C#")[1]) / 108000 + 1;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
}
