/*
 * Click handler that dismisses the dialog held in the static PanchangResult.dialog field, whatever
 * view is clicked.
 */
package net.garteria.horosoftmain;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener
{
	final PanchangResult panchangResult;
	DismissClickListener3(PanchangResult panchangResult)
	{
		this.panchangResult = panchangResult;
	}
	@Override
	public void onClick(View v) {
			PanchangResult.dialog.dismiss();
	}
	
}
