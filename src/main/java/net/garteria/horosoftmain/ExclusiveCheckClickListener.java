/*
 * When the second horary option is clicked and is checked, this unchecks the first option, clears
 * the number field and replaces that field's filters with one built from "1" and "2193".
 */
package net.garteria.horosoftmain;

import android.text.InputFilter;
import android.view.View;

class ExclusiveCheckClickListener implements View.OnClickListener {

	final AddDetailsActivity activity;
	ExclusiveCheckClickListener(AddDetailsActivity addDetAct) {
		activity = addDetAct;
	}

	@Override
	public void onClick(View v) {
		if (activity.horaryTwoRadio.isChecked()) {
			activity.horaryOneRadio.setChecked(false);
			// Clearing first drops any number typed under the previous filter, which the new
			// filter would not recheck.
			activity.horaryNumInput.setText("");
			activity.horaryNumInput.setFilters(new InputFilter[]{new MinMaxInputFilter("1", "2193")});
		}
	}
}
