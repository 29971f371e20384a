/*
 * Records the tapped position of the single-choice event dialog into the one-element array shared
 * with the OK listener, which reads it later.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ChoiceIndexListener implements DialogInterface.OnClickListener{
	
	/**
	 * Kept from construction; onClick itself only writes the shared array.
	 */
	final EventSelectListener selectListener;
	private final int[] choiceIndex;
	
	ChoiceIndexListener(EventSelectListener eventSelListener, int[] cInd) {
		selectListener = eventSelListener;
		choiceIndex = cInd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		choiceIndex[0] = which;
	}
};
