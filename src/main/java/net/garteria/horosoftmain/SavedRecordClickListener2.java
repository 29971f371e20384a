/*
 * Button handler that fills the input screen from a stored horoscope. It first requires a
 * non-blank email, then asks HoroDbHelper for records with a limit of 99. The records are listed
 * as name-dob in a single-choice dialog: a selection goes to SavedRecordSelectListener2, and
 * Cancel just closes the dialog.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import java.util.Iterator;
import java.util.List;

class SavedRecordClickListener2 implements
		View.OnClickListener {
	final AstroDetailsInput input;
	SavedRecordClickListener2(AstroDetailsInput astroDetailsInput) {
		this.input = astroDetailsInput;
	}

	@Override
	public void onClick(View v) {
		// Clearing the old error first keeps a stale marker from showing once an email has been
		// entered.
		input.emailInput.setError(null);
		if (input.emailInput.getText().toString().trim().length() == 0) {
			input.emailInput
					.setError(Html
							.fromHtml("<font color='black'>Please enter Email ID</font>"));
			HoroscopeUtils.showAlert("Please enter email address first.",
					"Error !", input);
			return;
		}

		HoroDbHelper dbHelper = new HoroDbHelper(input);
		int max_count = 99;
		List horoscopeList = dbHelper.getHoroscopes(max_count);
		if (horoscopeList.size() > 0) {
			CharSequence[] chartList = new CharSequence[horoscopeList.size()];
			int c = 0;
			for (Iterator iterator = horoscopeList.iterator(); iterator
					.hasNext();) {
				HoroscopeData chart = (HoroscopeData) iterator.next();
				chartList[c++] = chart.getName() + "-" + chart.getDob();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(input);
			builder.setTitle("Select from list : ");
			builder.setCancelable(true);
			builder.setNegativeButton("Cancel",
					new CancelClickListener2(SavedRecordClickListener2.this));
			// No row is pre-checked (-1), so the selection listener fires only on a tap. Row
			// indexes match horoscopeList because chartList was filled by iterating that list in
			// order.
			builder.setSingleChoiceItems(chartList, -1,
					new SavedRecordSelectListener2(
							SavedRecordClickListener2.this, horoscopeList));
			builder.show();
		} else {
			HoroscopeUtils
					.showAlert(
							"Sorry! No saved horoscope found. Please enter the details manually.",
							"Saved records not found !", input);
		}
	}
}
