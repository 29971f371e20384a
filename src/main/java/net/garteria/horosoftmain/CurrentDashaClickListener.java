/*
 * Click handler that clears the filter and sets the fragment's start date to the device's current
 * local time, formatted as dd/MM/yyyy HH:mm:ss. It then recalculates and redraws the dasha table
 * from that moment.
 */
package net.garteria.horosoftmain;

import android.view.View;

import java.util.Calendar;

class CurrentDashaClickListener implements View.OnClickListener {

	CurrentDashaClickListener() {

	}

	@Override
	public void onClick(View v) {

		DashaFragment2.filter = "";
		try {
			Calendar cal1 = Calendar.getInstance();
			int year = cal1.get(Calendar.YEAR);
			// Calendar months are zero-based, so one is added; for example, March reads as 2 and
			// is written as 03.
			int month = ( cal1.get(Calendar.MONTH) + 1 );
			int date = cal1.get(Calendar.DATE);
			int hour = cal1.get(Calendar.HOUR_OF_DAY);
			int minutes = cal1.get(Calendar.MINUTE);
			int seconds = cal1.get(Calendar.SECOND);

			String dateStr = String.format("%02d", date) + "/" + String.format("%02d", month)
					+ "/" + String.format("%04d", year) + " "
					+ String.format("%02d", hour) + ":"
					+ String.format("%02d", minutes) + ":"
					+ String.format("%02d", seconds);

			DashaFragment2.startDate = dateStr;
		} catch (Exception e) {

		}

		DashaFragment2.showDashaTable(null);

	}

}
