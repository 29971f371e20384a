package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Account screen of the "I Accept" path. It stores the e-mail and password under the same
 * preferences as the no-account path, then restarts SplashScreen, which logs in with them.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		final EditText emailEdit = (EditText) findViewById(R.id.editLoginEmail);
		final EditText passEdit = (EditText) findViewById(R.id.editLoginPass);
		// Filled in with the device's Google account name.
		emailEdit.setText(HoroscopeUtils.getGoogleAccountName(this));
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Messages 4 and 5 are the login e-mail and login password ones.
				if (HoroscopeUtils.validateRequired(emailEdit, 4) && HoroscopeUtils.validateRequired(passEdit, 5)) {
					// commit() writes at once, so the values are stored before SplashScreen starts
					// and reads them. The e-mail is trimmed, but the password is kept as typed.
					PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit()
							.putString("LoginEmail", emailEdit.getText().toString().trim())
							.putString("LoginPass", passEdit.getText().toString())
							.putString("LoginStatus", "T")
							.putString("DisAccept", "F").commit();
					startActivity(new Intent(LoginActivity.this, SplashScreen.class));
					// Finished so that the back button does not return to the form.
					finish();
				}
			}
		});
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
