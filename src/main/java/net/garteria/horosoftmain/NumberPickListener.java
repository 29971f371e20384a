/*
 * Confirm handler for the year picker: it closes the dialog, then parses the item chosen in the
 * shared selection array as the yearly base year and shows a new YearlyFragment.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class NumberPickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final int[] selection;
	private final CharSequence[] items;

	NumberPickListener(MainActivity activity, int[] selection,
			CharSequence[] items) {
		this.activity = activity;
		this.selection = selection;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
		// A negative selection skips the update and leaves only the dismissal; the clicked button
		// index is never read.
		if (selection[0] >= 0) {
			MainActivity.yearlyBaseYear = (Integer.parseInt(items[selection[0]]
					.toString()));
			activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new YearlyFragment()).commit();
		}
	}

}
