/*
 * Checks the home screen that AppHarness.home() opens. Tests cover each button's screen or page,
 * the server message indicator and its one-time dialog, and a button gated on the server's message
 * number. They also cover offline gating, the saved-list menu links and the back-press dialog.
 * Server behaviour is set through fields of the shared SoapService. Tests that change those fields
 * restore them in finally blocks, because the service lives for the whole run. Relaunching from
 * SplashScreen makes the app read server state again.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHarness {

	/**
	 * Returns the intent the click started, or null when nothing was started.
	 */
	private static Intent started(StartPointActivity home, int button) {
		click(home, button);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsScreenOrPage() {
		StartPointActivity home = home();
		// Each row holds a button id, then either the expected activity class or page URL, then
		// optionally a title. The add and horary buttons open the same class and differ only by
		// title.
		Object[][] targets = {
				{ R.id.btn_Sopen, DispAllHoroActivity.class },
				{ R.id.btn_SAdd, AddDetailsActivity.class, "Add horoscope details" },
				{ R.id.btn_SHorrary, AddDetailsActivity.class, "Add horrary details" },
				{ R.id.btn_SDailyPred, Pred_Options.class },
				{ R.id.btn_SPanchang, PanchangResult.class },
				{ R.id.btn_SMatch, MatchInputActivity.class },
				{ R.id.btn_astroReport, AstrowealthIntro.class },
				{ R.id.btn_SSetings, UserSettingsActivity.class },
				{ R.id.btn_SComputerHoroscope, "http://www.vendor.example/ProductsCSFMobile.aspx" },
				{ R.id.btn_SAskAstrologer, "http://www.vendor.example/ProductsASFMobile.aspx" } };
		// Each click's intent is consumed before the next click, so intents cannot pile up and
		// match the wrong button.
		for (Object[] target : targets) {
			click(home, (Integer) target[0]);
			// Class targets are built through next(), which asserts the class; string targets must
			// be view intents for that URL.
			if (target[1] instanceof Class) {
				Activity screen = next(home, (Class<? extends Activity>) target[1]);
				if (target.length > 2) {
					assertEquals(target[2], screen.getTitle().toString());
				}
			} else {
				Intent page = shadowOf(home).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, page.getAction());
				assertEquals(target[1], page.getDataString());
			}
		}
	}

	@Test
	public void serverMessageShowsOnceAndOpensItsPage() {
		// A message number above the one already read makes the indicator show "i".
		service.messageNumber = 3;
		service.messageText = "Panchang is now daily.";
		try {
			StartPointActivity home = home();
			TextView indicator = (TextView) home.findViewById(R.id.btn_SMsgNot);
			assertEquals("i", indicator.getText().toString());
			click(home, R.id.btn_SMsgNot);
			// When the message has a URL, the dialog appends a question offering the page.
			assertEquals("Panchang is now daily.\n\nDo you want to check further details at website?",
					((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
			press(AlertDialog.BUTTON_POSITIVE);
			Intent page = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(service.messageUrl, page.getDataString());
			// Reading the message hides the indicator.
			assertEquals(View.INVISIBLE, indicator.getVisibility());

			// the same message is not offered again; a new one without a page only closes
			home = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), StartPointActivity.class);
			assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_SMsgNot).getVisibility());
			service.messageNumber = 4;
			// Without a URL the dialog shows only the text and a Close button.
			service.messageUrl = "";
			home = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), StartPointActivity.class);
			click(home, R.id.btn_SMsgNot);
			assertEquals("Panchang is now daily.", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
			assertEquals("Close", ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_SMsgNot).getVisibility());
			// The read flag is stored in SplashScreen's preferences.
			assertEquals("T", SplashScreen.prefs.getString("msgread", ""));
		} finally {
			// Restores the defaults other tests expect.
			service.messageNumber = 1;
			service.messageText = "Welcome. Add a horoscope to begin.";
			service.messageUrl = "http://m.vendor.example/";
		}
	}

	@Test
	public void astrowealthIsComingSoonBeforeMessageFiveThenOpensItsStorePage() {
		StartPointActivity home = home();
		click(home, R.id.btn_SAstrowealth);
		// Below message number 5 the button only shows a notice and starts nothing.
		assertEquals("Coming soon..", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		assertNull(shadowOf(home).getNextStartedActivity());
		service.messageNumber = 5;
		try {
			home = next(Robolectric.buildActivity(SplashScreen.class).setup().get(), StartPointActivity.class);
			// From message number 5 the same button starts a market: intent.
			assertEquals("market://details?id=com.astrowealth.astrowealthfinance", started(home, R.id.btn_SAstrowealth).getDataString());
		} finally {
			service.messageNumber = 1;
		}
	}

	@Test
	public void offlineHomeKeepsNetworkScreensShut() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			// Mobile and Wi-Fi are both marked disconnected, so the app sees no network.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		press(AlertDialog.BUTTON_NEGATIVE);
		// Offline, a second dialog follows the declined account dialog and must be accepted before
		// home starts.
		press(AlertDialog.BUTTON_POSITIVE);
		StartPointActivity home = next(splash, StartPointActivity.class);
		for (int button : new int[] { R.id.btn_SAdd, R.id.btn_SHorrary, R.id.btn_SMatch, R.id.btn_astroReport,
				R.id.btn_SPanchang, R.id.btn_SComputerHoroscope }) {
			// Reset so each assertion reads the toast raised by that button's click.
			ShadowToast.reset();
			assertNull(started(home, button));
			assertEquals("Sorry! Currently you are in offline mode. This feature has been disabled in offline mode.",
					ShadowToast.getTextOfLatestToast());
		}
		// the saved horoscopes, predictions, settings and the astrologer's page stay open
		assertEquals(DispAllHoroActivity.class.getName(), started(home, R.id.btn_Sopen).getComponent().getClassName());
		assertEquals(Pred_Options.class.getName(), started(home, R.id.btn_SDailyPred).getComponent().getClassName());
		assertEquals(UserSettingsActivity.class.getName(), started(home, R.id.btn_SSetings).getComponent().getClassName());
		// The astrologer's page still opens as a view intent while offline.
		assertEquals(Intent.ACTION_VIEW, started(home, R.id.btn_SAskAstrologer).getAction());
	}

	@Test
	public void savedListMenuOpensHelpDisclaimerAndFreeApps() {
		StartPointActivity home = home();
		click(home, R.id.btn_Sopen);
		DispAllHoroActivity saved = next(home, DispAllHoroActivity.class);
		// Help and disclaimer open pages, and the free-apps item opens FreeApps.
		shadowOf(saved).clickMenuItem(R.id.optSavedHoroNewHelp);
		assertEquals("http://www.app-vendor.example/android-help.html", shadowOf(saved).getNextStartedActivity().getDataString());
		shadowOf(saved).clickMenuItem(R.id.optSavedHoroNewDisclaimer);
		assertEquals("http://www.app-vendor.example/android-disclaimer.html", shadowOf(saved).getNextStartedActivity().getDataString());
		shadowOf(saved).clickMenuItem(R.id.optSavedHoroNewGetFreeApps);
		next(saved, FreeApps.class);
	}

	@Test
	public void backShowsTheInterstitialWhileThePlanIsInactive() {
		StartPointActivity home = home();
		// Back shows the ad dialog and finishes the activity at the same time.
		home.onBackPressed();
		Dialog ad = dialog();
		assertTrue(ad.isShowing());
		assertTrue(home.isFinishing());
	}
}
