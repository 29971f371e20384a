/*
 * Applies a saved horoscope picked from the chooser to the match input form. In the male stage it
 * stores the record's name, key string and birth date, then resets and refills the form for the
 * female. In the female stage it stores the same fields, starts MatchResultActivity with both
 * partners' data joined by "#", and finishes the input activity.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

class SavedRecordSelectListener implements DialogInterface.OnClickListener {
	final SavedRecordClickListener owner;
	private final List matches;

	SavedRecordSelectListener(
			SavedRecordClickListener _owner, List matches) {
		owner = _owner;
		this.matches = matches;
	}

	public void onClick(DialogInterface dialog,
			final int which) {

		// which is the tapped row index, and it matches the list because the chooser entries were
		// built in list order.
		if (owner.activity.gender.equalsIgnoreCase("m")) {
			owner.activity.draftMaleName = ((HoroscopeData) matches
					.get(which)).getName();
			// The record's key string is stored in place of the city data that a web lookup would
			// supply.
			owner.activity.draftMaleCity = ((HoroscopeData) matches
					.get(which)).toKeyString();
			
			owner.activity.maleBirthDateTime = ((HoroscopeData) matches
					.get(which)).getDob();
			owner.activity.resetFemaleForm();
			owner.activity.submitButton.setText("Finish");

			owner.activity.gender = "f";

			owner.activity.fillFemaleForm();

		} else {

			owner.activity.draftFemaleName = ((HoroscopeData) matches
					.get(which)).getName();

			owner.activity.draftFemaleCity = ((HoroscopeData) matches
					.get(which)).toKeyString();
			
			owner.activity.femaleBirthDateTime = ((HoroscopeData) matches
					.get(which)).getDob();

			Intent intent = new Intent(
					owner.activity, MatchResultActivity.class);
			intent.putExtra("matchsource",
					owner.activity.draftMaleName + "#"
							+ owner.activity.maleBirthDateTime + "#" + owner.activity.draftMaleCity + "#"
							+ owner.activity.draftFemaleName + "#" + owner.activity.femaleBirthDateTime + "#" + owner.activity.draftFemaleCity
					);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		}

		// The chooser is dismissed after either branch, including after the input activity has
		// been finished.
		dialog.dismiss();
	}
}
