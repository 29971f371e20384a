/*
 * Opens a chooser of saved horoscopes for the partner now being entered on the match input form,
 * or an alert if none of that sex is stored. Each entry shows the name and birth date joined by
 * "-". Picking one is handled by SavedRecordSelectListener with the same list, and Cancel closes
 * the dialog.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

class SavedRecordClickListener implements View.OnClickListener {
	final MatchInputActivity activity;

	SavedRecordClickListener(MatchInputActivity matchInputActivity) {
		activity = matchInputActivity;
	}

	@Override
	public void onClick(View v) {
		HoroDbHelper helper = new HoroDbHelper(
				activity);
		List<HoroscopeData> names = helper
				.getHoroscopesBySex(activity.gender == "m" ? "M"
						: "F");

		if (names.size() > 0) {
			CharSequence[] namesTemp = new CharSequence[names
					.size()];

			int i = 0;
			for (HoroscopeData row : names) {
				namesTemp[i] = row.getName() + "-" + row.getDob();
				i++;
			}

			AlertDialog.Builder select = new AlertDialog.Builder(
					activity);
			select.setTitle("Select from list : ");
			select.setCancelable(true);
			select.setNegativeButton("Cancel",
					new DismissClickListener2(
							SavedRecordClickListener.this));

			// No item is preselected (-1), so the select listener runs on the first tap, and its
			// index matches the list order used to build namesTemp.
			select.setSingleChoiceItems(namesTemp, -1,
					new SavedRecordSelectListener(
							SavedRecordClickListener.this, names));
			select.show();

		} else {
			HoroscopeUtils.showAlert(activity.gender == "m" ? "No male saved record found." : "No female saved record found.", "Record not found", activity);
		}
	}
}
