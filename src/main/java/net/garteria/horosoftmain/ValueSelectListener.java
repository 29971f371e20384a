/*
 * Confirm handler for two screens: after dismissing, a non-negative selection is parsed into
 * MainActivity.baseYear, and the option code picks the fragment to show.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ValueSelectListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final int[] selection;
	private final CharSequence[] items;
	private final int option;

	ValueSelectListener(MainActivity mainActivity, int[] selection,
			CharSequence[] items, int option) {
		activity = mainActivity;
		this.selection = selection;
		this.items = items;
		this.option = option;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		dialog.dismiss();
		if (selection[0] >= 0) {
			// The chosen item must be numeric text such as "1990", or parseInt throws.
			MainActivity.baseYear = (Integer.parseInt(items[selection[0]]
					.toString()));
			// Option 406 shows LalKitabChartFragment and 407 LalKitabPredictionFragment; any other
			// code still sets baseYear but leaves the screen unchanged.
			if (option == 406) {
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new LalKitabChartFragment()).commit();
			} else if (option == 407) {
				activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new LalKitabPredictionFragment())
						.commit();
			}
		}
	}

}
