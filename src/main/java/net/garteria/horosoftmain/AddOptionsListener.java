/*
 * Routes a choice from the add-options dialog: positions 0 and 1 both open AddDetailsActivity,
 * with 1 also passing extra "ktype" = "KPH", and position 2 opens MatchInputActivity, each
 * finishing the calling activity.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

class AddOptionsListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	AddOptionsListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent i = new Intent(activity, AddDetailsActivity.class);
			activity.startActivity(i);
			activity.finish();
		} else if (which == 1) {
			Intent i = new Intent(activity, AddDetailsActivity.class)
					.putExtra("ktype", "KPH");
			activity.startActivity(i);
			activity.finish();
		} else if (which == 2) {
			Intent i = new Intent(activity, MatchInputActivity.class);
			activity.startActivity(i);
			activity.finish();
		}
		// Runs for every position, including ones outside 0 to 2 that start nothing.
		dialog.dismiss();
	}
}
