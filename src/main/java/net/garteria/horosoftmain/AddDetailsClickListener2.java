/*
 * When the first horary radio is tapped and checked, unchecks the second option and clears the
 * number field.
 */
package net.garteria.horosoftmain;

import android.text.InputFilter;
import android.view.View;

class AddDetailsClickListener2 implements View.OnClickListener {
	final AddDetailsActivity activity;
	AddDetailsClickListener2(AddDetailsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.horaryOneRadio.isChecked()){
			activity.horaryTwoRadio.setChecked(false);
			activity.horaryNumInput.setText("");
			// Installs a MinMaxInputFilter bounded by "1" and "249", replacing any filters set
			// before.
			activity.horaryNumInput.setFilters(new InputFilter[]{new MinMaxInputFilter("1","249")});
		}
	}

}
