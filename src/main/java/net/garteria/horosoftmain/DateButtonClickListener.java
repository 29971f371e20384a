/*
 * Opens a date picker set to today and hands the chosen date to the screen's dateSetListener. The
 * title depends on the report mode, compared without regard to case. TRIAL and REPDAILY ask for
 * the report date, REPMONTHLY and REPYEARLY ask for a start date, and any other mode gets no
 * title.
 */
package net.garteria.horosoftmain;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import java.util.Calendar;

class DateButtonClickListener implements View.OnClickListener
{
	final AstroCurrentDetails details;

	DateButtonClickListener(AstroCurrentDetails details)
	{
		this.details = details;
	}

	@Override
	public void onClick(View v) 
	{
		final Calendar c=Calendar.getInstance();
		
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
        Dialog dateDialog=new DatePickerDialog(details, details.dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        
        if(details.reportMode.toUpperCase().equals("TRIAL") || details.reportMode.toUpperCase().equals("REPDAILY"))
        	dateDialog.setTitle("Select date for report : ");
        else if(details.reportMode.toUpperCase().equals("REPMONTHLY") || details.reportMode.toUpperCase().equals("REPYEARLY"))
        	dateDialog.setTitle("Select start date for report : ");

        dateDialog.show();
	}
}
