/*
 * Runs every prediction screen of the viewer for one chart created through the add form, and
 * checks key phrases of each reply. viewer() walks from home through the add form and the saved
 * list to MainActivity. shown() flattens the visible texts. pickYear() answers the year dialog
 * that screens 406-408 open. Further tests cover the reply kept in MainActivity.predictionData,
 * replies that arrive after the user has left a screen, and error replies. Tests that stop the
 * shared service restart it in a finally block, on the port read from the soap.server system
 * property, so that later tests still reach it.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The prediction screens of the viewer (drawer ids 401-408) for Asha, born 30/07/1985 06:30 in
 * Delhi: Sun and ascendant in Cancer, Moon in Sagittarius (the 6th), Rahu Mahadasha 2019-2037.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictionsTest extends AppHarness {

	/** Home → New Horoscope → the form → Submit → the list downloads ALL → the viewer opens. */
	private static MainActivity viewer() {
		StartPointActivity home = home();
		click(home, R.id.btn_SAdd);
		AddDetailsActivity add = next(home, AddDetailsActivity.class);
		((EditText) add.findViewById(R.id.txtHoroName)).setText("Asha");
		((RadioButton) add.findViewById(R.id.radioSexFemale)).setChecked(true);
		((Spinner) add.findViewById(R.id.spinAddDay)).setSelection(29);
		((Spinner) add.findViewById(R.id.spinAddMonth)).setSelection(6);
		Spinner year = (Spinner) add.findViewById(R.id.spinAddYear);
		// The assertion below proves that this position holds 1985, so the list runs down from
		// next year. In 2025, for example, position 2026 - 1985 = 41.
		year.setSelection(Calendar.getInstance().get(Calendar.YEAR) + 1 - 1985);
		((Spinner) add.findViewById(R.id.spinAddHour)).setSelection(6);
		((Spinner) add.findViewById(R.id.spinAddMin)).setSelection(30);
		((EditText) add.findViewById(R.id.txtCity)).setText("Delhi");
		// This guards the year arithmetic above before the form is submitted.
		assertEquals("1985", year.getSelectedItem());
		click(add, R.id.btnSubmit);
		DispAllHoroActivity list = next(add, DispAllHoroActivity.class);
		return next(list, MainActivity.class);
	}

	/** Picks that year in the open year dialog and presses OK. */
	private static void pickYear(String year) {
		// Every row whose label equals the year is clicked. If no row matches, nothing is checked
		// and OK is still pressed.
		ListView years = ((AlertDialog) dialog()).getListView();
		for (int i = 0; i < years.getCount(); i++)
			if (year.equals(years.getItemAtPosition(i)))
				years.performItemClick(null, i, i);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** The texts shown on the current screen, one a line. */
	private static String shown(MainActivity main) {
		StringBuilder b = new StringBuilder();
		collect(main.findViewById(R.id.frame_container), b);
		return b.toString();
	}

	/**
	 * Walks the tree depth first and appends a view's own text before its children's. Buttons and
	 * edit fields are TextViews too, so their labels are included.
	 */
	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}

	private static int port() {
		// Only the port is taken, so that a restarted service listens where the app already sends
		// its requests.
		return URI.create(System.getProperty("soap.server")).getPort();
	}

	@Test
	public void interpretationOfPlanets() {
		MainActivity main = viewer();
		open(main, 401);
		String text = shown(main);
		assertTrue(text, text.contains("Sun in Cancer in the 1st house"));
		assertTrue(text, text.contains("Moon in Sagittarius in the 6th house"));
	}

	@Test
	public void sadesati() {
		MainActivity main = viewer();
		open(main, 402);
		String text = shown(main);
		assertTrue(text, text.contains("Saturn - Date wise Table of Sadesati"));
		assertTrue(text, text.contains("Your Moon sign is Sagittarius."));
		assertTrue(text, text.contains("Remedies for SadeSati"));
	}

	@Test
	public void numerologyCalculations() {
		MainActivity main = viewer();
		open(main, 403);
		String text = shown(main);
		assertTrue(text, text.contains("(Asha"));
	}

	@Test
	public void numerologyPredictions() {
		MainActivity main = viewer();
		open(main, 404);
		String text = shown(main);
		assertTrue(text, text.contains("(the day 30)"));
		assertTrue(text, text.contains("(from 30/7/1985)"));
	}

	@Test
	public void dashaPrediction() {
		MainActivity main = viewer();
		open(main, 405);
		String text = shown(main);
		assertTrue(text, text.contains("Influence of Rahu Mahadasha"));
		assertTrue(text, text.contains("In this period you will be under Rahu (Mahadasha)"));
	}

	@Test
	public void lalKitabChartForPickedYear() {
		MainActivity main = viewer();
		open(main, 406);
		// while the plan is inactive the years run from the birth year to next year, this year checked
		ListView years = ((AlertDialog) dialog()).getListView();
		int now = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("1985", years.getItemAtPosition(0));
		assertEquals("" + (now + 1), years.getItemAtPosition(years.getCount() - 1));
		assertEquals("" + now, years.getItemAtPosition(years.getCheckedItemPosition()));
		pickYear("2000");
		assertTrue(shown(main).contains("( Year : 2000 )"));
		ViewGroup content = (ViewGroup) main.findViewById(R.id.blankVerticalLayout);
		// The chart is the last view added to the content layout, and its chartData string must
		// hold 26 characters.
		assertEquals(26, ((ChartView) content.getChildAt(content.getChildCount() - 1)).chartData.length());
	}

	@Test
	public void lalKitabRemediesForPickedYear() {
		MainActivity main = viewer();
		open(main, 407);
		pickYear("2000");
		String text = shown(main);
		assertTrue(text, text.contains("( Year : 2000 )"));
		assertTrue(text, text.contains("Sun in house "));
	}

	@Test
	public void yearlyPredictionForPickedYear() {
		MainActivity main = viewer();
		open(main, 408);
		pickYear("2000");
		String text = shown(main);
		assertTrue(text, text.contains("( Year : 2000-2001 )"));
		assertTrue(text, text.contains("Year 2000-2001"));
	}

	@Test
	public void predictionDataIsKeptForTheSameScreen() throws Exception {
		MainActivity main = viewer();
		open(main, 401);
		assertTrue(MainActivity.predictionData.startsWith("PRED#R#"));
		// With the service down, the zoom screen can only show the prediction from the kept reply,
		// so the Sun line proves that reuse.
		service.stop();
		try {
			open(main, 706); // zoom in reopens the same screen from the kept reply
			assertTrue(shown(main).contains("Sun in Cancer in the 1st house"));
			// After one zoom in, the stored font size reads 21.
			assertEquals(21, MainActivity.prefs.getInt("FONTSIZE", 0));
		} finally {
			service.start(port());
		}
	}

	@Test
	public void aReplyForAScreenLeftBeforeItCameIsDropped() {
		MainActivity main = viewer();
		List<Runnable> replies = new ArrayList<Runnable>();
		// Each AsyncTask is queued in replies instead of running, so no reply can arrive before
		// the user goes back to the chart.
		ShadowPausedAsyncTask.overrideExecutor(replies::add);
		for (int id = 401; id <= 408; id++) {
			open(main, id);
			if (id >= 406)
				pickYear("2000");
			open(main, 101); // the user goes back to the chart
		}
		// One reply is queued per screen, 401 to 408, which makes eight.
		assertEquals(8, replies.size());
		for (Runnable reply : replies)
			reply.run();
		idle();
		// Running the late replies after the return to 101 must leave nothing stored for any
		// screen.
		assertEquals("", MainActivity.predictionData);
	}

	@Test
	public void anErrorReplyShowsTheMessageAndIsNotKept() throws Exception {
		MainActivity main = viewer();
		service.stop();
		try {
			open(main, 402);
			// A failed call shows a toast and keeps nothing. The later call, made after the
			// restart, proves that the failure is not cached.
			assertEquals("Sorry! Error occured in Sadesati Prediction.", ShadowToast.getTextOfLatestToast());
			assertEquals("", MainActivity.predictionData);
		} finally {
			service.start(port());
		}
		open(main, 402);
		assertTrue(shown(main).contains("Your Moon sign is Sagittarius."));
	}
}
