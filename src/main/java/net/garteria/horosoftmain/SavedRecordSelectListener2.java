/*
 * Copies the tapped saved record into the input screen: its name, its key string as cityData and
 * its dob, plus the form's trimmed email. It then launches the details screen without any web city
 * check. The records list is indexed directly because the dialog rows were built in list order.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

import java.util.List;

class SavedRecordSelectListener2 implements
		DialogInterface.OnClickListener {
	final SavedRecordClickListener2 parent;
	private final List records;

	SavedRecordSelectListener2(
			SavedRecordClickListener2 savedRecordClickListener, List records) {
		parent = savedRecordClickListener;
		this.records = records;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.input.email = parent.input.emailInput.getText()
				.toString().trim();
		parent.input.name = ((HoroscopeData) records.get(which)).getName();
		parent.input.cityData = ((HoroscopeData) records.get(which)).toKeyString();
		parent.input.dob = ((HoroscopeData) records.get(which)).getDob();
		dialog.dismiss();
		parent.input.launchCurrentDetails();
	}
}
