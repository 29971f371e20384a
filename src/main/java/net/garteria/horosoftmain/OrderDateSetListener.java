/*
 * Validates the date picked for a report order against today's date. If it passes, it writes the
 * date as day-monthAbbr-year into the report date field and into details.countryCode, and clears
 * any error. Trial orders need a date strictly before today; daily, monthly and yearly orders need
 * today or later; other modes are ignored.
 */
package net.garteria.horosoftmain;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.sql.Date;
import java.util.Calendar;

class OrderDateSetListener implements DatePickerDialog.OnDateSetListener 
{
	final AstroCurrentDetails details;

	OrderDateSetListener(AstroCurrentDetails details)
	{
		this.details = details;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) 
	{ 
		String strDate;
		
		// The picker's month is zero-based, so 1 is added before looking up the abbreviation. The
		// values are read from the view, not from the callback arguments.
		String monthAbbr=HoroscopeUtils.getMonthAbbr(view.getMonth()+1);
		strDate=new StringBuilder().append(view.getDayOfMonth()).append("-").append(monthAbbr).append("-").append(view.getYear()).toString(); 
		
		Calendar calendar=Calendar.getInstance();
		
		int amPmValue=calendar.get(Calendar.AM_PM);
		int hourValue=calendar.get(Calendar.HOUR);
		
		if(hourValue<12 && amPmValue==Calendar.PM)
			hourValue+=12;
		
		// Both dates are built as yyyy-mm-dd strings for java.sql.Date.valueOf, so they compare by
		// whole day. For example, day 5 of month index 2 ends in "-03-05".
		Date dateCurrent=Date.valueOf(new StringBuilder().append(String.format("%04d", calendar.get(Calendar.YEAR))).append("-")
				.append(String.format("%02d", calendar.get(Calendar.MONTH)+1)).append("-").append(String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)))
                .toString());
		
		Date dateEntered=Date.valueOf(new StringBuilder().append(String.format("%04d", view.getYear())).append("-")
				.append(String.format("%02d", view.getMonth()+1)).append("-").append(String.format("%02d", view.getDayOfMonth()))
                .toString());
		
		if(details.reportMode.toUpperCase().equals("TRIAL"))
		{
			// Today counts as invalid for a trial, so only past dates are accepted.
			if(dateEntered.equals(dateCurrent) || dateEntered.after(dateCurrent))
			{
				HoroscopeUtils.showAlert("Date for trial order must be past date. Please check the date.", "Date invalid", details);
			}
			else
			{	
				details.countryCode=strDate;
				details.reportDateInput.setText(details.countryCode); 
				details.reportDateInput.setError(null);
			}
		}
		else if(details.reportMode.toUpperCase().equals("REPMONTHLY") || details.reportMode.toUpperCase().equals("REPYEARLY") 
				|| details.reportMode.toUpperCase().equals("REPDAILY"))
		{
			// Today passes here, because only dates before today are rejected.
			if(dateEntered.before(dateCurrent))
			{
				HoroscopeUtils.showAlert("Date for order must be today or forthcoming date. Please check the date.", "Date invalid", details);
			}
			else
			{	
				details.countryCode = strDate;
				details.reportDateInput.setText(details.countryCode); 
				details.reportDateInput.setError(null);
			}
		}
	}
}
