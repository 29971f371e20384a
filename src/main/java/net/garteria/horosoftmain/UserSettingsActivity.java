/*
 * Builds the settings screen from R.xml.activity_user_settings and reports screen start and stop
 * to analytics. It attaches a click listener to each of the eight action entries and a change
 * listener to each of the five list options. The current activity is kept in the static
 * activityContext, which is overwritten each time the screen is created.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.analytics.tracking.android.EasyTracker;

public class UserSettingsActivity extends PreferenceActivity{

	static Context activityContext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		activityContext = this;


		addPreferencesFromResource(R.xml.activity_user_settings);

		// Each key must exist in the preference XML, because findPreference returns null for an
		// unknown key and the listener call below would then throw.
		Preference rateApp = findPreference("rateApp");
		Preference partnerSite = findPreference("astrowealth");
		Preference disclaimer = findPreference("disclaimer");
		Preference aboutUs = findPreference("aboutus");
		Preference share = findPreference("share");
		Preference checkVersion = findPreference("checkversion");
		Preference checkDeviceId = findPreference("checkdevid");
		Preference privacyPolicy = findPreference("privacy_policy");
		
		share.setOnPreferenceClickListener(new ShareClickListener(this));
		partnerSite.setOnPreferenceClickListener(new PartnerSiteClickListener(this));
		disclaimer.setOnPreferenceClickListener(new DisclaimerClickListener(this));
		checkVersion.setOnPreferenceClickListener(new VersionCheckClickListener(this));
		checkDeviceId.setOnPreferenceClickListener(new DeviceIdClickListener(this));
		aboutUs.setOnPreferenceClickListener(new AboutUsClickListener(this));
		privacyPolicy.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
		rateApp.setOnPreferenceClickListener(new RateAppClickListener(this));
		
		// Each list follows the same three steps: default, summary, then listener, so the summary
		// shows the value present when the screen opened.
		final ListPreference ayan = (ListPreference)findPreference("AyanOpt");
		// A list with no stored value is set to its first entry, so getEntry is not null and the
		// summary does not read "Current : null".
		if(ayan.getValue() == null){ayan.setValueIndex(0);}
		ayan.setSummary("Current : "+ayan.getEntry());
        ayan.setOnPreferenceChangeListener(new ListPreferenceChangeListener(this, ayan));
		
        final ListPreference rahu = (ListPreference)findPreference("RahuOpt");
 		if(rahu.getValue() == null){rahu.setValueIndex(0);}
 		rahu.setSummary("Current : "+rahu.getEntry());
        rahu.setOnPreferenceChangeListener(new PreferenceChangeListener(this, rahu));
 		
 		final ListPreference chart = (ListPreference)findPreference("ChartOpt");
 		if(chart.getValue() == null){chart.setValueIndex(0);}
 		chart.setSummary("Current : "+chart.getEntry());
        chart.setOnPreferenceChangeListener(new ChartPreferenceListener(this, chart));
        
        final ListPreference color = (ListPreference)findPreference("ColorOpt");
 		if(color.getValue() == null){color.setValueIndex(0);}
 		color.setSummary("Current : "+color.getEntry());
 		color.setOnPreferenceChangeListener(new ColorPreferenceListener(this, color));	
        
         final ListPreference langPref = (ListPreference)findPreference("LangOpt");
  		if(langPref.getValue() == null){langPref.setValueIndex(0);}
  		langPref.setSummary("Current : "+langPref.getEntry());
  		langPref.setOnPreferenceChangeListener(new LanguagePreferenceListener(this, langPref));
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // activityStart and activityStop are paired in onStart and onStop, so analytics sees each
	    // period this screen is visible.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}	
}
