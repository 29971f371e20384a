/*
 * Click handler that clears dasha navigation, sets DashaFragment.startDate to the current device
 * time and redraws the table at the current dasha level.
 */
package net.garteria.horosoftmain;

import android.view.View;

import java.util.Calendar;

class CurrentDashaListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DashaFragment.navDirection = "";
		try{
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
		    // Calendar.MONTH counts from zero, so one is added; January gives 1, printed as 01.
		    int month= c.get(Calendar.MONTH) + 1;
			int day = c.get(Calendar.DAY_OF_MONTH);
		    int hour= c.get(Calendar.HOUR_OF_DAY);
		    int min= c.get(Calendar.MINUTE);		    
			int sec = c.get(Calendar.SECOND);

			// Display a date in day, month, year format
			String date ="";
			// Each part is zero-padded to build dd/MM/yyyy HH:mm:ss, the same layout as
			// DashaFragment's default start and end dates; a day of 5 becomes 05.
			date = date + String.format("%02d", day) + "/";
			date = date + String.format("%02d", month)+ "/";
			date = date + String.format("%04d", year) + " ";

			date = date + String.format("%02d", hour) + ":";
			date = date + String.format("%02d", min) + ":";
			date = date + String.format("%02d", sec);
			DashaFragment.startDate = date;
		}catch(Exception e){	}
			
		DashaFragment.renderDasha(null);
	}

}
