/*
 * Checks the in-app purchase screen against BillingService. Its grants are cleared before and
 * after each test. Each test also stores a fresh ANDROID_ID made from System.nanoTime, so the
 * service sees a new device. fromSavedList reaches ProductPurchase through the saved list. pref()
 * reads SplashScreen.prefs. adOnLeaving detects the exit ad by counting the shown dialogs around a
 * back press. Each test calls home() again after purchasing, so the start re-reads what the store
 * holds and the preferences show the result.
 */
package net.garteria.horosoftmain;

import static net.garteria.horosoftmain.AstroReportTest.message;
import static net.garteria.horosoftmain.AstroReportTest.text;
import static net.garteria.horosoftmain.AstroReportTest.type;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppHarness {
	/**
	 * The alert that follows a completed purchase or activation.
	 */
	static final String FINISHED = "Purchase finished. Please close and open the application again from home screen.";

	@Before
	public void freshDevice() {
		BillingService.reset();
		// the service keeps purchases by device: each test is a device of its own
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "p" + System.nanoTime());
	}

	@After
	public void noPurchases() {
		BillingService.reset();
	}

	static ProductPurchase fromSavedList(StartPointActivity home) {
		click(home, R.id.btn_Sopen);
		DispAllHoroActivity list = next(home, DispAllHoroActivity.class);
		click(list, R.id.btnDispPurchaseHoro);
		return next(list, ProductPurchase.class);
	}

	/** Leaving the home screen shows an ad unless an ads-free plan is active. */
	static boolean adOnLeaving(StartPointActivity home) {
		// Any dialog newly shown after the back press counts as the ad, so no other dialog may
		// open at this point.
		int shown = ShadowDialog.getShownDialogs().size();
		home.onBackPressed();
		return ShadowDialog.getShownDialogs().size() > shown;
	}

	static String pref(String key) {
		// Missing keys read as "", so an unset status is told apart from "F".
		return SplashScreen.prefs.getString(key, "");
	}

	@Test
	public void everyPurchaseIsRefusedAndUnpaidStaysUnpaid() {
		ProductPurchase p = fromSavedList(home());
		assertEquals("Status : No Pending", text(p, R.id.txtHoroStatus));
		assertEquals("Status : Not Subscribed", text(p, R.id.txtAdsStatus));
		assertEquals("Status : Not subscribed", text(p, R.id.txtNadiStatus));
		assertFalse(p.findViewById(R.id.btnAdsConsumeHoro25).isEnabled());
		// With nothing granted, each buy button shows an error alert. The alert must be dismissed
		// before the next click.
		for (int id : new int[] { R.id.btnAdsPurchaseHoro25, R.id.btnAdsSubsAdsMonthly, R.id.btnAdsSubsAdsYearly }) {
			click(p, id);
			assertEquals("Sorry! Error in purchase. Please try again later.", message());
			press(AlertDialog.BUTTON_POSITIVE);
		}
		EditText code = (EditText) p.findViewById(R.id.editNadicode);
		click(p, R.id.btnAdsNadiSubsYearly);
		// An empty code sets an error on the field. The wrong code set next is still saved under
		// nadicode, as checked below.
		assertEquals("Please enter code for nadi activation.", code.getError().toString());
		type(p, R.id.editNadicode, "AB12CD34EF");
		click(p, R.id.btnAdsNadiSubsYearly);
		assertEquals("Code doesn't match.", code.getError().toString());
		assertEquals("AB12CD34EF", pref("nadicode"));
		click(p, R.id.btnAdsQuery);
		assertTrue(text(p, R.id.txtAdsProductsList).contains("SKU = add25\nTitle : 25 more horoscopes\nPrice : $0.99\n"));

		StartPointActivity home = home();
		// A fresh start re-reads the statuses: no plan, no Nadi and the base limit of 5.
		assertEquals("F", pref("pstatus"));
		assertEquals("F", pref("nadistatus"));
		assertEquals("5", pref("horocounter"));
		assertTrue(adOnLeaving(home));
	}

	@Test
	public void boughtAdd25IsRegisteredUsedUpAndRaisesTheLimit() {
		StartPointActivity home = home();
		// The grant comes after home(), so this start did not register it. The purchase screen
		// therefore reports it as pending, and the limit still reads 0/5.
		BillingService.grantPurchase("add25", "inapp", "VendorProduct25SavedHoroscopes");
		click(home, R.id.btn_SAdd);
		AddDetailsActivity add = next(home, AddDetailsActivity.class);
		assertEquals("Saved Horoscopes limit : 0/5", text(add, R.id.txtCounter));
		click(add, R.id.btnPurchaseHoro);
		ProductPurchase p = next(add, ProductPurchase.class);
		assertEquals("Status : Remaining Pending. Press activate", text(p, R.id.txtHoroStatus));
		click(p, R.id.btnAdsConsumeHoro25);
		assertEquals(FINISHED, message());
		assertTrue(text(p, R.id.txtAdsCurrentConsumeResult).startsWith("Consumed Success"));

		home = home();
		click(home, R.id.btn_SAdd);
		add = next(home, AddDetailsActivity.class);
		// Activation raises the limit from 5 to 30, that is 5 + 25.
		assertEquals("Saved Horoscopes limit : 0/30", text(add, R.id.txtCounter));
	}

	@Test
	public void aPendingAdd25RegisteredAtTheStartIsActivatedAndCountedOnce() {
		// This grant comes before the start, so the start registers it. Activating it must still
		// count once, giving 30 and not 55.
		BillingService.grantPurchase("add25", "inapp", "VendorProduct25SavedHoroscopes");
		// the start registers what the store holds
		ProductPurchase p = fromSavedList(home());
		click(p, R.id.btnAdsConsumeHoro25);
		assertEquals(FINISHED, message());
		home();
		assertEquals("30", pref("horocounter"));
	}

	@Test
	public void boughtAdsMonthlyRemovesAdsFromTheNextStart() {
		ProductPurchase p = fromSavedList(home());
		// The grant is made while the screen is open, so the monthly button completes at once and
		// is then disabled.
		BillingService.grantPurchase("adrmonthly", "subs", "ProductRemoveAdsMonthly");
		click(p, R.id.btnAdsSubsAdsMonthly);
		assertEquals(FINISHED, message());
		assertFalse(p.findViewById(R.id.btnAdsSubsAdsMonthly).isEnabled());

		StartPointActivity home = home();
		assertEquals("T", pref("pstatus"));
		assertFalse(adOnLeaving(home));
	}
}
