/*
 * Rebuilds the whole Nirayana cusp table whenever the sign-lord box changes; the new state is read
 * back from the checkbox itself.
 */
package net.garteria.horosoftmain;

import android.widget.CompoundButton;

class NirayanaSignLordCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final NirayanaCuspFragment fragment;

	NirayanaSignLordCheckListener(NirayanaCuspFragment nirCuspFrag) {
		fragment = nirCuspFrag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NirayanaCuspFragment.populateNirayanaTable();
		
	}
}
