/*
 * Walks the report-ordering screens end to end against the local SOAP service and BillingService.
 * The trial test places an order for yesterday, then lists, resyncs and deletes it. The paid test
 * fails without a purchase, then succeeds after one is granted and finds it used up. The last test
 * checks that proceeding is refused when reports are not offered. Each test resets billing before
 * and after and gets its own ANDROID_ID. Helpers chain click() and next() from AppHarness, and
 * read messages from the latest AlertDialog.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class AstroReportTest extends AppHarness {
	/**
	 * Expected message after a successful submit, for both trial and paid orders.
	 */
	static final String DONE = "Order completed successfully. You will get notification at your Email Address provided by you. Please check your email for further notifications.";

	@Before
	public void freshDevice() {
		// Clears purchases so a grant in one test cannot satisfy another.
		BillingService.reset();
		// the service keeps orders by device: each test is a device of its own
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "r" + System.nanoTime());
	}

	@After
	public void noPurchases() {
		BillingService.reset();
	}

	/**
	 * Goes home to intro to purchase screen; each next() asserts the expected activity class.
	 */
	static AstrowealthReportPurchase reportPurchase(StartPointActivity home) {
		click(home, R.id.btn_astroReport);
		AstrowealthIntro intro = next(home, AstrowealthIntro.class);
		click(intro, R.id.btnAstroProceed);
		return next(intro, AstrowealthReportPurchase.class);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * The latest dialog must be an AlertDialog here, or the cast fails.
	 */
	static String message() {
		return shadowOf((AlertDialog) dialog()).getMessage().toString();
	}

	/**
	 * Idling after the click lets tasks started by the menu item finish before the asserts.
	 */
	static void menu(Activity a, int id) {
		shadowOf(a).clickMenuItem(id);
		idle();
	}

	/** Picks today plus days as the report date; answers the date as the app writes it. */
	static String pickDate(AstroCurrentDetails cur, int days) {
		click(cur, R.id.mbtnReportDate);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePickerDialog) dialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		press(AlertDialog.BUTTON_POSITIVE);
		// Matches the app's format with no zero padding on the day: day 5 of March gives "5-Mar-"
		// followed by the year.
		return String.format(Locale.ENGLISH, "%d-%tb-%d", c.get(Calendar.DAY_OF_MONTH), c, c.get(Calendar.YEAR));
	}

	@Test
	public void trialReportIsOrderedThenListedUpdatedAndDeleted() {
		StartPointActivity home = home();
		AstrowealthReportPurchase buy = reportPurchase(home);
		click(buy, R.id.btnAstroPurchaseFreeYesterday);
		AstroDetailsInput in = next(buy, AstroDetailsInput.class);
		type(in, R.id.mHoroName, "Asha");
		type(in, R.id.mCity, "Mumbai");
		type(in, R.id.mMailID, "asha@example.com");
		((Spinner) in.findViewById(R.id.spinAddYear)).setSelection(30); // from next year down
		// If the current year is Y, position 0 is Y+1, so position 30 is Y+1-30 = Y-29.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1 - 30;
		click(in, R.id.mSubmit);
		AstroCurrentDetails cur = next(in, AstroCurrentDetails.class);
		assertEquals("Mumbai", text(cur, R.id.mCity));
		assertTrue(((CheckBox) cur.findViewById(R.id.chkAstroSameAsBirth)).isChecked());
		// A trial order refuses today; only past dates pass.
		pickDate(cur, 0);
		assertEquals("Date for trial order must be past date. Please check the date.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		String yesterday = pickDate(cur, -1);
		assertEquals(yesterday, text(cur, R.id.mReportDate));
		click(cur, R.id.mSubmit);
		assertEquals(DONE, message());
		press(AlertDialog.BUTTON_POSITIVE);
		home = next(cur, StartPointActivity.class);

		// My reports: from the intro screen's menu
		click(home, R.id.btn_astroReport);
		AstrowealthIntro intro = next(home, AstrowealthIntro.class);
		// Triggers options-menu identifier 0 on the intro screen, which the test expects to open
		// the report list.
		intro.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 0, 0);
		DispAstroReportList mine = next(intro, DispAstroReportList.class);
		ListView list = DispAstroReportList.listView;
		// The list stays empty until an update syncs orders from the server.
		assertEquals(0, list.getCount());
		menu(mine, R.id.mnuAstroUpdate);
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Asha", text(row, R.id.lblAstroDispName));
		// Only the birth year was chosen, so day and month show as 01/01 with a midnight time.
		assertEquals("01/01/" + year + " 00:00:00", text(row, R.id.lblAstroDispDate));
		assertEquals(yesterday, text(row, R.id.lblAstroDispReportDate));
		// A second sync finds nothing new and says so.
		menu(mine, R.id.mnuAstroUpdate);
		assertEquals("Sorry! All reports already synced. No more reports found.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		// Delete with nothing selected is refused.
		menu(mine, R.id.mnuAstroDelete);
		assertEquals("Please select a report from the list.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		// Clicking the row raises a confirm dialog and then one showing the order id.
		list.performItemClick(row, 0, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Order ID : " + text(row, R.id.lblAstroDispOrderID), message());
		press(AlertDialog.BUTTON_POSITIVE);
		// With the row selected, delete plus confirm empties the list.
		menu(mine, R.id.mnuAstroDelete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.getCount());
	}

	@Test
	public void paidReportNeedsItsPurchaseWhichTheOrderUsesUp() {
		StartPointActivity home = home();
		AstrowealthReportPurchase buy = reportPurchase(home);
		// Without a purchase, the daily status reports no order and the setup button stays
		// disabled.
		assertEquals("One day : No order found", text(buy, R.id.txtAstroPurchaseStatusDaily));
		assertFalse(buy.findViewById(R.id.btnAstroSetupdDaily).isEnabled());
		click(buy, R.id.btnAstroPurchasePaid);
		// The paid button fails with an error and starts no activity.
		assertTrue(message().startsWith("Sorry! Error in purchase."));
		assertNull(shadowOf(buy).getNextStartedActivity());
		press(AlertDialog.BUTTON_POSITIVE);

		BillingService.grantPurchase("repdaily", "inapp", "AstrowealthReportPaid");
		// A device account makes the input screen prefill its email, checked below.
		shadowOf(AccountManager.get(buy)).addAccount(new Account("ravi@example.com", "com.google"));
		// One saved horoscope gives the open-saved dialog an entry to pick.
		new HoroDbHelper(buy).saveHoroscope(new HoroscopeData("Ravi", "M", "15/08/1990 10:30:00", "India", "Delhi", "",
				"28.6139", "77.2090", "5.5", "Delhi", 0f, "KUNDLI", "0", 1, 0));
		click(buy, R.id.btnAstroPurchasePaid);
		// The granted purchase now shows as one pending order.
		assertEquals("One day : 1 order pending", text(buy, R.id.txtAstroPurchaseStatusDaily));
		AstroDetailsInput in = next(buy, AstroDetailsInput.class);
		assertEquals("ravi@example.com", text(in, R.id.mMailID));
		// An empty email blocks opening saved horoscopes.
		type(in, R.id.mMailID, "");
		click(in, R.id.mOpenSaved);
		assertEquals("Please enter email address first.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		type(in, R.id.mMailID, "ravi@example.com");
		click(in, R.id.mOpenSaved);
		shadowOf((AlertDialog) dialog()).clickOnItem(0);
		AstroCurrentDetails cur = next(in, AstroCurrentDetails.class);
		assertEquals("Delhi", text(cur, R.id.mCity));
		// Paid orders are the reverse of trial ones: yesterday is refused, today passes.
		pickDate(cur, -1);
		assertEquals("Date for order must be today or forthcoming date. Please check the date.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		pickDate(cur, 0);
		// Unchecking same-as-birth clears the city for a new one.
		click(cur, R.id.chkAstroSameAsBirth); // the report is for where he lives now
		assertEquals("", text(cur, R.id.mCity));
		type(cur, R.id.mCity, "Pune");
		click(cur, R.id.mSubmit);
		assertEquals(DONE, message());
		press(AlertDialog.BUTTON_POSITIVE);

		// the order used the purchase up
		home = next(cur, StartPointActivity.class);
		buy = reportPurchase(home);
		// Placing the order consumed the purchase, so the status is back to no order.
		assertEquals("One day : No order found", text(buy, R.id.txtAstroPurchaseStatusDaily));
	}

	@Test
	public void reportServiceNotOfferedYet() {
		// The service is shared by the whole class, so the flag is restored in finally even if an
		// assert fails.
		service.reportsOffered = false;
		try {
			StartPointActivity home = home();
			click(home, R.id.btn_astroReport);
			AstrowealthIntro intro = next(home, AstrowealthIntro.class);
			click(intro, R.id.btnAstroProceed);
			assertEquals("Not available", shadowOf((AlertDialog) dialog()).getTitle().toString());
			assertNull(shadowOf(intro).getNextStartedActivity());
		} finally {
			service.reportsOffered = true;
		}
	}
}
