/*
 * Checks the location dialog, builds a "dd/MM/yyyy HH:mm:ss" string from the spinners, stores the
 * country, city and that string in ParashariChartFragment's static fields, then starts
 * CityCheckTask2. An empty city puts an error on the text field, and an impossible date shows an
 * alert instead.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class SubmitLocationListener implements View.OnClickListener{
    private final Spinner spinDay;
    private final Spinner spinSec;
    private final Spinner spinYear;
    private final Spinner spinCountry;
    private final Spinner spinMin;
    private final Spinner spinHour;
    private final Spinner spinMonth;
    private final EditText txtCity;

	SubmitLocationListener(EditText txtCity, Spinner spinDay, Spinner spinMonth, Spinner spinYear, Spinner spinHour, Spinner spinMin, Spinner spinSec, Spinner spinCountry) {
        this.txtCity=txtCity;
        this.spinDay=spinDay;
        this.spinMonth=spinMonth;
        this.spinYear=spinYear;
        this.spinHour=spinHour;
        this.spinMin=spinMin;
        this.spinSec=spinSec;
        this.spinCountry=spinCountry;
	}

	@Override
	public void onClick(View v) {
		if(txtCity.getText().toString().equalsIgnoreCase("")){
			txtCity.setError("Please enter city.");
		}
		else{
			// Day, year, hour, minute and second are parsed from the item text, but the month
			// comes from its position, where position 0 is month 1.
			int day=Integer.parseInt(spinDay.getSelectedItem().toString());
			String date=String.format("%02d", day);
			int month=spinMonth.getSelectedItemPosition()+1;
			date+="/"+String.format("%02d", month);
			int year=Integer.parseInt(spinYear.getSelectedItem().toString());
			// With zero padding, day 5 and month 3 give "05/03", and hour 9, minute 7 and second 0
			// give "09:07:00".
			date+="/"+String.format("%04d", year);
			int hour=Integer.parseInt(spinHour.getSelectedItem().toString());
			date+=" "+String.format("%02d", hour);
			int min=Integer.parseInt(spinMin.getSelectedItem().toString());
			date+=":"+String.format("%02d", min);
			int sec=Integer.parseInt(spinSec.getSelectedItem().toString());
			date+=":"+String.format("%02d", sec);
			// The static fields change only after the date passes, so a rejected date keeps the
			// earlier inputs for the next dialog.
			if(HoroscopeUtils.isValidDate(year, month, day)){
				ParashariChartFragment.country=spinCountry.getSelectedItem().toString();
				ParashariChartFragment.city=txtCity.getText().toString();
				ParashariChartFragment.birthDateTime=date;
				new CityCheckTask2().execute();
			}
			else{
				HoroscopeUtils.showAlert("Date is invalid. Please review the date.", "Invalid Date.", MainActivity.appContext);
			}
		}
	}
}
