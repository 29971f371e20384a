package net.garteria.horosoftmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SoapService;

/** Runs the app as its host does: the service stand-in on a free local port, tasks run to the end. */
public abstract class AppHarness {
	static SoapService service;

	@BeforeClass
	public static void startService() throws Exception {
		if (service == null) {
			service = new SoapService();
			System.setProperty("soap.server", "http://127.0.0.1:" + service.start(0));
		}
	}

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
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

	/** Starts the app at its launcher, declines the account dialog and follows it to the home screen. */
	static StartPointActivity home() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		press(AlertDialog.BUTTON_NEGATIVE);
		return next(splash, StartPointActivity.class);
	}
}
