/*
 * Rebuilds the whole planetary position table whenever the sign-lord box changes; the new state is
 * read back from the checkbox itself.
 */
package net.garteria.horosoftmain;

import android.widget.CompoundButton;

class PlanetarySignLordCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PlanetaryPositionFragment fragment;
	
	PlanetarySignLordCheckListener(PlanetaryPositionFragment pposFrag) {
		fragment = pposFrag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PlanetaryPositionFragment.populatePlanetaryTable();
		
	}
}
