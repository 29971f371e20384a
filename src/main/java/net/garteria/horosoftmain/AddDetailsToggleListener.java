/*
 * Click handler that, when the time option is checked, unchecks the horary option and hides the
 * horary number input. It also hides the horary numbers layout, if there is one, and shrinks it to
 * zero width and height.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.LinearLayout;

class AddDetailsToggleListener implements View.OnClickListener {

	final AddDetailsActivity activity;
	
	AddDetailsToggleListener(AddDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// A click that leaves the time option unchecked does nothing, so the horary views keep
		// their current state.
		if (activity.timeRadio.isChecked()) {
			activity.horaryRadio.setChecked(false);
			activity.horaryNumInput.setVisibility(View.INVISIBLE);
			if (activity.horaryNumbersLayout != null) {
				activity.horaryNumbersLayout.setVisibility(View.INVISIBLE);
				// Collapse the layout so it takes no space.
				LinearLayout.LayoutParams stretchParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				stretchParams.height = 0 ;
				stretchParams.width = 0 ;
				activity.horaryNumbersLayout.setLayoutParams(stretchParams);
			}
		}

	}

}
