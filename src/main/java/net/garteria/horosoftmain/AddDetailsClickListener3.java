/*
 * Handles a tap on the horary option. Only when that radio button is checked does it select the
 * first horary choice, clear the second horary choice and the time choice, and reveal the horary
 * number input and, if present, its numbers row.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.LinearLayout;

class AddDetailsClickListener3 implements View.OnClickListener {
	
	final AddDetailsActivity activity;
	
	AddDetailsClickListener3(AddDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.horaryRadio.isChecked()) {
			activity.horaryOneRadio.setChecked(true);
			activity.horaryTwoRadio.setChecked(false);
			activity.timeRadio.setChecked(false);
			activity.horaryNumInput.setVisibility(View.VISIBLE);
			if ( activity.horaryNumbersLayout != null) {
				activity.horaryNumbersLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams horly2Param = new LinearLayout.LayoutParams(
		                LinearLayout.LayoutParams.WRAP_CONTENT,
		                LinearLayout.LayoutParams.WRAP_CONTENT);
				// This replaces any earlier layout params of the numbers row with wrap-content
				// ones, and the 50 is a left margin in pixels.
				horly2Param.setMargins(50, 0, 0, 0);
				activity.horaryNumbersLayout.setLayoutParams(horly2Param);
			}
		}
	}
}
