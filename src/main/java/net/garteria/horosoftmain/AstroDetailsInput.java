/*
 * Collects a name, email, birth date and city, validates them, and leads to AstroCurrentDetails.
 * onCreate reads the order extras, builds the year list, preselects India and disables submit when
 * offline. submitClick runs CityCheckTask5 once validateInput passes. launchCurrentDetails
 * forwards the order values together with name, dob, cityData and email as extras, then closes
 * this screen.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class AstroDetailsInput extends Activity {

	/**
	 * Static, so each onCreate replaces it and other classes can read it through the class name.
	 */
	static SharedPreferences preferences;
	EditText nameInput, cityInput, emailInput;
	Spinner countrySpinner;
	Spinner daySpinner, monthSpinner, yearSpinner;
	Spinner hourSpinner, minuteSpinner, secondSpinner;
	TextView heading;
	Button submitButton;

	Button openSavedButton;

	/**
	 * Private and static; recreated and reconfigured on each onCreate.
	 */
	private static ProgressDialog progressDialog;
	/**
	 * Empty until assigned; launchCurrentDetails sends whatever they hold at call time, so they
	 * must be set before it runs.
	 */
	String name = "", dob = "", cityData = "";
	String reportMode, orderNumber, orderData, email;

	/**
	 * Name, city and email errors all show in one pass. The date check runs only when those pass,
	 * and it passes the month spinner's position plus one because positions start at 0, so
	 * position 0 is sent as 1. The hour, minute and second spinners are not checked.
	 */
	private boolean validateInput() {
		boolean formstate = true;
		if (!HoroscopeUtils.validateRequired(nameInput, 6))
			formstate = false;
		if (!HoroscopeUtils.validateRequired(cityInput, 7))
			formstate = false;

		emailInput.setError(null);
		if (emailInput.getText().toString().trim().length() == 0) {
			emailInput
					.setError(Html
							.fromHtml("<font color='black'>Please enter Email ID</font>"));
			formstate = false;
		}

		if (formstate) {
			if (!HoroscopeUtils.validateDate(
					daySpinner.getSelectedItem().toString(),
					(monthSpinner.getSelectedItemPosition() + 1) + "",
					yearSpinner.getSelectedItem().toString(), this))
				formstate = false;
		}

		return formstate;
	}

	/**
	 * The extra keys must match the ones AstroCurrentDetails reads in its onCreate. finish()
	 * removes this screen, so pressing back on the next screen does not return here.
	 */
	final void launchCurrentDetails() {
		Intent intent = new Intent(this, AstroCurrentDetails.class);
		intent.putExtra("reportmode", reportMode);
		intent.putExtra("ordernumber", orderNumber);
		intent.putExtra("orderdata", orderData);
		intent.putExtra("mname", name);
		intent.putExtra("mdob", dob);
		intent.putExtra("mcitydata", cityData);
		intent.putExtra("mmailid", email);

		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.astro_details_input);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("Initializing");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);

		nameInput = (EditText) findViewById(R.id.mHoroName);
		cityInput = (EditText) findViewById(R.id.mCity);
		emailInput = (EditText) findViewById(R.id.mMailID);

		countrySpinner = (Spinner) findViewById(R.id.mHoroCountry);
		submitButton = (Button) findViewById(R.id.mSubmit);
		heading = (TextView) findViewById(R.id.mHeading);

		openSavedButton = (Button) findViewById(R.id.mOpenSaved);
		daySpinner = (Spinner) findViewById(R.id.spinAddDay);
		monthSpinner = (Spinner) findViewById(R.id.spinAddMonth);
		yearSpinner = (Spinner) findViewById(R.id.spinAddYear);
		hourSpinner = (Spinner) findViewById(R.id.spinAddHour);
		minuteSpinner = (Spinner) findViewById(R.id.spinAddMin);
		secondSpinner = (Spinner) findViewById(R.id.spinAddSec);
		// The email field is prefilled from the device account name, and the user can still edit
		// it.
		emailInput.setText(HoroscopeUtils.getGoogleAccountName(this));
		// As in AstroCurrentDetails, trial mode and empty order fields hold only when no extras
		// arrive.
		reportMode = "TRIAL";
		orderNumber = "";
		orderData = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			reportMode = extras.getString("reportmode");
			orderNumber = extras.getString("ordernumber");
			orderData = extras.getString("orderdata");
		}

		ScrollView sv = (ScrollView) findViewById(R.id.cvMatchInputMain);

		if (sv != null) {
			sv.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
		}

		try {
			// year assignment
			int startYearValue = 1900;
			Calendar cal = Calendar.getInstance();
			// The list runs from next year down to 1900. For a calendar year of 2000, currentYear
			// is 2001 and elementCount is 2001 - 1900 + 1 = 102, filled in descending order.
			int currentYear = cal.get(Calendar.YEAR) + 1;
			int elementCount = (currentYear - startYearValue) + 1;
			String[] yearArray = new String[elementCount];
			int elementIterator = 0;
			for (int counter = currentYear; counter >= startYearValue; counter--) {
				yearArray[elementIterator] = "" + counter;
				elementIterator++;
			}

			ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, yearArray);
			yearAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			yearSpinner.setAdapter(yearAdapter);
			// Index 0 is next year, so selecting index 1 starts on the current year.
			yearSpinner.setSelection(1);

		} catch (Exception ex) {
			Toast.makeText(this, "Error occured in year.", Toast.LENGTH_LONG)
					.show();
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		openSavedButton.setOnClickListener(new SavedRecordClickListener2(this));

		heading.setText("Enter details :");
		nameInput.setHint("Enter name");

		// Preselects the first entry equal to India, ignoring case; if none matches, the spinner
		// keeps its default.
		for (int i = 0; i < countrySpinner.getCount(); i++) {
			if (countrySpinner.getItemAtPosition(i).toString()
					.equalsIgnoreCase("India")) {
				countrySpinner.setSelection(i);
				break;
			}
		}

		// Checked only at creation; nothing in this class enables submit again once it is
		// disabled.
		if (!HoroscopeUtils.isNetworkConnected(this)) {
			HoroscopeUtils
					.showAlert(
							"Your device is not connected to internet. Please check internet connection.",
							"Internet not available !", this);
			submitButton.setEnabled(false);
		} else
			submitButton.setEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Does nothing when validation fails, which leaves the field errors visible; exceptions from
	 * starting CityCheckTask5 show a toast.
	 */
	public void submitClick(View v) {

		if (validateInput()) {
			try {
				CityCheckTask5 cityTask = new CityCheckTask5(this);
				cityTask.execute();

			} catch (Exception ex) {
				Toast.makeText(this,
						"Failed to process. Please try again later.",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
