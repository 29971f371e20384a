/*
 * Saves the city text and selected country from the details form as the default location under
 * DEFCITY and DEFCOUNTRY in preferences, then confirms with a toast.
 */
package net.garteria.horosoftmain;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class SaveDefaultLocationListener implements View.OnClickListener {

    final AddDetailsActivity activity;
    private final SharedPreferences prefs;

    SaveDefaultLocationListener(AddDetailsActivity addDetailsActivity, SharedPreferences preferences) {
        activity = addDetailsActivity;
        prefs = preferences;
    }

    @Override
    public void onClick(View v) {
        // Without a preferences object nothing is saved and no toast appears.
        if (prefs != null) {
            prefs.edit().putString("DEFCITY", activity.cityInput.getText().toString()).commit();
            prefs.edit().putString("DEFCOUNTRY", activity.countrySpinner.getSelectedItem().toString()).commit();
            Toast.makeText(activity, "Default location saved successfully.", Toast.LENGTH_LONG).show();
        }
    }

}
