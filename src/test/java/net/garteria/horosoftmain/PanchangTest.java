/*
 * Drives the Panchang screen under Robolectric. It opens the result from the home screen and
 * checks that Delhi and today's date are shown. It then uses the change-location form to try an
 * unknown city, then an impossible date, then a valid place and date. Last, it checks that the
 * reopened form keeps the last choice. The form and the button row come from static fields of
 * PanchangResult, so that screen must be open before changeLocation is called. changeLocation and
 * submit run idle() after each click so that dialogs and queued work settle before any assertion
 * reads them.
 */
package net.garteria.horosoftmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanchangTest extends AppHarness {
	// the lord of the first hora of each weekday, Monday first
	static final String[] HORA = { "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Sun" };

	@Test
	public void todayInDelhiThenAnotherPlaceAndDate() {
		StartPointActivity home = home();
		click(home, R.id.btn_SPanchang);
		PanchangResult panchang = next(home, PanchangResult.class);
		View page = panchang.findViewById(R.id.blankVerticalLayout);
		checkShown(page, "India", "Delhi", LocalDate.now());

		Dialog form = changeLocation();
		Spinner day = (Spinner) form.findViewById(R.id.spinDay), month = (Spinner) form.findViewById(R.id.spinMonth),
				year = (Spinner) form.findViewById(R.id.spinYear);
		// The month is left out of this check; the spinner holds it as a short name such as Jan,
		// as the last check of the test shows.
		assertEquals(LocalDate.now().getDayOfMonth() + "/" + LocalDate.now().getYear(),
				day.getSelectedItem() + "/" + year.getSelectedItem());
		EditText city = (EditText) form.findViewById(R.id.txtCity);
		city.setText("Atlantis");
		submit(form);
		assertEquals("City entered by you not found in our database.", shadowOf((AlertDialog) dialog()).getMessage());

		city.setText("Aurangabad");
		// Positions count from day 1 and from the first month, as the later check of 26 Jan shows,
		// so this picks 31 February, which the form rejects.
		day.setSelection(30);
		month.setSelection(1);
		submit(form);
		assertEquals("Invalid Date.", shadowOf((AlertDialog) dialog()).getTitle());
		// Position 25 is day 26 and position 0 is January, which gives the LocalDate.of(2024, 1,
		// 26) checked below.
		day.setSelection(25);
		month.setSelection(0);
		// The year is looked up by its label, so the check does not depend on where the year list
		// starts.
		for (int i = 0; i < year.getCount(); i++)
			if (year.getItemAtPosition(i).equals("2024"))
				year.setSelection(i);
		submit(form);
		AlertDialog pick = (AlertDialog) dialog();
		// The name matches more than one place, so a pick list appears. Checking row 1 chooses the
		// second match, and the positive button applies it.
		assertEquals("Aurangabad~Maharashtra~India", pick.getListView().getAdapter().getItem(0));
		pick.getListView().setItemChecked(1, true);
		press(AlertDialog.BUTTON_POSITIVE);
		checkShown(page, "India", "Aurangabad", LocalDate.of(2024, 1, 26));
		// A successful pick also closes the location form.
		assertFalse(form.isShowing());

		form = changeLocation();
		// The reopened form must show the last accepted city and date, not today's date.
		assertEquals("Aurangabad|26|Jan|2024", ((EditText) form.findViewById(R.id.txtCity)).getText() + "|"
				+ ((Spinner) form.findViewById(R.id.spinDay)).getSelectedItem() + "|"
				+ ((Spinner) form.findViewById(R.id.spinMonth)).getSelectedItem() + "|"
				+ ((Spinner) form.findViewById(R.id.spinYear)).getSelectedItem());
		form.findViewById(R.id.btnCClose).performClick();
		assertFalse(form.isShowing());
	}

	private static Dialog changeLocation() {
		// The first child of the result's button row opens the location form.
		PanchangResult.buttonLayout.getChildAt(0).performClick();
		idle();
		assertTrue(PanchangResult.dialog.isShowing());
		return PanchangResult.dialog;
	}

	private static void submit(Dialog form) {
		form.findViewById(R.id.btnCSubmit).performClick();
		idle();
	}

	// The place and date above the tables, the weekday and the first hora of the day
	private static void checkShown(View page, String country, String city, LocalDate date) {
		String shown = texts(page);
		assertTrue(shown, shown.contains("|Current details : \nCountry = " + country + " \nCity = " + city + " \nDate = "
				+ date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "|-- Panchang --|Day |"
				+ date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " |Tithi |"));
		// For 26 Jan 2024, a Friday, the first day hora expected is Venus.
		assertTrue(shown, shown.contains("|-- Hora --| Day | Night |" + HORA[date.getDayOfWeek().getValue() - 1] + "|"));
		assertTrue(shown.contains("|-- Rahu Kaal --|Start From  : "));
	}
}
