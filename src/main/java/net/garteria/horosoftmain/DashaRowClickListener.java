/*
 * Click handler shared by every dasha row and radio button. It stores the clicked view's tag as
 * DashaFragment2.selectedRow, then checks only the matching row's radio button and unchecks all
 * the others.
 */
package net.garteria.horosoftmain;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class DashaRowClickListener implements View.OnClickListener {

	private final TableLayout tableLayout;

	DashaRowClickListener(TableLayout tl) {
		tableLayout = tl;
	}

	@Override
	public void onClick(View v) {
		try {
			DashaFragment2.selectedRow = Integer.parseInt(v.getTag().toString());
			for (int x = 0; x < tableLayout.getChildCount(); x++) {
				TableRow tr = (TableRow) tableLayout.getChildAt(x);
				// Child 0 of each row is its radio button, as built by showDashaTable.
				RadioButton cb = (RadioButton) tr.getChildAt(0);

				if (x == DashaFragment2.selectedRow)
					cb.setChecked(true);
				else
					cb.setChecked(false);

			}
		} catch (Exception e) {
		}

	}

}
