/*
 * Button click handler that dismisses whatever dialog MainActivity's static dialog field holds
 * when clicked.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final MainActivity activity;

	DialogDismissListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		MainActivity.dialog.dismiss();

	}
}
