/*
 * Opens the event picker when its view is clicked. The picker is a single-choice dialog whose
 * item, OK and Cancel listeners share one choice array.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;

class EventSelectListener implements View.OnClickListener{
	
	private final String[] eventNames;
	private final int[] choiceIndex;
	final NadiCoordinatesFragment eventFragment;
	
	EventSelectListener(NadiCoordinatesFragment eventFrag, String[] items, int[] cItem) {
		eventFragment = eventFrag;
		eventNames = items; choiceIndex = cItem;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(NadiCoordinatesFragment.nadiView.getContext());
		builder.setTitle("Select Event Name : ");
		// Back and outside taps cannot close the dialog, so only OK or Cancel end it.
		builder.setCancelable(false);
		builder.setNegativeButton("Cancel", new DismissDialogListener(this));
		builder.setPositiveButton("OK", new EventConfirmListener(this, choiceIndex, eventNames));
		// The item at MainActivity.nadiEventIndex starts checked, and each tap overwrites
		// choiceIndex[0].
		builder.setSingleChoiceItems(eventNames, MainActivity.nadiEventIndex, new ChoiceIndexListener(this, choiceIndex));
		builder.show();
	}
}
