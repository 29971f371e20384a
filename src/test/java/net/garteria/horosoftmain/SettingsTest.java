/*
 * Exercises the settings list reached from the home screen. tap() finds a preference by key among
 * the items of the list adapter, clicks it and runs idle(). choose() also picks an entry in the
 * dialog that opens and returns the new summary. The first test checks that list choices are
 * stored and read again by a new SplashScreen and the settings opened from it. The second test
 * checks that the link preferences start VIEW intents, that share wraps a SEND intent in a
 * chooser, and that the version and device id preferences show their values in dialogs.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHarness {

	private static UserSettingsActivity settings() {
		StartPointActivity home = home();
		click(home, R.id.btn_SSetings);
		return next(home, UserSettingsActivity.class);
	}

	/** Taps the preference with this key in the settings list. */
	private static Preference tap(UserSettingsActivity settings, String key) {
		ListView list = settings.getListView();
		// Adapter items that are not Preferences are skipped by the instanceof check. A key that
		// is never found fails the test with an AssertionError.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				idle();
				return (Preference) item;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	/** Opens a list preference and picks the entry at this index; answers its summary. */
	private static String choose(UserSettingsActivity settings, String key, int index) {
		Preference preference = tap(settings, key);
		((AlertDialog) dialog()).getListView().performItemClick(null, index, index);
		// Idling lets the choice be stored before the summary is read.
		idle();
		return preference.getSummary().toString();
	}

	@Test
	public void listPreferencesAreStoredAndRead() {
		UserSettingsActivity settings = settings();
		// the start sets True Rahu and the red colour; the others show their first entry
		assertEquals("Current : Chitrapaksha", settings.findPreference("AyanOpt").getSummary());
		assertEquals("Current : True", settings.findPreference("RahuOpt").getSummary());
		assertEquals("Current : Red", settings.findPreference("ColorOpt").getSummary());

		// Index 3 of the ayanamsa list is KP (New). Index 0 of the Rahu list is Mean, the other
		// choice from the True set at the start.
		assertEquals("Current : KP (New)", choose(settings, "AyanOpt", 3));
		assertEquals("Current : Mean", choose(settings, "RahuOpt", 0));
		assertEquals("Current : South", choose(settings, "ChartOpt", 1));
		assertEquals("Current : Blue", choose(settings, "ColorOpt", 1));
		// Only the colour change is followed by this restart toast, so the assertion sits right
		// after the ColorOpt choice.
		assertEquals("Please exit application and start again to make the changes take effect.",
				ShadowToast.getTextOfLatestToast());
		assertEquals("Current : Hindi", choose(settings, "LangOpt", 1));

		// the next start is blue
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The new start paints its main view with the blue chosen above.
		assertEquals(Color.parseColor("#1E49BC"),
				((ColorDrawable) splash.findViewById(R.id.cViewMain).getBackground()).getColor());
		StartPointActivity home = next(splash, StartPointActivity.class);
		click(home, R.id.btn_SSetings);
		UserSettingsActivity again = next(home, UserSettingsActivity.class);
		assertEquals("Current : KP (New)", again.findPreference("AyanOpt").getSummary());
		assertEquals("Current : Mean", again.findPreference("RahuOpt").getSummary());
	}

	@Test
	public void clickPreferencesDoTheirJobs() {
		// A fixed id lets the device-id dialog at the end be checked word for word.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		UserSettingsActivity settings = settings();
		String[][] pages = { { "rateApp", "market://details?id=net.garteria.horosoftmain" },
				{ "astrowealth", "http://www.partner-site.example" },
				{ "disclaimer", "http://www.app-vendor.example/android-disclaimer.html" },
				{ "aboutus", "http://www.app-vendor.example/android-about_us.html" },
				{ "privacy_policy", "http://www.app-vendor.example/privacypolicy.html" } };
		for (String[] page : pages) {
			tap(settings, page[0]);
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only its own tap.
			Intent view = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(page[1], view.getDataString());
		}
		tap(settings, "share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		// Share starts a chooser, and the SEND intent is found inside it under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=net.garteria.horosoftmain",
				send.getStringExtra(Intent.EXTRA_TEXT));

		tap(settings, "checkversion");
		assertEquals("Current version : 1.0", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		tap(settings, "checkdevid");
		assertEquals("Device id : 9774d56d682e549c",
				((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
	}
}
