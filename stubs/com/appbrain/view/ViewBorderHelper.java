// Stand-in for AppBrain's ViewBorderHelper: draws a light frame over a view while it is highlighted.
package com.appbrain.view;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewBorderHelper {

	private final View view;

	public ViewBorderHelper(View view) {
		this.view = view;
	}

	public void setHighlighted(boolean highlighted) {
		if (highlighted) {
			GradientDrawable frame = new GradientDrawable();
			frame.setColor(0x33ffffff);
			frame.setStroke(Math.round(2 * view.getResources().getDisplayMetrics().density), 0xccffffff);
			view.setForeground(frame);
		} else {
			view.setForeground(null);
		}
	}
}
