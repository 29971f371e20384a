package net.garteria.horosoftmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SoapService;

/** Runs the app as its host does: the service stand-in on a free local port, tasks run to the end. */
public abstract class AppHarness {
	/**
	 * Shared by every test class in the JVM; it is started once and never stopped.
	 */
	static SoapService service;

	@BeforeClass
	public static void startService() throws Exception {
		// @BeforeClass runs for each subclass, but the service and its port must be set up only
		// once.
		if (service == null) {
			service = new SoapService();
			System.setProperty("soap.server", "http://127.0.0.1:" + service.start(0));
		}
	}

	@Before
	public void runTasksInline() {
		// Set before every test, so AsyncTask work runs on the calling thread and idle() delivers
		// its results.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails instead of returning null when nothing was started, and also checks the exact
		// class.
		assertNotNull("no activity started by " + from, intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static Dialog dialog() {
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * which is an AlertDialog button constant such as BUTTON_POSITIVE; the latest dialog must be
	 * an AlertDialog.
	 */
	static void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		idle();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
		idle();
	}

	static void select(Spinner spinner, String text) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(text)) {
				spinner.setSelection(i);
				return;
			}
		}
		// Fails with the missing text as its message when no item's toString equals it.
		fail(text);
	}

	/** Clicks the viewer's drawer entry with that id, as the user does. */
	static void open(MainActivity main, int id) {
		NavDrawerItem[] items = main.getNavItems();
		for (int i = 0; i < items.length; i++)
			if (items[i].getId() == id) {
				((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, i, i);
				idle();
				return;
			}
		fail("no drawer entry " + id);
	}

	/** The shown texts under v in order, each followed by "|". */
	static String texts(View v) {
		StringBuilder b = new StringBuilder("|");
		addTexts(v, b);
		return b.toString();
	}

	private static void addTexts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// CheckBox labels are left out; for example, a TextView "A" followed by a Button "B" gives
		// "|A|B|".
		if (v instanceof TextView && !(v instanceof CheckBox))
			b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addTexts(((ViewGroup) v).getChildAt(i), b);
	}

	/** Starts the app at its launcher, declines the account dialog and follows it to the home screen. */
	static StartPointActivity home() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Declines the first-run dialog, so no login happens.
		press(AlertDialog.BUTTON_NEGATIVE);
		return next(splash, StartPointActivity.class);
	}
}
