/*
 * Rebuilds the whole planetary position table whenever the full-degree box changes; the new state
 * is read back from the checkbox itself.
 */
package net.garteria.horosoftmain;

import android.widget.CompoundButton;

class PlanetaryDegreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PlanetaryPositionFragment fragment;
	
	PlanetaryDegreeCheckListener(PlanetaryPositionFragment pposFrag) {
		fragment = pposFrag;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PlanetaryPositionFragment.populatePlanetaryTable();
		
	}
}
