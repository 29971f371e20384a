/*
 * Keeps one radio button checked in the dasha table: the clicked view's tag, set by DashaFragment
 * to the row position, is stored in DashaFragment.selectedRow and used to check that row's radio
 * button and uncheck the rest.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class RowSelectListener implements View.OnClickListener {
	private final TableLayout table;

	RowSelectListener(TableLayout table) {
		this.table = table;
	}

	@Override
	public void onClick(View view) {

		try {
			DashaFragment.selectedRow = Integer.parseInt(view.getTag()
					.toString());
			// Each table child must be a TableRow whose first child is the RadioButton; a failed
			// cast or a missing tag ends silently in the catch.
			for (int i = 0; i < table.getChildCount(); i++) {
				TableRow tr = (TableRow) table.getChildAt(i);
				RadioButton rad = (RadioButton) tr.getChildAt(0);
				if (i == DashaFragment.selectedRow)
					rad.setChecked(true);
				else
					rad.setChecked(false);
			}
		} catch (Exception e) {
		}
	}
}
