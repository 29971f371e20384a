/*
 * Handles OK in the city pick list. It takes the checked entry, extracts the city code after its
 * last "~" and starts CityDataTask5 to fetch that city's data.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class CityChoiceListener5 implements DialogInterface.OnClickListener
{
	final CityCheckTask4 task;
	private final String[] cities;

	CityChoiceListener5(CityCheckTask4 _task, String[] _cities)
	{
		this.task = _task;
		this.cities = _cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
        AlertDialog alertDialog=(AlertDialog) dialog;
        
        ListView listView=alertDialog.getListView();
        // The which argument identifies the button, not the row, so the row comes from the list's
        // checked position. For the entry "B~22" the code sent is "22".
        int selectedPosition=listView.getCheckedItemPosition();

        String cityCode=cities[selectedPosition].substring(cities[selectedPosition].lastIndexOf("~")+1);
        new CityDataTask5(task.details).execute(new String[]{cityCode});
	}
}
