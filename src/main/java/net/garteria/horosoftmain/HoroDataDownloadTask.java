/*
 * Downloads one horoscope's full chart data from a SOAP service in the background and saves it in
 * the local database. onPreExecute shows a progress dialog that outside touches don't close,
 * doInBackground passes the raw record string and record id to fetchHoroscopeData, and
 * onPostExecute hands the tagged result to importDownloadedData. That method dismisses the dialog,
 * imports the events, stores the chart options on the record, saves the id under OPENHNUM and
 * opens MainActivity; any failure becomes an alert.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;

// For download one time detailed horoscope data from server

class HoroDataDownloadTask extends AsyncTask {

    final DispAllHoroActivity activity;

    private ProgressDialog progress;

    HoroDataDownloadTask(DispAllHoroActivity dispActivity) {
        activity = dispActivity;
        progress = new ProgressDialog(activity);
    }

    /**
     * Runs on the worker thread and returns either ERROR text or the id and reply framed with
     * #SEP#, e.g. id 7 gives 7#SEP#reply#SEP#, which importDownloadedData splits apart again. An
     * empty record, one with fewer than five ## fields, or a failing service call is caught and
     * yields ERROR.
     */
    protected String fetchHoroscopeData(String... args) {
        String resultData = args[0];
        int horoRecordId = Integer.parseInt(args[1]);
        try {
            String recordPrefix = horoRecordId + "#SEP#";
            if (resultData.equals("")) {
                throw new Exception("Invalid Data Found.");
            } else {
                String[] horoData = resultData.split("##");
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // Both options are stored as strings and parsed here; a non-numeric value lands in
                // the catch and returns ERROR.
                int intAyan = Integer.parseInt(sharedPrefs.getString("AyanOpt", "0"));
                int intRahu = Integer.parseInt(sharedPrefs.getString("RahuOpt", "0"));
                String rahuFlag = "Y";
                // Rahu option 0 maps to flag Y and any other value to N.
                if (intRahu == 0) {
                    rahuFlag = "Y";
                } else {
                    rahuFlag = "N";
                }
                // The service receives the stored ayan option plus one; importDownloadedData
                // stores the same plus-one value on the record.
                intAyan++;
                String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String login = sharedPrefs.getString("LoginEmail", "");
                login = login + "~~~" + sharedPrefs.getString("LoginPass", "") + "~~~" + androidId;
                HoroDbHelper dbHelper = new HoroDbHelper(activity);
                dbHelper.getCounter();
                String lang = sharedPrefs.getString("LangOpt", "ENG");
                if (lang.equalsIgnoreCase("ENG")) {
                    lang = "E";
                }
                if (lang.equalsIgnoreCase("HIN")) {
                    lang = "H";
                }
                if (lang.equalsIgnoreCase("GUJ")) {
                    lang = "G";
                }

                // With ayan 0 and rahu 0 stored, chartOpt becomes 1~field4~E~Y, where field4 is
                // element 4 of the ## split.
                String chartOpt = intAyan + "~" + horoData[4] + "~" + "E" + "~" + rahuFlag;

                HoroscopeSoapClient client = new HoroscopeSoapClient("Show_Output_New_Updated", "ShowOutputNewUpdated",
                        activity.getResources().getString(R.string.service_initdata));
                String mainData = client.requestPersonalReport(horoData[1], horoData[2], horoData[3], "ALL", chartOpt,
                        login, 2013);

                // Replies beginning with ERROR in any case pass through unchanged so their text
                // can be shown; a reply under five characters throws here and becomes ERROR.
                if (mainData.substring(0, 5).equalsIgnoreCase("ERROR")) {
                    resultData = mainData;
                } else {
                    resultData = recordPrefix + mainData + "#SEP#";
                }
            }
        } catch (Exception e) {
            resultData = "ERROR";
        }
        return resultData;
    }

    @Override
    protected Object doInBackground(Object... args) {
        return fetchHoroscopeData((String) args[0], (String) args[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        importDownloadedData((String) result);
    }

    @Override
    protected void onPreExecute() {
        progress.setTitle("Please wait downloading data.");
        progress.setMessage("It's one time process for each horoscope. Your data will be saved for future use.");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    protected void importDownloadedData(String result) {
        progress.dismiss();
        try {
            // Empty or ERROR-prefixed results are thrown so the catch shows their text; a
            // non-empty result under five characters throws from substring and that exception's
            // message is shown instead.
            if (result.equals("") || result.substring(0, 5).equalsIgnoreCase("ERROR")) {
                throw new Exception(result);
            } else {
                // Element 0 is the record id and element 1 the chart data, as framed by
                // fetchHoroscopeData.
                String[] horoData = result.split("#SEP#");
                int horoRecordId = Integer.parseInt(horoData[0]);
                String chartData = horoData[1];
                HoroDbHelper dbHelper = new HoroDbHelper(activity);
                // fill DB
                boolean success = HoroscopeUtils.importEvents(dbHelper, chartData, horoRecordId);
                if (success) { // inner operation success
                    // Increase counter and update the record's chart options
                    dbHelper.incrementCounter();
                    String ayanOpt = activity.preferences.getString("AyanOpt", "0");
                    String rahuOpt = activity.preferences.getString("RahuOpt", "0");
                    // Ayan is stored plus one, matching the value sent to the service, while rahu
                    // is stored as read.
                    dbHelper.updateAyanRahu(Integer.parseInt(ayanOpt, 10) + 1, Integer.parseInt(rahuOpt, 10), horoRecordId);
                    // open original one
                    SharedPreferences.Editor prefedit = activity.preferences.edit();
                    // Committed synchronously before MainActivity starts with FRESH, the same way
                    // the list screen opens an existing record.
                    prefedit.putInt("OPENHNUM", horoRecordId);
                    prefedit.commit();
                    Intent i = new Intent(activity, MainActivity.class);
                    i.putExtra("FRESH", true);
                    activity.startActivity(i);
                } else {
                    throw new Exception("ERROR IN INESERTING DATA");
                }
            }
        } catch (Exception e) {
            HoroscopeUtils.showAlert(e.getMessage(), "Error !", activity);
        }
    }
}
