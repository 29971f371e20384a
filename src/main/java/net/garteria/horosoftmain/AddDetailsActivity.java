/*
 * Collects the details for a new or existing horoscope: name, gender, birth date and time, city,
 * country and language, plus a horary number when the type is "KPH". onCreate finds the views and
 * fills the year list, then branches on the intent extras. A positive "edit_id" loads a stored
 * record and pre-fills the form. Otherwise defaults come from shared preferences, and for KPH from
 * the current time. A saved-horoscope limit, read from the "horocounter" preference and compared
 * with the database count, blocks saving new entries once reached. submitClick re-checks that
 * limit, validates through validateForm, stores the language choice and starts CheckDetailsTask.
 */
package net.garteria.horosoftmain;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class AddDetailsActivity extends Activity {

	RadioButton horaryOneRadio, horaryTwoRadio, hindiRadio, englishRadio,
			maleRadio, femaleRadio;
	LinearLayout horaryLayout, horaryNumbersLayout, saveLayout;
	Button saveDefaultButton;
	Button purchaseButton;
	EditText nameInput, cityInput, horaryNumInput;
	Spinner daySpinner, monthSpinner, yearSpinner, hourSpinner, minuteSpinner,
			secondSpinner, countrySpinner;

	Button submitButton;
	TextView headingView, counterView;
	SharedPreferences preferences;
	CheckBox saveCheckBox;

	RadioButton horaryRadio, timeRadio;

	/**
	 * In this class only horoscopeType and horaryNum are assigned. horoscopeType is reset to
	 * "KUNDLI" in onCreate and replaced by a non-empty "ktype" extra; the other strings keep their
	 * empty defaults here.
	 */
	public String placeData = "", sex = "", birthDateTime = "",
			pendingGender = "", horoscopeType = "", horaryNum = "";

	/**
	 * isEditing becomes true only when a record for a positive edit_id was found, and editId then
	 * holds that id; otherwise the pair stays false/0. Both gate the save-limit checks in onCreate
	 * and submitClick.
	 */
	boolean isEditing = false;
	int editId = 0;

	boolean validateOnly = false;

	/**
	 * Must run after onCreate has looked up the four radio buttons, since each one is dereferenced
	 * here.
	 */
	private void bindChoiceListeners() {
		horaryOneRadio.setOnClickListener(new AddDetailsClickListener2(this));
		horaryTwoRadio.setOnClickListener(new ExclusiveCheckClickListener(
				this));
		horaryRadio.setOnClickListener(new AddDetailsClickListener3(this));
		timeRadio.setOnClickListener(new AddDetailsToggleListener(this));
	}

	/**
	 * Runs every required-field check instead of stopping at the first failure, so each empty
	 * field gets its own validateRequired call. The horary number is required only for type KPH in
	 * horary mode.
	 */
	private boolean validateForm() {
		boolean flag = true;

		if (!HoroscopeUtils.validateRequired(this.nameInput, 6)) {
			flag = false;
		}

		if (!HoroscopeUtils.validateRequired(this.cityInput, 7)) {
			flag = false;
		}

		if (this.horoscopeType.equalsIgnoreCase("KPH")
				&& this.horaryRadio.isChecked()) {
			if (!HoroscopeUtils.validateRequired(this.horaryNumInput, 14)) {
				flag = false;
			}
		}
		// The date is checked only when every required field passed. Day and year come from the
		// spinner text, and the month from position + 1 (position 0 gives 1). So day "31" at month
		// position 3 is passed as 31/4 to isValidDate, and a false result alerts and returns
		// false.
		if (flag) {
			int day = Integer
					.parseInt(this.daySpinner.getSelectedItem().toString());
			int month = this.monthSpinner.getSelectedItemPosition() + 1;
			int year = Integer
					.parseInt(this.yearSpinner.getSelectedItem().toString());

			if (!HoroscopeUtils.isValidDate(year, month, day)) {
				HoroscopeUtils.showAlert(
						"Date is invalid. Please review the date.",
						"Invalid Date.", this);
				return false;
			}
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		horoscopeType = "KUNDLI";
		horaryNum = "";
		isEditing = false;
		editId = 0;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		setContentView(R.layout.activity_add_details);

		nameInput = (EditText) AddDetailsActivity.this
				.findViewById(R.id.txtHoroName);
		cityInput = (EditText) AddDetailsActivity.this
				.findViewById(R.id.txtCity);
		countrySpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinHoroCountry);
		maleRadio = (RadioButton) AddDetailsActivity.this
				.findViewById(R.id.radioSexMale);
		femaleRadio = (RadioButton) AddDetailsActivity.this
				.findViewById(R.id.radioSexFemale);

		daySpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddDay);
		monthSpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddMonth);
		yearSpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddYear);

		hourSpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddHour);
		minuteSpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddMin);
		secondSpinner = (Spinner) AddDetailsActivity.this
				.findViewById(R.id.spinAddSec);
		saveDefaultButton = (Button) AddDetailsActivity.this
				.findViewById(R.id.btnSaveDefaultLocation);
		counterView = (TextView) AddDetailsActivity.this
				.findViewById(R.id.txtCounter);
		saveLayout = (LinearLayout) AddDetailsActivity.this
				.findViewById(R.id.layoutForSave);
		purchaseButton = (Button) AddDetailsActivity.this
				.findViewById(R.id.btnPurchaseHoro);

		// A missing "DEFCITY" yields an empty city, and a missing "DEFCOUNTRY" yields "India".
		String defaultCity = prefs.getString("DEFCITY", "");
		String defaultCountry = prefs.getString("DEFCOUNTRY", "India");
		purchaseButton.setOnClickListener(new AddDetailsClickListener(this));

		// findViewById returns null when the inflated layout has no such id, so the listener is
		// attached only when the button exists.
		if (saveDefaultButton != null) {
			saveDefaultButton.setOnClickListener(new SaveDefaultLocationListener(
					this, prefs));
		}

		try {
			// Years listed from next year down to 1900
			Calendar c = Calendar.getInstance();
			int thsyear = c.get(Calendar.YEAR);
			// A current year Y gives Y − 1900 + 2 slots, filled by the loop exactly: Y + 1 at
			// index 0, Y at index 1, down to 1900 last. Selecting position 1 therefore picks the
			// current year.
			String[] years = new String[(thsyear - 1900) + 2];
			int index = 0;
			for (int i = thsyear + 1; i >= 1900; i--) {
				years[index++] = String.valueOf(i);
			}

			ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, years);
			yearAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			yearSpinner.setAdapter(yearAdapter);
			yearSpinner.setSelection(1);
		} catch (Exception e) {
			Toast.makeText(this, "Error occured in year.", Toast.LENGTH_LONG)
					.show();
		}

		submitButton = (Button) findViewById(R.id.btnSubmit);
		saveCheckBox = (CheckBox) findViewById(R.id.chkSaveHoroscope);

		horaryRadio = (RadioButton) findViewById(R.id.radioAsHorary);
		timeRadio = (RadioButton) findViewById(R.id.radioAsTime);

		horaryOneRadio = (RadioButton) findViewById(R.id.radioAsHoraryOne);
		horaryTwoRadio = (RadioButton) findViewById(R.id.radioAsHoraryTwo);

		horaryLayout = (LinearLayout) findViewById(R.id.layoutForHorary);

		horaryNumbersLayout = (LinearLayout) findViewById(R.id.layoutForHoraryNumbers);
		horaryNumInput = (EditText) AddDetailsActivity.this
				.findViewById(R.id.txtHoraryNum);

		headingView = (TextView) AddDetailsActivity.this
				.findViewById(R.id.txtViewAddHeading);

		ScrollView scrV = (ScrollView) findViewById(R.id.cvAddDetailsMain);
		if (scrV != null) {
			scrV.setBackgroundColor(HoroscopeUtils
					.getPrimaryColor(AddDetailsActivity.this));
		}

		if (HoroscopeUtils.isOffline(this)) {
			submitButton.setEnabled(false);
		}

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		hindiRadio = (RadioButton) AddDetailsActivity.this
				.findViewById(R.id.radioLanguageHindi);
		englishRadio = (RadioButton) AddDetailsActivity.this
				.findViewById(R.id.radioLanguageEnglish);
		// A stored "LangOpt" other than "ENG" or "HIN" leaves both language radios as the layout
		// set them.
		if (hindiRadio != null && hindiRadio != null && this.preferences != null) {
			String langOpt = this.preferences.getString("LangOpt", "ENG");
			if (langOpt.equalsIgnoreCase("ENG")) {
				englishRadio.setChecked(true);
			}
			if (langOpt.equalsIgnoreCase("HIN")) {
				hindiRadio.setChecked(true);
			}
		}

		bindChoiceListeners();

		Bundle extras = getIntent().getExtras();
		String ktype, country = "";
		if (extras != null) {
			// Only an id above zero switches to edit mode; a missing extra reads as 0.
			int id = extras.getInt("edit_id", 0);

			ktype = extras.getString("ktype");
			if (ktype != null && !ktype.equalsIgnoreCase("")) {
				this.horoscopeType = ktype;
			}

			if (id > 0) {
				editId = id;
				HoroDbHelper helper = new HoroDbHelper(this);
				HoroscopeData dt = helper.getHoroscope(editId);

				if (dt != null) {
					nameInput.setText(dt.getName());

					// Any sex value not starting with "M" is shown as female.
					if (dt.getSex().startsWith("M")) {
						maleRadio.setChecked(true);
						femaleRadio.setChecked(false);
					} else {
						maleRadio.setChecked(false);
						femaleRadio.setChecked(true);
					}

					// Stored as dd?mm?yyyy?hh?mm?ss
					String dob = dt.getDob();
					// Fixed offsets take two-digit day, month, hour, minute and second and a
					// four-digit year, skipping the one-character separators at 2, 5, 10, 13 and
					// 16. The string must hold at least 19 characters.
					String day = dob.substring(0, 2);
					String mnth = dob.substring(3, 5);
					String year = dob.substring(6, 10);

					String hour = dob.substring(11, 13);

					String min = dob.substring(14, 16);

					String sec = dob.substring(17, 19);

					// Day and month spinners are indexed from 1 (value − 1), while hour, minute
					// and second are used directly as indexes starting at 0. The year is found by
					// text because its index depends on the current year. A parse failure leaves
					// the remaining spinners unchanged.
					try {
						int x = Integer.parseInt(day);
						daySpinner.setSelection(x - 1);

						x = Integer.parseInt(mnth);
						monthSpinner.setSelection(x - 1);

						x = Integer.parseInt(year);
						for (int i = 0; i < yearSpinner.getCount(); i++) {
							String yra = yearSpinner.getItemAtPosition(i)
									.toString();
							if (yra.equalsIgnoreCase(String.valueOf(x))) {
								yearSpinner.setSelection(i);
								break;
							}
						}

						x = Integer.parseInt(hour);
						hourSpinner.setSelection(x);
						x = Integer.parseInt(min);
						minuteSpinner.setSelection(x);
						x = Integer.parseInt(sec);
						secondSpinner.setSelection(x);
					} catch (Exception e) {

					}

					// Element 0 of the "~"-separated key is the city and element 2 is the country,
					// which is applied after the branches end.
					String key = dt.toKeyString();
					String[] keys = key.split("~");

					cityInput.setText(keys[0]);
					country = keys[2];
					// Editing updates the existing record, so the save checkbox is cleared and
					// hidden along with its layout.
					submitButton.setText("Update");
					saveCheckBox.setChecked(false);
					saveCheckBox.setVisibility(View.INVISIBLE);
					saveLayout.setVisibility(View.INVISIBLE);

					isEditing = true;
				} else {
					isEditing = false;
					editId = 0;
				}

				if (horoscopeType.equalsIgnoreCase("KPH")) {
					setTitle("Edit horrary details");
					headingView.setText("Edit horrary details");

					try {
						if (dt != null) {
							// First character is the number prefix, the rest is the horary number
							String hNum = dt.getHoraryNum();
							// "NO" changes nothing, "1" selects time mode and "2" also changes
							// nothing. Any other value is a one-character prefix plus the number:
							// "0125" checks horaryOneRadio and fills "125", and a "9" prefix
							// checks horaryTwoRadio instead.
							if (!hNum.equalsIgnoreCase("NO")) {
								if (hNum.equalsIgnoreCase("1")) {
									timeRadio.setChecked(true);
								} else if (hNum.equalsIgnoreCase("2")) {

								} else {
									horaryRadio.setChecked(true);
									horaryNumInput.setText(hNum.substring(1));

									String t = hNum.substring(0, 1);
									if (t.equalsIgnoreCase("0")) {
										horaryOneRadio.setChecked(true);
									} else if (t.equalsIgnoreCase("9")) {
										horaryTwoRadio.setChecked(true);
									}

									horaryLayout.setVisibility(View.VISIBLE);
									horaryNumbersLayout
											.setVisibility(View.VISIBLE);

									LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									// Indents the horary number row 50 pixels from the left, the
									// same as in the new-KPH branch.
									lprms.setMargins(50, 0, 0, 0);

									horaryNumbersLayout.setLayoutParams(lprms);
									horaryNumInput
											.setFilters(new InputFilter[] { new MinMaxInputFilter(
													"1", "249") });

								}

							}
							// Set once the record exists, whatever the stored horary value was.
							isEditing = true;
						} else {
							isEditing = false;
							editId = 0;
						}
					} catch (Exception e) {

					}
				} else if (horoscopeType.equalsIgnoreCase("KUNDLI")) {
					horaryLayout.setVisibility(View.GONE);
					setTitle("Edit horoscope details");
					headingView.setText("Edit horoscope details");
				}
			} else {
				// A new record starts from the default city, with the save option shown.
				cityInput.setText(defaultCity);

				saveLayout.setVisibility(View.VISIBLE);
				if (horoscopeType.equalsIgnoreCase("KPH")) {
					setTitle("Add horrary details");
					headingView.setText("Add horrary details");
					horaryLayout.setVisibility(View.VISIBLE);
					// A new horary query is pre-filled with the current date and time instead of a
					// birth time.
					Calendar c = Calendar.getInstance();

					int dayOfMonth = c.get(Calendar.DATE);
					daySpinner.setSelection(dayOfMonth - 1);

					int month = c.get(Calendar.MONTH) + 1;
					monthSpinner.setSelection(month - 1);

					int year = c.get(Calendar.YEAR);
					for (int i = 0; i < yearSpinner.getCount(); i++) {
						String yra = yearSpinner.getItemAtPosition(i)
								.toString();
						if (yra.equalsIgnoreCase(String.valueOf(year))) {
							yearSpinner.setSelection(i);
							break;
						}
					}

					int amPm = c.get(Calendar.AM_PM);

					// Calendar.HOUR runs from 0 to 11, and Calendar.PM means afternoon. Adding
					// 12 gives a 0 to 23 index, so 3 PM becomes 15.
					int currentHour = c.get(Calendar.HOUR);
					if (currentHour < 12 && amPm == Calendar.PM) {
						currentHour += 12;
					}
					hourSpinner.setSelection(currentHour);

					int currentMinute = c.get(Calendar.MINUTE);
					minuteSpinner.setSelection(currentMinute);

					int currentSecond = c.get(Calendar.SECOND);
					secondSpinner.setSelection(currentSecond);

					// The new-KPH form starts in horary mode with the first prefix option checked
					// and saving unchecked.
					horaryRadio.setChecked(true);
					horaryLayout.setVisibility(View.VISIBLE);
					horaryNumbersLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					lprms.setMargins(50, 0, 0, 0);
					horaryNumbersLayout.setLayoutParams(lprms);
					horaryOneRadio.setChecked(true);
					saveCheckBox.setChecked(false);
					horaryNumInput.setFilters(new InputFilter[] { new MinMaxInputFilter(
							"1", "249") });
					country = defaultCountry;
				} else {
					horaryLayout.setVisibility(View.GONE);
					setTitle("Add horoscope details");
					headingView.setText("Add horoscope details");
					horaryLayout.setVisibility(View.GONE);
					country = defaultCountry;
				}
			}
		} else {
			cityInput.setText(defaultCity);
			setTitle("Add horoscope details");
			headingView.setText("Add horoscope details");
			horaryLayout.setVisibility(View.GONE);
			country = defaultCountry;
		}
		// An empty stored country falls back to "India". The case-insensitive search leaves the
		// spinner at its default when no entry matches.
		if (country.equals(""))
			country = "India";
		for (int i = 0; i < countrySpinner.getCount(); i++) {
			String sp = countrySpinner.getItemAtPosition(i).toString();
			if (sp.equalsIgnoreCase(country)) {
				countrySpinner.setSelection(i);
				break;
			}
		}

		// This check runs after the earlier isOffline one and sets the final state: a connected
		// device re-enables submit even if that earlier check disabled it.
		if (!HoroscopeUtils.isNetworkConnected(this)) {
			HoroscopeUtils
					.showAlert(
							"Your device is not connected to internet. Please check internet connection.",
							"Internet not available !", this);
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}

		// "horocounter" is stored as a string, and a missing value means a limit of 5.
		// Integer.parseInt throws if the stored value is not numeric.
		int count = new HoroDbHelper(this).getHoroscopeCount();
		int maxcount = Integer.parseInt(prefs
				.getString("horocounter", "5"));

		counterView.setText("Saved Horoscopes limit : " + count + "/"
				+ maxcount);
		// A limit of exactly 1 hides the counter and purchase button and disables saving
		// altogether.
		if (maxcount == 1) {
			counterView.setVisibility(View.GONE);
			purchaseButton.setVisibility(View.GONE);
			saveCheckBox.setChecked(false);
			saveCheckBox.setEnabled(false);
		}

		// Applies only to new entries once the count has reached the limit. The form can still be
		// submitted for viewing, but saving is disabled and the notice is shown instead.
		// removeAllViews clears the container first, so repeated creation does not stack notices.
		if (count >= maxcount && !isEditing && editId <= 0) {
			LinearLayout myLayOut = (LinearLayout) findViewById(R.id.layoutMoreThanFive);
			saveLayout.setVisibility(View.VISIBLE);
			if (myLayOut != null) {
				saveCheckBox.setChecked(false);
				saveCheckBox.setEnabled(false);
				saveCheckBox.setVisibility(View.GONE);
				counterView.setVisibility(View.GONE);
				myLayOut.setVisibility(View.VISIBLE);
				myLayOut.removeAllViews();

				TableLayout tbLayout = new TableLayout(this);
				tbLayout.setStretchAllColumns(false);

				tbLayout.setColumnShrinkable(0, true);
				tbLayout.removeAllViews();

				TableRow rw = new TableRow(this);

				TextView subText = new TextView(this);
				subText.setText("Horoscope save limit exceeded ! You can only view this horoscope. If you want to save, delete an existing horoscope or purchase additional horoscopes.");
				subText.setSingleLine(false);
				subText.setTextColor(Color.WHITE);
				subText.setTypeface(null, Typeface.BOLD);
				subText.setPadding(5, 5, 5, 5);
				subText.setGravity(Gravity.LEFT);
				subText.setTextSize(20f);
				rw.addView(subText);
				tbLayout.addView(rw);

				myLayOut.addView(tbLayout);

			}
		}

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

	@SuppressLint("DefaultLocale")
	public void submitClick(View view) {

		SharedPreferences sprefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		int count = new HoroDbHelper(this).getHoroscopeCount();
		int maxcount = Integer.parseInt(sprefs
				.getString("horocounter", "5"));
		if (count >= maxcount && saveCheckBox.isChecked() && !isEditing
				&& editId <= 0) {
			HoroscopeUtils
					.showAlert(
							"Sorry! Horoscope save limit exceeded. Purchase more horoscopes for further saving.",
							"Error in adding horoscope.", this);
			return;
		}

		submitButton.setEnabled(false);
		submitButton.setClickable(false);
		if (validateForm()) {
			try {

				// The language choice is stored with commit before the task starts. Each checked
				// radio writes its own value.
				if (englishRadio.isChecked()) {
					preferences.edit().putString("LangOpt", "ENG").commit();
				}
				if (hindiRadio.isChecked()) {
					preferences.edit().putString("LangOpt", "HIN").commit();
				}

				// An exception while starting the task shows a toast instead of leaving the
				// activity.
				new CheckDetailsTask(AddDetailsActivity.this)
						.execute();

			} catch (Exception e) {
				Toast.makeText(this,
						"Failed to add horoscope. Please try again later.",
						Toast.LENGTH_LONG).show();
			}

		}
		submitButton.setEnabled(true);
		submitButton.setClickable(true);
	}

}
