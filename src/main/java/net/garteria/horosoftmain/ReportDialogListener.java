/*
 * OK handler for the order-success dialog. It opens StartPointActivity and finishes the
 * current-details screen, so Back does not return to it.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

class ReportDialogListener implements
		DialogInterface.OnClickListener {
	final OrderReportTask task;
	ReportDialogListener(OrderReportTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(task.details, StartPointActivity.class);
		task.details.startActivity(intent);
		task.details.finish();
	}
}
