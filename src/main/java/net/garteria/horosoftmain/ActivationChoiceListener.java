/*
 * Handles the OK press on a single-choice list dialog. It reads the checked row, clears the
 * activity's place data, and starts a SaveHoroscopeTask with the text after the last "~" of the
 * matching entry.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ActivationChoiceListener implements DialogInterface.OnClickListener
{
	final CheckDetailsTask holder;
	private final String[] codes;

	ActivationChoiceListener(CheckDetailsTask holder, final String[] list)
	{
		this.holder = holder;
		this.codes = list;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
		// The checked row is read from the dialog's list view; the which argument of the OK button
		// is not a row index.
		int selectedIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();

		holder.activity.placeData = "";

		// Only the text after the last "~" is sent, so an entry "A~B~42" yields "42". An entry
		// with no "~" gives lastIndexOf -1, and the whole string is used.
		String selectedCode = this.codes[selectedIndex].substring(this.codes[selectedIndex].lastIndexOf("~") + 1);

		new SaveHoroscopeTask(this.holder.activity).execute(new String[] { selectedCode });
	}
}
