/*
 * On submit of the location dialog, checks the input, builds the date-time string, stores country,
 * city and date-time in ChartFragment, and starts CityCheckTask.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class SubmitLocationClickListener implements View.OnClickListener {
	private final EditText cityInput;
	private final Spinner spDay,spMonth,spYear,spHour,spMin,spSec,spC;
	SubmitLocationClickListener(EditText cityInput,Spinner spDay,Spinner spMonth,Spinner spYear,Spinner spHour,Spinner spMin,Spinner spSec,Spinner spC){
		this.cityInput = cityInput;
		this.spDay = spDay;
		this.spMonth = spMonth;
		this.spYear = spYear;
		this.spHour = spHour;
		this.spMin = spMin;
		this.spSec = spSec;
		this.spC = spC;
	}
	@Override
	public void onClick(View v) {
		// An empty city only marks the field with an error; nothing is stored or sent.
		if(cityInput.getText().toString().equalsIgnoreCase("")){
			cityInput.setError("Please enter city.");
		}else{
			int day = Integer.parseInt(spDay.getSelectedItem().toString()); 
			// Builds "DD/MM/YYYY hh:mm:ss" with zero padding, so day 5 gives "05" and hour 9 gives
			// "09".
			String dateTime = String.format("%02d", day);
			// Month comes from the spinner position, not its text: position 0 is month 1.
			int month = spMonth.getSelectedItemPosition() + 1;
			dateTime = dateTime + "/" + String.format("%02d", month);
			int year = Integer.parseInt(spYear.getSelectedItem().toString()); 
			dateTime = dateTime + "/" + String.format("%04d", year);
			
			int hour = Integer.parseInt(spHour.getSelectedItem().toString()); 
			dateTime = dateTime + " " + String.format("%02d", hour);
			
			int minute = Integer.parseInt(spMin.getSelectedItem().toString()); 
			dateTime = dateTime + ":" + String.format("%02d", minute);
			
			int sec = Integer.parseInt(spSec.getSelectedItem().toString()); 
			dateTime = dateTime + ":" + String.format("%02d", sec);

			
			// Fields are stored only for a valid date, so an invalid entry leaves the previous
			// values in place.
			if(HoroscopeUtils.isValidDate(year, month, day)){
				ChartFragment.country = spC.getSelectedItem().toString();
				ChartFragment.city = cityInput.getText().toString();
				ChartFragment.dateTime = dateTime;
				new CityCheckTask().execute();
				
			}else{
				HoroscopeUtils.showAlert("Date is invalid. Please review the date.", "Invalid Date.", MainActivity.appContext);
			}
		}
	}

}
