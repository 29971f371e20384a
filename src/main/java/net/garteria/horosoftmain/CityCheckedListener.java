/*
 * Switches between the stored birth city and a manually entered one. When checked it copies the
 * birth city data, fills in the city and country inputs and locks them. When unchecked it unlocks
 * them and clears both the city text and the current city data.
 */
package net.garteria.horosoftmain;

import android.widget.CompoundButton;

class CityCheckedListener implements CompoundButton.OnCheckedChangeListener
{
	final AstroCurrentDetails details;

	CityCheckedListener(AstroCurrentDetails details)
	{
		this.details = details;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked)
	{
		if(checked)
		{
			// birthCityData is split on "~" with its empty fields kept; index 2 holds the country.
			details.currentCityData = details.birthCityData; 
			
			details.countrySpinner.setEnabled(false);
			details.cityInput.setEnabled(false);
			
			// The data needs at least three "~"-separated fields, or reading index 2 throws.
			String[] strCity=details.birthCityData.split("~", -1);
			details.cityInput.setText(strCity[0]);
			
			String countryStr=strCity[2];

			if(!countryStr.equals(""))
			{
				// Matches the spinner labels without regard to case. With no match the spinner
				// keeps its current selection.
				for(int i=0;i<details.countrySpinner.getCount();i++)
				{
					if(details.countrySpinner.getItemAtPosition(i).toString().equalsIgnoreCase(countryStr))
					{
						details.countrySpinner.setSelection(i);
						break;
					}
				}
			}	
		}
		else 
		{
			details.countrySpinner.setEnabled(true);
			
			details.cityInput.setText("");
			details.cityInput.setEnabled(true);
	    	details.currentCityData = ""; 
		}
	}
}
