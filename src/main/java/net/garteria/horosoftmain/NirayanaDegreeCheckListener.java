/*
 * Rebuilds the whole Nirayana cusp table whenever the full-degree box changes; the new state is
 * read back from the checkbox itself.
 */
package net.garteria.horosoftmain;

import android.widget.CompoundButton;

class NirayanaDegreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final NirayanaCuspFragment fragment;
	
	NirayanaDegreeCheckListener(NirayanaCuspFragment nirCuspFrag) {
		fragment = nirCuspFrag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NirayanaCuspFragment.populateNirayanaTable();
		
	}
}
