/*
 * Lists astro reports stored in the local database and handles delete and sync actions on them.
 * onCreate binds the list through refreshList, which resets the static selectedPosition to -1. A
 * long press sets the position through onContextItemSelected, which hands the item on to
 * onOptionsItemSelected. Both menus inflate the same menuastrolist resource, so one handler serves
 * both. Delete asks for confirmation, while update starts a ReportSyncTask without needing a
 * selection.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class DispAstroReportList extends Activity {

	/**
	 * Row chosen by the last long press, -1 when none. It is static, so every instance shares it.
	 */
	static int selectedPosition;
	static ListView listView;
	SharedPreferences preferences;

	/**
	 * Copies every report from getAllReports into a new ArrayList for the adapter; an empty table
	 * gives an empty list.
	 */
	private ArrayList<AstroReport> loadReports() {
		final HoroDbHelper horoDbHelper = new HoroDbHelper(this);
		ArrayList<AstroReport> horoReports = new ArrayList<AstroReport>();
		final List<AstroReport> orders = horoDbHelper.getAllReports();
		for (AstroReport report : orders) {
			horoReports.add(report);
		}
		return horoReports;
	}

	/**
	 * Resetting the selection first stops a row index from the old adapter from carrying over to
	 * the rebuilt list.
	 */
	final void refreshList() {
		selectedPosition = -1;
		final ArrayList<AstroReport> loadReports = loadReports();
		listView.setAdapter(new AstroReportAdapter(this, loadReports));
		listView.setOnItemClickListener(new ReportItemClickListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disp_astro_report_list);

		// The list must be found before refreshList runs, because refreshList binds the adapter
		// through the static field.
		listView = (ListView) this.findViewById(R.id.astroOrdersList);

		registerForContextMenu(listView);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Loading reports
		refreshList();
	}

	/**
	 * Stores the long-pressed position and scrolls to it, then reuses the options handler. It
	 * always returns true.
	 */
	public boolean onContextItemSelected(final MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		final int index = info.position;
		DispAstroReportList.selectedPosition = index;
		DispAstroReportList.listView.setSelection(index);
		this.onOptionsItemSelected(item);
		return true;
	}

	@Override
	public void onCreateContextMenu(final ContextMenu contextMenu,
			final View view, final ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(contextMenu, view, menuInfo);
		final int id = view.getId();
		if (id == R.id.astroOrdersList) {
			final MenuInflater menuInflater = this.getMenuInflater();
			menuInflater.inflate(R.menu.menuastrolist, contextMenu);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.menuastrolist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Show and delete need a chosen row; when selectedPosition is below 0 they only show an
		// alert.
		if ((item.getItemId() == R.id.mnuAstroShow)
				|| (item.getItemId() == R.id.mnuAstroDelete)) {
			if (selectedPosition < 0) {
				HoroscopeUtils.showAlert(
						"Please select a report from the list.",
						"Report not selected !", this);
			} else {
				AstroReport report = (AstroReport) DispAstroReportList.listView
						.getItemAtPosition(selectedPosition);
				// A null row skips the action.
				if (report != null) {
					final int reportId = report.reportId;
					switch (item.getItemId()) {
					case R.id.mnuAstroShow:
						break;
					case R.id.mnuAstroDelete:
						final AlertDialog.Builder builder = new AlertDialog.Builder(
								this);
						builder.setTitle("Delete confirmation");
						builder.setMessage("Are you sure to delete ?");
						builder.setPositiveButton("YES",
								new ReportDeleteListener(this, reportId));
						builder.setNegativeButton("NO",
								new ReportDismissListener(this));
						final AlertDialog alertDialog = builder.create();
						alertDialog.show();
						break;
					default:
						break;
					}
				}
			}
		} else if (item.getItemId() == R.id.mnuAstroUpdate) {
			// Update syncs reports whatever the selection.
			new ReportSyncTask(this).execute();
		}

		// Every item, even an unknown one, is reported as handled, so none reaches the framework's
		// handler.
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
