/*
 * OK handler for the city-choice dialog. It reads the checked row, takes the id after the last "~"
 * of the matching full entry ("Springfield~123" gives "123"), and starts CityDataTask6 with that
 * id for the same input screen.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class CityChoiceListener6 implements DialogInterface.OnClickListener {
	final CityCheckTask5 task;
	private final String[] cityNames;

	CityChoiceListener6(CityCheckTask5 task,
			String[] cityNames) {
		this.task = task;
		this.cityNames = cityNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ListView lw = ((AlertDialog) dialog).getListView();
		int selectedIndex = lw.getCheckedItemPosition();
		// the city id follows the last '~' of the entry
		String cityCode = cityNames[selectedIndex]
				.substring(cityNames[selectedIndex]
						.lastIndexOf("~") + 1);

		CityDataTask6 cityTask = new CityDataTask6(task.input);
		cityTask.execute(new String[]{cityCode});
	}
}
