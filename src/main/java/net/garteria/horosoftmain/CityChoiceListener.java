/*
 * Takes the city picked in the list dialog, keeps the code after the last '~' of its entry, and
 * fetches that city's data with CityDataTask.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CityChoiceListener implements DialogInterface.OnClickListener {
	final CityCheckTask task;
	private final String[] cityChoices;
	CityChoiceListener(CityCheckTask task,String[] cityChoices){
		this.task = task;
		this.cityChoices = cityChoices;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Read from the list view, because which identifies the OK button, not a list row.
		int selectedPosition = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
		String cityDetail = cityChoices[selectedPosition];
		// For an entry "A~B~42", this keeps "42".
		cityDetail = cityDetail.substring(cityDetail.lastIndexOf("~")+1);
		new CityDataTask().execute(cityDetail);
	}

}
