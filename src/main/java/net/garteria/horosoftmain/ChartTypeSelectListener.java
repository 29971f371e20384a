package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ChartTypeSelectListener implements DialogInterface.OnClickListener{
	private final int[] index;
	final ChartTypeClickListener owner;

	ChartTypeSelectListener(ChartTypeClickListener owner, int[] is) {
		this.owner = owner;
		this.index = is;
	}

	@Override
	public void onClick(DialogInterface device, int position) {
		index[0]=position;
	}
}
