/*
 * Collects the current city and a report date for a person whose birth details come from the
 * previous screen, then sends an order request built from them. onCreate reads the order and birth
 * extras, fills the city and country from birthCityData, and starts BillingHelper setup.
 * submitClick either reuses the birth place directly or validates the form and runs
 * CityCheckTask4. sendReportRequest packs device, order and person data into one string joined by
 * '~~~' and hands it to OrderReportTask. fetchReport shows the shared dialog and starts an
 * inventory query answered by responseListener.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import net.garteria.horosoftmain.billing.BillingHelper;
import net.garteria.horosoftmain.billing.ConsumeFinishedListener;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

public class AstroCurrentDetails extends Activity {

	/**
	 * Static, so the value set by the most recent onCreate is the one any class in the package
	 * sees through the class name.
	 */
	static SharedPreferences preferences;
	/**
	 * Static and replaced on every onCreate; fetchReport shows it, and code outside this class can
	 * reach it through the class name.
	 */
	static ProgressDialog progressDialog;
	TextView heading;
	/**
	 * Defaults only; onCreate replaces them from the intent extras whenever a bundle exists, and a
	 * missing key then yields null.
	 */
	String name = "", dob = "", birthCityData = "";
	Button submitButton;

	Button reportDateButton;
	CheckBox sameAsBirthCheckBox;
	BillingHelper reportClient;
	String reportMode, orderNumber, orderData, email;

	EditText cityInput;
	EditText reportDateInput;
	Spinner countrySpinner;
	String countryCode;
	/**
	 * Starts as a copy of birthCityData; submitClick resets it to the birth data before sending
	 * when the checkbox is ticked.
	 */
	String currentCityData;
	/**
	 * Both listeners hold this activity; responseListener is the one handed to queryInventoryAsync
	 * in fetchReport.
	 */
	ConsumeFinishedListener taskListener = new DismissDialogCallback(this);
	QueryInventoryListener responseListener = new AstroInventoryListener(this);

	DatePickerDialog.OnDateSetListener dateSetListener;

	/**
	 * Runs every check even after one fails, so all field errors show at once. The date field is
	 * only checked for being non-empty after trimming, and its old error is cleared first so a
	 * corrected field loses the message.
	 */
	private boolean validateInput() {
		boolean formState = true;
		if (!HoroscopeUtils.validateRequired(cityInput, 7))
			formState = false;
		String text = reportDateInput.getText().toString().trim();
		reportDateInput.setError(null);
		if (text.length() == 0) {
			reportDateInput.setError(Html
					.fromHtml("<font color='black'>Please select report date first</font>"));
			formState = false;
		}

		return formState;
	}

	/**
	 * Calls flagEndAsync on the helper before showing the dialog and starting a new inventory
	 * query; responseListener receives the query result.
	 */
	final void fetchReport() {
		reportClient.flagEndAsync();
		progressDialog.show();
		reportClient.queryInventoryAsync(responseListener);
	}

	/**
	 * A null line number becomes an empty string, so that slot in the key never holds the text
	 * null.
	 */
	final void sendReportRequest() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = "";
		if (telephonyManager.getLine1Number() != null)
			phoneNumber = telephonyManager.getLine1Number();

		Calendar cal = Calendar.getInstance();
		// Calendar.HOUR runs 0 to 11, so PM hours get 12 added for a 24-hour clock: 3 PM gives
		// HOUR 3 with AM_PM set to PM, hence 15, and noon gives 0 plus 12, hence 12.
		int ampm = cal.get(Calendar.AM_PM);
		int hour = cal.get(Calendar.HOUR);
		if ((hour < 12) && (ampm == Calendar.PM))
			hour = hour + 12;
		String date = "";
		// Day and time parts are zero-padded to two digits and the year to four digits. The month
		// is passed 1-based because Calendar.MONTH is 0-based. Day 5 at 3:07:09 PM gives
		// 05/abbr/yyyy 15:07:09.
		date = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH));
		date = date
				+ "/"
				+ HoroscopeUtils.getMonthAbbr(cal.get(Calendar.MONTH) + 1)
				+ "/" + String.format("%04d", cal.get(Calendar.YEAR));
		date = date + " " + String.format("%02d", hour) + ":"
				+ String.format("%02d", cal.get(Calendar.MINUTE)) + ":"
				+ String.format("%02d", cal.get(Calendar.SECOND));
		String androidId = HoroscopeUtils.getAndroidId(this);
		// Fields are joined with ~~~ in a fixed order, so reordering or adding a field changes the
		// string OrderReportTask receives; a null field appears as the text null.
		String uniqueKey = androidId + "~~~" + phoneNumber + "~~~" + reportMode
				+ "~~~" + date + "~~~" + dob;
		uniqueKey = uniqueKey + "~~~" + birthCityData + "~~~" + countryCode
				+ "~~~" + name + "~~~" + email + "~~~" + currentCityData;

		// The task gets three parameters in this order: the joined key, the order number and the
		// order data.
		String[] myTaskParams = { uniqueKey, orderNumber, orderData };
		OrderReportTask orderReportTask = new OrderReportTask(this);
		orderReportTask.execute(myTaskParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.astro_current_details);

		// Recreated on every onCreate and stored in the static field, replacing any dialog from an
		// earlier instance.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Initializing");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);

		cityInput = (EditText) findViewById(R.id.mCity);
		reportDateInput = (EditText) findViewById(R.id.mReportDate);

		countrySpinner = (Spinner) findViewById(R.id.mHoroCountry);
		submitButton = (Button) findViewById(R.id.mSubmit);
		heading = (TextView) findViewById(R.id.mHeading);

		sameAsBirthCheckBox = (CheckBox) findViewById(R.id.chkAstroSameAsBirth);

		reportDateButton = (Button) findViewById(R.id.mbtnReportDate);

		// Trial mode with empty order fields is kept only when no extras arrive; if a bundle
		// exists, each getString overwrites its default, giving null for a missing key.
		reportMode = "TRIAL";
		orderNumber = "";
		orderData = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			reportMode = extras.getString("reportmode");
			orderNumber = extras.getString("ordernumber");
			orderData = extras.getString("orderdata");
			name = extras.getString("mname");
			dob = extras.getString("mdob");
			birthCityData = extras.getString("mcitydata");
			email = extras.getString("mmailid");
		}

		dateSetListener = new OrderDateSetListener(this);

		// initialize report client
		String passphrase = HoroscopeUtils.decodeText(HoroscopeUtils
				.getEncodedTable());
		// The helper is built with text decoded by HoroscopeUtils, and setup starts at once;
		// BillingSetupListener2 receives the setup result.
		reportClient = new BillingHelper(this, passphrase);
		reportClient.startSetup(new BillingSetupListener2(this));

		sameAsBirthCheckBox
				.setOnCheckedChangeListener(new CityCheckedListener(this));

		reportDateButton.setOnClickListener(new DateButtonClickListener(this));
		// end date button

		ScrollView sv = (ScrollView) findViewById(R.id.cvMatchInputMain);

		if (sv != null) {
			sv.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		heading.setText("Enter details :");

		// Connectivity is checked only once, here; if the device is offline at launch, nothing in
		// this class enables submit again.
		if (HoroscopeUtils.isNetworkConnected(this))
			submitButton.setEnabled(true);
		else {
			HoroscopeUtils
					.showAlert(
							"Your device is not connected to internet. Please check internet connection.",
							"Internet not available !", this);
			submitButton.setEnabled(false);
		}

		// birth city
		currentCityData = birthCityData;
		countrySpinner.setEnabled(false);
		cityInput.setEnabled(false);
		// The -1 limit keeps trailing empty fields, so a~b~ still yields three entries. The data
		// needs at least three ~-separated fields: index 0 is shown as the city and index 2 is
		// used as the country name.
		String[] place = birthCityData.split("~", -1);
		cityInput.setText(place[0]);
		String countryName = place[2];

		// An empty country name skips the search; otherwise the first case-insensitive match is
		// selected, and with no match the spinner keeps its default.
		if (!countryName.equals("")) {
			for (int i = 0; i < countrySpinner.getCount(); i++) {
				if (countrySpinner.getItemAtPosition(i).toString()
						.equalsIgnoreCase(countryName)) {
					countrySpinner.setSelection(i);
					break;
				}
			}
		}

	}

	/**
	 * Returns true without adding items, so this activity contributes no menu entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// activityStart here and activityStop in onStop are paired so the analytics tracker sees
		// when the screen is visible.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

	public void submitClick(View v) {
		// With the checkbox ticked, city validation and the city lookup task are skipped: only the
		// report date is required, and the birth data is sent as the current city.
		if (sameAsBirthCheckBox.isChecked()) {
			reportDateInput.setError(null);
			String text = reportDateInput.getText().toString().trim();
			if (text.length() == 0) {
				reportDateInput
						.setError(Html
								.fromHtml("<font color='black'>Please select report date.</font>"));
			} else {
				currentCityData = birthCityData;
				sendReportRequest();
			}
		} else if (validateInput()) {

			// Only exceptions thrown while creating or starting the task are caught here; errors
			// inside the task's own work do not reach this handler.
			try {
				CityCheckTask4 cityTask = new CityCheckTask4(this);
				cityTask.execute();
			} catch (Exception ex) {
				Toast.makeText(this,
						"Failed to process. Please try again later.",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
