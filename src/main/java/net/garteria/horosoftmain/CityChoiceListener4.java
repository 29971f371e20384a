/*
 * Handles the OK press of the city list dialog. It stores the chosen city and country in
 * PanchangResult's static fields, then starts CityDataTask3 with the id that ends the chosen
 * entry.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CityChoiceListener4 implements DialogInterface.OnClickListener
{
	private final String[] cities;
	final CityListTask cityTask;

	CityChoiceListener4(CityListTask cityTask, final String[] list)
	{
		this.cityTask = cityTask;
		this.cities = list;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		int selectedIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

		String selectedCity = this.cities[selectedIndex];

		// Entries are "~"-separated with the city first and the country third. For "C~S~N~7",
		// displayCity is "C", displayCountry is "N" and the id is "7". An entry with fewer than
		// three parts throws ArrayIndexOutOfBoundsException here.
		String[] cityParts = selectedCity.split("~");
		PanchangResult.displayCity = cityParts[0];
		PanchangResult.displayCountry = cityParts[2];

		// The id is the text after the last "~", the same part that CityListTask removed from the
		// labels it shows.
		selectedCity = this.cities[selectedIndex].substring(this.cities[selectedIndex].lastIndexOf("~") + 1);

		new CityDataTask3(this.cityTask.resultActivity).execute(new String[] { selectedCity });
	}
}
