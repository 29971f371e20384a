/*
 * Collects birth details for a male and then a female on one shared form. The same name, city,
 * country and date/time controls serve both people: resetMaleForm and resetFemaleForm clear them
 * and switch the heading and hint. onCreate builds the year list, restores the language radio from
 * default SharedPreferences, selects India, and disables submit when offline. When a "matchedit"
 * extra is present, it is split on "#" into the six maleX/femaleX strings, which prefill the male
 * form. submitClick validates the visible fields and starts CityCheckTask3 with this activity.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class MatchInputActivity extends Activity {
	EditText nameInput;

	EditText cityInput;
	Spinner countrySpinner;
	Button submitButton;
	Spinner daySpinner;
	Spinner monthSpinner;
	Spinner yearSpinner;
	Spinner hourSpinner;
	Spinner minuteSpinner;
	Spinner secondSpinner;

	TextView headingText;
	Button openSavedButton;

	RadioButton hindiRadio;
	RadioButton englishRadio;

	TableRow languageRow;
	/**
	 * Static and assigned in onCreate, so resetFemaleForm depends on onCreate having run first.
	 */
	static SharedPreferences prefs;

	String draftMaleName = "";
	String draftMaleCity ="";

	String draftFemaleCity ="";

	String draftFemaleName="";

	String gender = "m";

	/**
	 * Six parts of a "#"-joined match record: the name, the DOB laid out as dd?MM?yyyy?HH?mm?ss,
	 * and the "~"-separated city data (city at index 0, country at index 2), for each person.
	 */
	String maleName = "";
	String maleDob = "";
	String maleCityData = "";
	String femaleName = "";
	String femaleDob = "";
	String femaleCityData = "";

	String maleBirthDateTime;
	String femaleBirthDateTime;

	/**
	 * Both text fields are always checked, so each can flag its own error. The date is checked
	 * only when both pass.
	 */
	private boolean validateInput() {
		boolean result = true;
		if (!HoroscopeUtils.validateRequired(nameInput, 6)) {
			result = false;
		}
		if (!HoroscopeUtils.validateRequired(cityInput, 7)) {
			result = false;
		}
		if (result) {
			String ds =  daySpinner.getSelectedItem().toString();
			// The month is taken from the spinner position plus one, so the first entry gives "1"
			// whatever its label says.
			String ms =  ""+(monthSpinner.getSelectedItemPosition()+1);
			String ys =  yearSpinner.getSelectedItem().toString();

			result = HoroscopeUtils.validateDate(ds, ms, ys, this);
		}
		return result;
	}

	/**
	 * Stores the radio choice under "LangOpt" with a synchronous commit, and keeps the old value
	 * if neither radio is checked. It then hides the language row and clears the form for the
	 * second person.
	 */
	final void resetFemaleForm() {

		if (englishRadio.isChecked()){
			prefs.edit().putString("LangOpt", "ENG").commit();
		}
		if (hindiRadio.isChecked()) {
			prefs.edit().putString("LangOpt", "HIN").commit();
		}


		languageRow.setVisibility(View.GONE);

		nameInput.setText("");
		cityInput.setText("");
		daySpinner.setSelection(0);
		monthSpinner.setSelection(0);
		// Index 1 is the current year: onCreate fills the list from next year downward.
		yearSpinner.setSelection(1);
		hourSpinner.setSelection(0);
		minuteSpinner.setSelection(0);
		secondSpinner.setSelection(0);

		headingText.setText("Enter female's details :");
		nameInput.setHint("Enter female name ");
		nameInput.requestFocus();
	}

	/**
	 * Same reset as resetFemaleForm, but without touching the language preference or the language
	 * row.
	 */
	private void resetMaleForm() {
		nameInput.setText("");
		cityInput.setText("");
		daySpinner.setSelection(0);
		monthSpinner.setSelection(0);
		yearSpinner.setSelection(1);
		hourSpinner.setSelection(0);
		minuteSpinner.setSelection(0);
		secondSpinner.setSelection(0);

		headingText.setText("Enter male's details :");
		nameInput.setHint("Enter male name ");
		nameInput.requestFocus();
	}

	/**
	 * Returns at once while maleName is empty. The DOB must be at least 19 characters, because the
	 * substrings are cut before the try. Example: "05-03-1990 14:07:09" sets day position 4, month
	 * position 2, the year entry whose text is "1990", hour 14, minute 7 and second 9.
	 */
	private void fillMaleForm() {
		if(maleName.equalsIgnoreCase("")) {
			return;
		}
		nameInput.setText(maleName);
		String dob = maleDob;
		// date of birth is laid out as dd?MM?yyyy?HH?mm?ss
		String dp = dob.substring(0, 2);
		String mp = dob.substring(3, 5);
		String yp = dob.substring(6, 10);
		String hp = dob.substring(11, 13);
		String minp = dob.substring(14, 16);
		String secp = dob.substring(17, 19);
		// A parse or selection failure stops the remaining spinner updates. The city and country
		// below are still filled.
		try {

			int dpi = Integer.parseInt(dp);
			daySpinner.setSelection(dpi-1);
			int mpi = Integer.parseInt(mp);
			monthSpinner.setSelection(mpi-1);
			int ypi = Integer.parseInt(yp);
			for (int i = 0; i < yearSpinner.getCount(); i++) {
				String s = yearSpinner.getItemAtPosition(i).toString();
				if (s.equalsIgnoreCase(""+ypi)) {
					yearSpinner.setSelection(i);
					break;
				}
			}
			int hpi = Integer.parseInt(hp);
			hourSpinner.setSelection(hpi);
			int minpi = Integer.parseInt(minp);
			minuteSpinner.setSelection(minpi);
			int secpi = Integer.parseInt(secp);
			secondSpinner.setSelection(secpi);
		} catch (Exception e) {

		}
		// Needs at least three "~" parts. If no country matches case-insensitively, the country
		// selection is left unchanged.
		String[] cityData = maleCityData.split("~");
		cityInput.setText(cityData[0]);

		for (int i = 0; i < countrySpinner.getCount(); i++) {
			String s = countrySpinner.getItemAtPosition(i).toString();
			if (s.equalsIgnoreCase(cityData[2])) {
				countrySpinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Mirrors fillMaleForm using the female fields. Its early return tests maleName.
	 */
	final void fillFemaleForm() {
		if(maleName.equalsIgnoreCase("")) {
			return;
		}
		nameInput.setText(femaleName);
		String dob = femaleDob;

		String dp = dob.substring(0, 2);
		String mp = dob.substring(3, 5);
		String yp = dob.substring(6, 10);
		String hp = dob.substring(11, 13);
		String minp = dob.substring(14, 16);
		String secp = dob.substring(17, 19);
		try {

			int dpi = Integer.parseInt(dp);
			daySpinner.setSelection(dpi-1);
			int mpi = Integer.parseInt(mp);
			monthSpinner.setSelection(mpi-1);
			int ypi = Integer.parseInt(yp);
			for (int i = 0; i < yearSpinner.getCount(); i++) {
				String s = yearSpinner.getItemAtPosition(i).toString();
				if (s.equalsIgnoreCase(""+ypi)) {
					yearSpinner.setSelection(i);
					break;
				}
			}
			int hpi = Integer.parseInt(hp);
			hourSpinner.setSelection(hpi);
			int minpi = Integer.parseInt(minp);
			minuteSpinner.setSelection(minpi);
			int secpi = Integer.parseInt(secp);
			secondSpinner.setSelection(secpi);
		} catch (Exception e) {

		}
		String[] cityData = femaleCityData.split("~");
		cityInput.setText(cityData[0]);

		for (int i = 0; i < countrySpinner.getCount(); i++) {
			String s = countrySpinner.getItemAtPosition(i).toString();
			if (s.equalsIgnoreCase(cityData[2])) {
				countrySpinner.setSelection(i);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_input);

		nameInput = (EditText) this.findViewById(R.id.mHoroName);
		cityInput = (EditText) this.findViewById(R.id.mCity);
		countrySpinner = (Spinner) this.findViewById(R.id.mHoroCountry);

		submitButton = (Button) this.findViewById(R.id.mSubmit);

		headingText = (TextView) this.findViewById(R.id.mHeading);

		openSavedButton = (Button) this.findViewById(R.id.mOpenSaved);

		daySpinner = (Spinner) this.findViewById(R.id.spinAddDay);
		monthSpinner = (Spinner) this.findViewById(R.id.spinAddMonth);
		yearSpinner = (Spinner) this.findViewById(R.id.spinAddYear);
		hourSpinner = (Spinner) this.findViewById(R.id.spinAddHour);
		minuteSpinner = (Spinner) this.findViewById(R.id.spinAddMin);
		secondSpinner = (Spinner) this.findViewById(R.id.spinAddSec);

		// Clearing these makes the fillMaleForm call further down return immediately unless the
		// extra supplies a record.
		maleName = "";
		maleDob = "";
		maleCityData = "";
		femaleName = "";
		femaleDob = "";
		femaleCityData = "";

		ScrollView cv = (ScrollView)findViewById(R.id.cvMatchInputMain);
		if(cv!=null) {
			cv.setBackgroundColor(HoroscopeUtils.getPrimaryColor(MatchInputActivity.this));
		}


		try {
			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
			int firstYear = 1900;
			// There is one slot for each year from next year down to 1900. If the current year is
			// Y, the array length is Y-1898, with index 0 holding Y+1 and the last index holding
			// 1900.
			String[] yrList = new String[currentYear + 1 - firstYear + 1];
			int loc = 0;
			for (int i = (currentYear + 1); i >= firstYear; i--, loc++) {
				yrList[loc] = "" + i;
			}

			ArrayAdapter<String> yDataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, yrList);
			yDataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			yearSpinner.setAdapter(yDataAdapter);
			yearSpinner.setSelection(1);

		} catch (Exception e) {
			Toast.makeText(MatchInputActivity.this,
					"Error occured in year.", Toast.LENGTH_LONG).show();
		}

		hindiRadio = (RadioButton)this.findViewById(R.id.radioLanguageHindi);
		englishRadio = (RadioButton)this.findViewById(R.id.radioLanguageEnglish);
		languageRow = (TableRow)findViewById(R.id.trForLanguage);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// LangOpt defaults to "ENG". Any value other than "ENG" or "HIN" leaves both radios
		// unchecked.
		if(hindiRadio!=null && hindiRadio!=null && prefs!=null){
			String tempLang = prefs.getString("LangOpt", "ENG");
			if(tempLang.equalsIgnoreCase("ENG")){
				englishRadio.setChecked(true);
			}
			if(tempLang.equalsIgnoreCase("HIN")) {
				hindiRadio.setChecked(true);
			}
		}

		openSavedButton.setOnClickListener(new SavedRecordClickListener(this));

		// gender is fixed to "m" here, so only the male heading and hint branch runs.
		gender = "m";
		resetMaleForm();
		if (gender.equalsIgnoreCase("m")) {
			headingText.setText("Enter male's details :");
			nameInput.setHint("Enter male name");
		} else {
			headingText.setText("Enter female's details :");
			nameInput.setHint("Enter female name");
		}
		// Selects the first entry whose text equals "India", ignoring case. With no match, the
		// adapter's default selection stays.
		for (int i = 0; i < countrySpinner.getCount(); i++) {
			String s = countrySpinner.getItemAtPosition(i).toString();
			if (s.equalsIgnoreCase("India")) {
				countrySpinner.setSelection(i);
				break;
			}
		}

		// When offline, submit is disabled and an alert is shown.
		boolean net = HoroscopeUtils.isNetworkConnected(MatchInputActivity.this);
		if (!net) {
			HoroscopeUtils
					.showAlert(
							"Your device is not connected to internet. Please check internet connection.",
							"Internet not available !", MatchInputActivity.this);
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		fillMaleForm();

		// The "matchedit" value must split into at least six "#" parts. It is removed afterwards
		// so the same intent does not prefill again.
		Bundle b = getIntent().getExtras();
		if(b != null) {
			String editData = b.getString("matchedit");
			if(editData!=null && !editData.equals("")){

				String[] splitData = editData.split("#");

			   maleName = splitData[0];
			   maleDob = splitData[1];
			   maleCityData = splitData[2];
			   femaleName = splitData[3];
			   femaleDob = splitData[4];
			   femaleCityData = splitData[5];
			   fillMaleForm();
			   getIntent().removeExtra("matchedit");
			}
		}

	}

	/**
	 * Analytics start and stop are paired with onStart and onStop.
	 */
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
	 * The form is validated first. A CityCheckTask3 is created and run only if validation passes,
	 * and any exception doing so becomes a toast.
	 */
	public void submitClick(View v) {
		if (validateInput()) {

			try {
				CityCheckTask3 task = new CityCheckTask3(MatchInputActivity.this);
				task.execute();

			} catch (Exception e) {

				Toast.makeText(MatchInputActivity.this,
						"Failed to process. Please try again later.",
						Toast.LENGTH_LONG).show();
			}

		}
	}

}
