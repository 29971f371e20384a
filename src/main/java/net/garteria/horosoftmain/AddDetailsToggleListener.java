package net.garteria.horosoftmain;

import android.view.View;
import android.widget.LinearLayout;

/**
 * When the time option is checked, this unchecks the horary option and hides its inputs.
 */
class AddDetailsToggleListener implements View.OnClickListener {

	final AddDetailsActivity parentBox;
	
	AddDetailsToggleListener(AddDetailsActivity sb) {
		parentBox = sb ;
	}

	@Override
	public void onClick(View v) {

		if (parentBox.timeRadio.isChecked()) {
			parentBox.horaryRadio.setChecked(false);
			parentBox.horaryNumInput.setVisibility(View.INVISIBLE);
			if (parentBox.horaryNumbersLayout != null) {
				parentBox.horaryNumbersLayout.setVisibility(View.INVISIBLE);
				// Collapse the layout so it takes no space.
				LinearLayout.LayoutParams stretchParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// A zero size makes the hidden layout take no room, unlike INVISIBLE alone.
				stretchParams.height = 0 ;
				stretchParams.width = 0 ;
				parentBox.horaryNumbersLayout.setLayoutParams(stretchParams);
			}
		}

	}

}
