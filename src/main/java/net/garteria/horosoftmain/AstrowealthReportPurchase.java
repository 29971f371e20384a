/*
 * Offers three report products and a trial button, and drives purchases through BillingHelper.
 * onCreate registers the three product keys, wires the radio buttons and buttons, and starts
 * billing setup with BillingSetupListener. Activity results go to the helper first. The query and
 * finish listeners are built at field initialization, before onCreate creates reportClient.
 * onDestroy disposes the helper, and the Up button returns to StartPointActivity.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garteria.horosoftmain.billing.BillingHelper;
import net.garteria.horosoftmain.billing.InventoryListener;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

public class AstrowealthReportPurchase extends android.support.v7.app.ActionBarActivity {

	private Button freeYesterdayButton;
	Button paidButton;
	BillingHelper reportClient;

	/**
	 * Static, so one value is shared by all instances and other classes reach it through the class
	 * name.
	 */
	static int purchaseState;
	static ProgressDialog progressDialog;

	/**
	 * Product keys kept as static fields; onCreate copies all three into productIds in daily,
	 * monthly, yearly order.
	 */
	static String dailyReportKey = "repdaily";
	static String monthlyReportKey = "repmonthly";
	static String yearlyReportKey = "repyearly";

	/**
	 * Raw list of product keys, cleared before filling so each of the three keys appears once.
	 */
	List productIds = new ArrayList();
	/**
	 * These listeners receive this activity at construction time, when the views and reportClient
	 * are not yet assigned.
	 */
	QueryInventoryListener purchaseListener = new ReportPurchaseQueryListener(
			this);
	InventoryListener consumeListener = new PurchaseFinishedListener(this);
	QueryInventoryListener restoreListener = new OrderDetailsQueryListener(this);

	Button dailySetupButton, monthlySetupButton, yearlySetupButton;
	TextView dailyStatusText, monthlyStatusText, yearlyStatusText;

	/**
	 * The helper gets the result first; only results it reports as not handled reach the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!reportClient.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.astrowealth_report_purchase);

		productIds.clear();
		productIds.add(dailyReportKey);
		productIds.add(monthlyReportKey);
		productIds.add(yearlyReportKey);
		// Shows the Up arrow, which onOptionsItemSelected handles as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Initializing");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);

		freeYesterdayButton = (Button) findViewById(R.id.btnAstroPurchaseFreeYesterday);
		paidButton = (Button) findViewById(R.id.btnAstroPurchasePaid);

		dailySetupButton = (Button) findViewById(R.id.btnAstroSetupdDaily);
		monthlySetupButton = (Button) findViewById(R.id.btnAstroSetupdMonthly);
		yearlySetupButton = (Button) findViewById(R.id.btnAstroSetupdYearly);

		dailyStatusText = (TextView) findViewById(R.id.txtAstroPurchaseStatusDaily);
		monthlyStatusText = (TextView) findViewById(R.id.txtAstroPurchaseStatusMonthly);
		yearlyStatusText = (TextView) findViewById(R.id.txtAstroPurchaseStatusYearly);

		// The setup buttons start disabled; BillingSetupListener or the query listeners are
		// expected to enable them.
		dailySetupButton.setEnabled(false);
		monthlySetupButton.setEnabled(false);
		yearlySetupButton.setEnabled(false);

		final RadioButton rAstroOneday = (RadioButton) findViewById(R.id.radioAstroOneday);
		final RadioButton rAstroThirtyday = (RadioButton) findViewById(R.id.radioAstroThirtyday);
		final RadioButton rAstroOneyear = (RadioButton) findViewById(R.id.radioAstroOneyear);

		// Both layouts share the color from getPrimaryColor48.
		int primaryColor48 = HoroscopeUtils.getPrimaryColor48(this);
		LinearLayout layoutAstroOne = (LinearLayout) findViewById(R.id.layoutAstroOne);
		LinearLayout layoutAstroTwo = (LinearLayout) findViewById(R.id.layoutAstroTwo);

		layoutAstroOne.setBackgroundColor(primaryColor48);
		layoutAstroTwo.setBackgroundColor(primaryColor48);

		// The one-day option starts checked. Each radio listener receives its own button first and
		// the other two after it, and the paid button's listener gets all three.
		rAstroOneday.setChecked(true);

		rAstroOneday.setOnClickListener(new OneDayRadioListener(this, rAstroOneday, rAstroThirtyday, rAstroOneyear));
		rAstroThirtyday
				.setOnClickListener(new ThirtyDaysRadioListener(this, rAstroThirtyday, rAstroOneday, rAstroOneyear));
		rAstroOneyear.setOnClickListener(new YearRadioListener(this, rAstroOneyear, rAstroOneday, rAstroThirtyday));
		freeYesterdayButton.setOnClickListener(new TrialReportClickListener(this));

		// initialize report client
		String passphrase = HoroscopeUtils.decodeText(HoroscopeUtils.getEncodedTable());
		// The helper is created with text decoded by HoroscopeUtils, then setup starts;
		// BillingSetupListener gets the outcome.
		reportClient = new BillingHelper(this, passphrase);

		reportClient.startSetup(new BillingSetupListener(this));

		paidButton.setOnClickListener(new PurchaseButtonClickListener(this, rAstroOneday, rAstroThirtyday, rAstroOneyear));

		dailySetupButton.setOnClickListener(new OneDayClickListener(this));
		monthlySetupButton.setOnClickListener(new ThirtyDaysClickListener(this));
		yearlySetupButton.setOnClickListener(new YearClickListener(this));

	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	/**
	 * Disposes the helper and clears the reference, so later code finds null rather than a
	 * disposed helper.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (reportClient != null)
			reportClient.dispose();
		reportClient = null;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {

		// Up starts StartPointActivity and finishes this screen; every other item goes to the
		// default handling.
		case android.R.id.home:
			Intent intent = new Intent(this, StartPointActivity.class);

			startActivity(intent);
			finish();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop so the analytics tracker sees when the screen is
		// visible.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
