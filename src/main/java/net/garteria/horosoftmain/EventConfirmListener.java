/*
 * Applies the event chosen in the dialog when OK is tapped. It reads the position stored by the
 * choice listener and either reports that nothing changed or switches the Nadi heading and chart
 * to that event.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.widget.Toast;

class EventConfirmListener implements DialogInterface.OnClickListener {
	final EventSelectListener selectListener;
	private final String[] eventNames;
	private final int[] choiceIndex;

	EventConfirmListener(EventSelectListener eventSelListener, int[] index, String[] items) {
		selectListener = eventSelListener;
		choiceIndex = index;
		eventNames = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// A negative stored position counts as no choice. Otherwise the array holds whatever was
		// last written into it, which may come from an earlier opening of the dialog.
		if (choiceIndex[0] >= 0) {
			if (MainActivity.nadiEventIndex == choiceIndex[0])
				Toast.makeText(NadiCoordinatesFragment.nadiView.getContext(), "Already selected.",
						Toast.LENGTH_SHORT).show();
			else {
				// The index is stored first because the heading text and the chart refill both
				// read it back from MainActivity.
				MainActivity.nadiEventIndex = choiceIndex[0];
				NadiCoordinatesFragment.headingText.setText(eventNames[MainActivity.nadiEventIndex]);
				MainActivity.fillChartTable(eventNames[MainActivity.nadiEventIndex],
						NadiCoordinatesFragment.positionTable, NadiCoordinatesFragment.nadiView);
			}
		} else
			Toast.makeText(NadiCoordinatesFragment.nadiView.getContext(), "No item selected.",
					Toast.LENGTH_SHORT).show();
	}
};
