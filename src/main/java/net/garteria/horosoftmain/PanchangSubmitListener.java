/*
 * Handles the submit button of the panchang form. It requires a non-empty city, builds a
 * dd/MM/yyyy HH:mm:ss string from the spinners and checks the date. If the date is valid, it
 * stores country, city and date-time in static PanchangResult fields and starts a CityListTask; if
 * not, it shows an alert.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class PanchangSubmitListener implements View.OnClickListener
{
	private final Spinner daySpinner, monthSpinner, yearSpinner;
	private final Spinner hourSpinner, minuteSpinner, secondSpinner, zoneSpinner;
	private final EditText cityField;
	final PanchangResult panchangResult;
	PanchangSubmitListener(PanchangResult panchangResult,
			EditText cityField, 
			Spinner daySpinner, 
			Spinner monthSpinner, 
			Spinner yearSpinner, 
			Spinner hourSpinner,
			Spinner minuteSpinner, 
			Spinner secondSpinner, Spinner zoneSpinner)
	{
		this.panchangResult = panchangResult;
		this.cityField = cityField;
		this.daySpinner = daySpinner;
		this.monthSpinner = monthSpinner;
		this.yearSpinner = yearSpinner;
		this.hourSpinner = hourSpinner;
		this.minuteSpinner = minuteSpinner;
		this.secondSpinner = secondSpinner;
		this.zoneSpinner = zoneSpinner;
	}


		@Override
		public void onClick(View v) {
            // An empty city only sets an error on the field, and no date parsing or task follows.
            if(cityField.getText().toString().equalsIgnoreCase(""))
            {
            	cityField.setError("Please enter city.");
            }
            else
            {
            	//Build a dd/MM/yyyy HH:mm:ss string from the spinners and validate the date.
            	int day = Integer.parseInt(daySpinner.getSelectedItem().toString());
    	        String dateFormatted = String.format("%02d", day);
    	        // The month comes from the spinner position, so position 0 is January.
    	        int month = monthSpinner.getSelectedItemPosition()+1; 
    	        dateFormatted += "/"+String.format("%02d", month);
    	        int year = Integer.parseInt(yearSpinner.getSelectedItem().toString()); 
    	        dateFormatted += "/"+String.format("%04d", year);
    	        int hour = Integer.parseInt(hourSpinner.getSelectedItem().toString()); 
    	        dateFormatted += " "+String.format("%02d", hour);
    	        int minute = Integer.parseInt(minuteSpinner.getSelectedItem().toString()); 
    	        dateFormatted += ":"+String.format("%02d", minute);
    	        int second = Integer.parseInt(secondSpinner.getSelectedItem().toString()); 
    	        dateFormatted += ":"+String.format("%02d", second);
    	        // Only year, month and day are checked; the time parts come from spinners and are
    	        // not validated.
    	        if(HoroscopeUtils.isValidDate(year, month, day))
    	        {
    	        	// The static fields are set before execute() so that CityListTask and the
    	        	// display can read them.
    	        	PanchangResult.pendingCountry = zoneSpinner.getSelectedItem().toString();
        	        PanchangResult.pendingCity = cityField.getText().toString();
        	        PanchangResult.displayCountry = PanchangResult.pendingCountry;
        	        PanchangResult.displayCity = PanchangResult.pendingCity;
                	PanchangResult.displayDateTime = dateFormatted;
    	        	CityListTask addTask = new CityListTask(panchangResult);
    				addTask.execute();
    	        }
    	        else
    	        {
    	        	HoroscopeUtils.showAlert("Date is invalid. Please review the date.", "Invalid Date.", panchangResult);
    	        }
        	                	
            }
		}
}
