/*
 * Runs the app once under Robolectric from launch to the home screen. start() points soap.server
 * at a local SoapService, runs AsyncTasks inline, builds SplashScreen and answers its dialog. It
 * then calls follow() repeatedly, building each activity the previous one started, until
 * StartPointActivity appears or nothing more is started. show() prints visible texts through
 * print() and writes PNGs through save(). idle() drains the main looper; follow() calls it before
 * and after each build so queued callbacks and started intents are settled.
 */
package net.garteria.horosoftmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.SoapService;

/**
 * The start: does the host's part in Robolectric. It starts the service stand-in on a free port of this
 * machine, launches SplashScreen as the launcher does, answers the first-run dialog (-Danswer=decline|accept,
 * with -Demail and -Dpassword for accept), lets the login run and follows the app's own intents to the home
 * screen. It prints that screen and saves target/home.png; -Dbutton=LABEL presses a home button and then
 * prints and saves the screen that opens (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port; the returned port goes into the URL the app
		// reads.
		System.setProperty("soap.server", "http://127.0.0.1:" + new SoapService().start(0));
		// Background tasks then run on the calling thread, so network results and any intent they
		// start exist before the next idle or follow.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start and resume, which brings up the
		// first-run dialog.
		Activity current = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idle();
		if ("accept".equalsIgnoreCase(System.getProperty("answer", "decline"))) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Accepting leads to the login screen, whose fields are filled before pressing login.
			current = follow(current);
			((EditText) current.findViewById(R.id.editLoginEmail)).setText(System.getProperty("email", "user@example.com"));
			((EditText) current.findViewById(R.id.editLoginPass)).setText(System.getProperty("password", "secret"));
			current.findViewById(R.id.btnLogin).performClick();
		} else {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		// next starts non-null so the first pass always runs unless already home. The loop stops
		// at home or when follow returns null, keeping the last built activity.
		for (Activity next = current; !(current instanceof StartPointActivity) && next != null; ) {
			next = follow(current);
			current = next == null ? current : next;
		}
		show(current, "home");
		// If home was never reached, the last screen is saved and no button is pressed.
		if (!(current instanceof StartPointActivity)) {
			return;
		}
		String button = System.getProperty("button", "");
		if (!button.isEmpty()) {
			View pressed = find(current.getWindow().getDecorView(), button);
			if (pressed == null) {
				throw new IllegalArgumentException("No home button named " + button);
			}
			pressed.performClick();
			Activity opened = follow(current);
			// A button that opens a web page or nothing yields null, so the home screen is saved
			// again as "screen".
			show(opened == null ? current : opened, "screen");
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity the given one started last, as the system does; prints a browser page. */
	private static Activity follow(Activity from) throws Exception {
		idle();
		// getNextStartedActivity removes the intent it returns, so each started intent is consumed
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Intents without a component, such as a page to view, are printed and treated as opening
		// no screen.
		if (intent == null || intent.getComponent() == null) {
			if (intent != null) {
				System.out.println("Opens: " + intent.getAction() + " " + intent.getData());
			}
			return null;
		}
		Activity next = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return next;
	}

	private static View find(View view, String label) {
		// Buttons are TextViews, so this matches buttons and labels alike; the first match in
		// depth-first child order wins.
		if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void show(Activity activity, String name) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		save(activity.getWindow().getDecorView(), name);
		// A dialog is shown only if it is still showing and owned by this activity, which skips
		// dismissed dialogs and those of earlier screens.
		if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
			System.out.println("== Dialog: " + shadowOf(dialog).getTitle());
			print(dialog.getWindow().getDecorView());
			save(dialog.getWindow().getDecorView(), name + "-dialog");
		}
	}

	private static void print(View view) {
		// Hidden views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Buttons are bracketed to tell them apart from plain labels.
			System.out.println((view instanceof android.widget.Button ? "[" + ((TextView) view).getText() + "]"
					: ((TextView) view).getText().toString()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void save(View view, String name) throws Exception {
		// createBitmap rejects zero sizes, so a view not laid out (0 by 0) gets a 1 by 1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if target does
		// not exist.
		File file = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file);
	}
}
