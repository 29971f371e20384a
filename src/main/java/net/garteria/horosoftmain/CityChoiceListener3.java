/*
 * Handles OK in the city chooser: it reads the checked row, takes the code after the last "~" of
 * the matching raw entry, and starts CityIdTask with that code on the same input activity.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class CityChoiceListener3 implements DialogInterface.OnClickListener {
	final CityCheckTask3 owner;
	private final String[] cityNames;

	CityChoiceListener3(CityCheckTask3 _owner,
			String[] cities) {
		owner = _owner;
		cityNames = cities;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		final ListView lw = ((AlertDialog) dialog)
				.getListView();
		final int selectedIndex = lw
				.getCheckedItemPosition();
		String cityCode = cityNames[selectedIndex]
				.substring(cityNames[selectedIndex]
						.lastIndexOf("~") + 1);

		new CityIdTask(
				owner.activity)
				.execute(new String[] { cityCode });
	}
}
