package net.garteria.horosoftmain;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

// This will take care of click event of radio button and full row
class DashaRowClickListener2 implements View.OnClickListener {
	private final TableLayout table;

	DashaRowClickListener2(TableLayout table) {
		this.table = table;
	}

	@Override
	public void onClick(final View v) {

		try {

			// Get index of clicked row
			DashaFragment3.selectedIndex = Integer.parseInt(v.getTag().toString());

			// Table rows are always built with the radio as child 0, so the casts hold; only the
			// matching row stays checked, which gives single-choice behaviour across rows.
			for (int i = 0; i < table.getChildCount(); i++) {

				TableRow tableRow = (TableRow) table.getChildAt(i);

				// Get Radio Button component
				RadioButton radioButton = (RadioButton) tableRow.getChildAt(0);

				// Select selected radio button
				if (i == DashaFragment3.selectedIndex) {
					radioButton.setChecked(true);
				} else {
					radioButton.setChecked(false);
				}
			}

		} catch (Exception excp) {

		}
	}
}
