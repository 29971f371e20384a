package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppHarness {

	private static SplashScreen splash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Idling lets the start's dialogs and service calls finish before the test looks.
		idle();
		return splash;
	}

	/** "I Accept", then the login screen with this e-mail and password; answers the restarted splash. */
	private static SplashScreen accept(String email, String password) {
		SplashScreen first = splash();
		press(AlertDialog.BUTTON_POSITIVE);
		LoginActivity login = next(first, LoginActivity.class);
		((EditText) login.findViewById(R.id.editLoginEmail)).setText(email);
		((EditText) login.findViewById(R.id.editLoginPass)).setText(password);
		click(login, R.id.btnLogin);
		return next(login, SplashScreen.class);
	}

	private static String title() {
		return shadowOf(dialog()).getTitle().toString();
	}

	/**
	 * Both mobile and Wi-Fi are marked disconnected so no network type remains.
	 */
	private static void disconnect() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void declineLogsInAndOpensHome() {
		// the usual 16-character id: its key must decode whole at the next start
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d1e2b4a67");
		// These change the service's 103 reply. The finally block restores 1 and 5, which other
		// tests rely on.
		service.messageNumber = 7;
		service.saveLimit = 12;
		// Mounted storage puts the database under the external directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The account that no-account mode logs in with.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("asha@gmail.com", "com.google"));
		try {
			StartPointActivity home = home();
			SharedPreferences prefs = SplashScreen.prefs;
			// no-account mode: the device's Google account with the fixed password
			assertEquals("asha@gmail.com", prefs.getString("LoginEmail", ""));
			assertEquals("T", prefs.getString("DisAccept", ""));
			assertEquals("123456", prefs.getString("LoginPass", ""));
			// 103: neither Nadi nor the plan, the service's message and save limit
			assertEquals("F", prefs.getString("nadistatus", ""));
			assertEquals("F", prefs.getString("pstatus", ""));
			assertEquals("7", prefs.getString("msgnum", ""));
			assertEquals(service.messageText, prefs.getString("msgdata", ""));
			assertEquals(service.messageUrl, prefs.getString("msgurl", ""));
			assertEquals("12", prefs.getString("horocounter", ""));
			assertEquals(View.VISIBLE, home.findViewById(R.id.btn_SMsgNot).getVisibility());
			// the database sits on the external storage and holds this device's key
			String path = Environment.getExternalStorageDirectory() + "/horosoftdata/db/horosoftdb.db";
			assertEquals(path, prefs.getString("horodbpath", ""));
			assertTrue(new File(path).exists());
			assertNotEquals("", SplashScreen.dbHelper.getHoroData("AID", 0));

			// the next start logs in at once, with no dialog to answer
			next(splash(), StartPointActivity.class);
		} finally {
			service.messageNumber = 1;
			service.saveLimit = 5;
		}
	}

	@Test
	public void acceptLogsInWithTheTypedAccount() {
		SplashScreen first = splash();
		press(AlertDialog.BUTTON_POSITIVE);
		LoginActivity login = next(first, LoginActivity.class);
		// an empty password is refused on the screen
		((EditText) login.findViewById(R.id.editLoginEmail)).setText("ravi@example.com");
		click(login, R.id.btnLogin);
		assertEquals("Login Password is Required.",
				((EditText) login.findViewById(R.id.editLoginPass)).getError().toString());
		// A missing password is refused before any screen is started.
		assertNull(shadowOf(login).getNextStartedActivity());

		((EditText) login.findViewById(R.id.editLoginPass)).setText("moon");
		click(login, R.id.btnLogin);
		next(next(login, SplashScreen.class), StartPointActivity.class);
		assertEquals("ravi@example.com", SplashScreen.prefs.getString("LoginEmail", ""));
		// DisAccept is F after "I Accept" and T after declining.
		assertEquals("F", SplashScreen.prefs.getString("DisAccept", ""));
	}

	@Test
	public void loginRepliesOtherThanSuccessStopAtTheSplash() {
		// 101: a login whose e-mail holds the field separator
		SplashScreen splash = accept("a~~~b@example.com", "sun");
		assertEquals("Error in Login", title());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 102: the same account with another password, after a reinstall
		SplashScreen.prefs.edit().clear().commit();
		next(accept("mira@example.com", "first"), StartPointActivity.class);
		SplashScreen.prefs.edit().clear().commit();
		splash = accept("mira@example.com", "second");
		assertEquals("Details Mismatch", title());
		assertNull(shadowOf(splash).getNextStartedActivity());
		splash(); // the next start asks for the account again
		assertEquals("Confirmation : ", title());

		// 121: a version below the service's minimum; Yes opens the market, No closes the app
		service.minVersion = "2.0";
		try {
			splash = accept("mira@example.com", "second");
			assertEquals("New version available.", title());
			press(AlertDialog.BUTTON_POSITIVE);
			Intent market = shadowOf(splash).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals("market://details?id=net.garteria.horosoftmain&hl=en", market.getDataString());
			splash = splash();
			press(AlertDialog.BUTTON_NEGATIVE);
			assertTrue(splash.isFinishing());
		} finally {
			// Restore the minimum so later logins are not refused as too old.
			service.minVersion = "0";
		}
		// the codes 104, 105 and 201-203 are the licence server's to give: the stand-in never sends them
	}

	@Test
	public void noNetworkOffersOfflineUse() {
		disconnect();
		SplashScreen splash = splash();
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Internet not available.", title());
		press(AlertDialog.BUTTON_POSITIVE);
		next(splash, StartPointActivity.class);
		// Choosing offline use opens home and stores offline as T.
		assertEquals("T", SplashScreen.prefs.getString("offline", ""));

		// a later start asks again; Close ends the app
		splash = splash();
		assertEquals("Internet not available.", title());
		// Each start resets offline to F before asking again.
		assertEquals("F", SplashScreen.prefs.getString("offline", ""));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		// Close ends the app without starting any screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void databaseOfAnotherDeviceIsResetOnYes() {
		// The first start stores the key of the first device id. The new id no longer matches it.
		home();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "0123456789abcdef");
		SplashScreen splash = splash();
		assertEquals("Sorry! Your database is corrupted.", title());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		// No closes the app and leaves the database as it was.
		assertNotEquals("", SplashScreen.dbHelper.getHoroData("AID", 0));

		splash = splash();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Reset Successful !", title());
		assertEquals("", SplashScreen.dbHelper.getHoroData("AID", 0));
		// The reset clears the stored key and the login, so the account is asked for again.
		assertEquals("", SplashScreen.prefs.getString("LoginStatus", ""));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());

		// after the reset the next start asks for the account again
		splash();
		assertEquals("Confirmation : ", title());
	}

	@Test
	public void withoutExternalStorageTheDatabaseStaysInside() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		splash();
		// Without external storage only the bare file name is stored.
		assertEquals("horosoftdb.db", SplashScreen.prefs.getString("horodbpath", ""));
		assertEquals("Confirmation : ", title());
		// The storage dialog is shown first, before the confirmation that title() reads.
		assertEquals("External Memory not available",
				shadowOf(ShadowDialog.getShownDialogs().get(0)).getTitle().toString());
	}
}
