/*
 * Moves the dasha view to the present moment. It clears the filter, writes the current date and
 * time into DashaFragment3.startDate, and redraws with a null table so that showPeriods
 * recalculates.
 */
package net.garteria.horosoftmain;

import android.view.View;

import java.util.Calendar;

class CurrentDashaClickListener2 implements View.OnClickListener{
	CurrentDashaClickListener2() {
		
	}
	@Override public void onClick(final View v) {
		DashaFragment3.dashaFilter = "";	
		try
		{
			Calendar today = Calendar.getInstance();
			int year = today.get(Calendar.YEAR);
			int month = today.get(Calendar.MONTH) + 1;
			int day = today.get(Calendar.DAY_OF_MONTH);
			// MONTH is zero-based, hence the +1 applied above.
			int hour = today.get(Calendar.HOUR_OF_DAY);
			int minute = today.get(Calendar.MINUTE);
			int second = today.get(Calendar.SECOND);
			// Zero-padded into the same dd/MM/yyyy HH:mm:ss shape as the default startDate, since
			// that string is passed on to DashaCalculator.calculate.
			String todayDate = String.format("%02d", day) + "/"
					+ String.format("%02d", month) + "/"
					+ String.format("%04d", year) + " "
					+ String.format("%02d", hour) + ":"
					+ String.format("%02d", minute) + ":"
					+ String.format("%02d", second);
			DashaFragment3.startDate = todayDate;
		}
		catch(Exception e)
		{
			
		}
		// levelIndex is left as it is, so at a level above 0 with a row selected, showPeriods
		// replaces this startDate with that row's dates.
		DashaFragment3.showPeriods(null);
	}
}
