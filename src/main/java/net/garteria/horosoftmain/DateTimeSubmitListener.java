package net.garteria.horosoftmain;

import android.view.View;
import android.widget.Spinner;

/**
 * Builds a "dd/MM/yyyy HH:mm:ss" string from six spinners and applies it once the date is valid.
 */
class DateTimeSubmitListener implements View.OnClickListener {

	final MainActivity activity;
	private final Spinner daySpinner;
	private final Spinner monthSpinner;
	private final Spinner yearSpinner;
	private final Spinner hourSpinner;
	private final Spinner minuteSpinner;
	private final Spinner secondSpinner;

	DateTimeSubmitListener(MainActivity mainActivity, Spinner daySpinner,
			Spinner monthSpinner, Spinner yearSpinner, Spinner hourSpinner,
			Spinner minuteSpinner, Spinner secondSpinner) {
		activity = mainActivity;
		this.daySpinner = daySpinner;
		this.monthSpinner = monthSpinner;
		this.yearSpinner = yearSpinner;
		this.hourSpinner = hourSpinner;
		this.minuteSpinner = minuteSpinner;
		this.secondSpinner = secondSpinner;
	}

	@Override
	public void onClick(View v) {

		String newDob = "";
		// get the selected day
		int day = Integer.parseInt(daySpinner.getSelectedItem().toString());
		// Zero padding keeps the layout fixed, e.g. day 5, month 3, year 1990, 7:04:09 gives
		// "05/03/1990 07:04:09".
		newDob += String.format("%02d", day);
		// get the selected month
		int month = monthSpinner.getSelectedItemPosition() + 1;
		newDob += "/" + String.format("%02d", month);

		// get the selected year
		int year = Integer.parseInt(yearSpinner.getSelectedItem().toString());
		newDob += "/" + String.format("%04d", year);

		// get the selected hour
		int hour = Integer.parseInt(hourSpinner.getSelectedItem().toString());
		newDob += " " + String.format("%02d", hour);

		// get the selected minute
		int minute = Integer
				.parseInt(minuteSpinner.getSelectedItem().toString());
		newDob += ":" + String.format("%02d", minute);

		// get the selected second
		int second = Integer
				.parseInt(secondSpinner.getSelectedItem().toString());
		newDob += ":" + String.format("%02d", second);

		// now validate the date
		if (HoroscopeUtils.isValidDate(year, month, day)) {

			// update the date of horoscope instance
			MainActivity.predictionData = ""; // reset the string when
																// horoscope
																// updated

			if (MainActivity.currentScreenId >= 401
					&& MainActivity.currentScreenId <= 499) {
				// this means no need to download they have download already
				MainActivity.startupDone = true;
				MainActivity.dialog.dismiss();
				MainActivity.horoscope.setDob(newDob);
				activity.openScreen(MainActivity.currentScreenId);

			} else {

				String[] inParams = { "DOWNLOAD", newDob };
				// Other screens fetch fresh chart data for the new date in the background.
				new ChartDataTask(activity).execute(inParams);
			}

		} else {
			HoroscopeUtils.showAlert(
					"Date is invalid. Please review the date.", "Invalid Date.",
					activity);
		}

	}

}
