/*
 * Sends the place entered on AddDetailsActivity to the city-data web service off the UI thread
 * and, in normal mode, turns the reply into a chart record. The reply is split on "~" into at
 * least seven fields. These fill HoroscopeData together with the activity's name, sex, birth time
 * and chart type, and the ayan and rahu settings. The record is then updated, saved, or stored in
 * a temporary slot, after which the chart list opens and the entry screen closes.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

class SaveHoroscopeTask extends AsyncTask<String, Void, String> {

    final AddDetailsActivity activity;

    private ProgressDialog progressDialog;

    SaveHoroscopeTask(AddDetailsActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle("Processing Data");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String citydata = params[0];
        String result = "";
        try {
            HoroscopeSoapClient client = new HoroscopeSoapClient("get_cdata", "GETCITYIDDATA",
                    activity.getResources().getString(R.string.service_initdata));
            String panchangFlag = "";
            if (activity.validateOnly) {
                panchangFlag = "T";
            }
            result = client.getCityData(citydata, activity.birthDateTime, panchangFlag);
            // A reply shorter than five characters makes substring throw, so an empty or short
            // reply also ends up as "ERROR".
            boolean flag = result.substring(0, 5).equalsIgnoreCase("ERROR");
            if (flag) {
                throw new Exception("ERROR IN CALLING WEB SERVICE");
            }
        } catch (Exception ex) {
            result = "ERROR";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            // An empty reply and an "ERROR" reply raise the same exception, which the catch below
            // turns into one generic alert. The progress dialog is already dismissed by then.
            if (result.equals("") || result.substring(0, 5).equalsIgnoreCase("ERROR")) {
                throw new Exception("ERROR IN WEB SERVICE RESULT");
            }
            // In validate-only mode the result is only checked; nothing is saved and no screen is
            // opened.
            if (!activity.validateOnly) {
                activity.placeData = result;
                HoroDbHelper dbHelper = new HoroDbHelper(activity);
                String[] resultArray = activity.placeData.split("~");
                // The stored ayan option is zero-based, and the record stores it one higher: a
                // saved "0" gives 1 and "2" gives 3. A non-numeric value throws and ends in the
                // error alert.
                int ayan_val = Integer.parseInt(activity.preferences.getString("AyanOpt", "0")) + 1;
                int rahuVal = Integer.parseInt(activity.preferences.getString("RahuOpt", "0"));
                Intent intent;
                long newID = 0;
                // Editing needs a positive editId; an edit with editId 0 falls through to the
                // new-record paths.
                if (activity.isEditing && activity.editId > 0) {
                    // A reply with fewer than seven "~" fields, or a non-numeric [6], throws here
                    // and shows the error alert instead of saving.
                    HoroscopeData hdata = new HoroscopeData(activity.nameInput.getText().toString(), activity.sex,
                            activity.birthDateTime, resultArray[2], resultArray[0], "", resultArray[3], resultArray[4], resultArray[5], resultArray[1],
                            Float.parseFloat(resultArray[6]), activity.horoscopeType, activity.horaryNum, ayan_val, rahuVal);
                    dbHelper.updateHoroscope(hdata, activity.editId);
                    // The old chart data under the same id is deleted after the update, and the id
                    // is kept to pass to the list screen.
                    dbHelper.deleteHoroData(activity.editId);
                    newID = activity.editId;
                } else {
                    if (activity.saveCheckBox.isChecked()) {
                        HoroscopeData hdata = new HoroscopeData(activity.nameInput.getText().toString(), activity.sex,
                                activity.birthDateTime, resultArray[2], resultArray[0], "", resultArray[3], resultArray[4], resultArray[5], resultArray[1],
                                Float.parseFloat(resultArray[6]), activity.horoscopeType, activity.horaryNum, ayan_val, rahuVal);
                        newID = dbHelper.saveHoroscope(hdata);
                    } else {
                        // An unsaved chart first clears whatever is stored under id 999 and its
                        // data. It is then stored through insertHoroscope rather than
                        // saveHoroscope.
                        dbHelper.deleteHoroscope(999);
                        dbHelper.deleteHoroData(999);
                        HoroscopeData tempdata = new HoroscopeData(activity.nameInput.getText().toString(), activity.sex,
                                activity.birthDateTime, resultArray[2], resultArray[0], "", resultArray[3], resultArray[4], resultArray[5], resultArray[1],
                                Float.parseFloat(resultArray[6]), activity.horoscopeType, activity.horaryNum, ayan_val, rahuVal);
                        newID = dbHelper.insertHoroscope(tempdata);
                    }
                }

                // The list screen gets "addedid" only for a positive id, e.g. 42; an id of 0 opens
                // the list with no extra.
                if (newID > 0) {
                    intent = new Intent(activity, DispAllHoroActivity.class);
                    intent.putExtra("addedid", newID);
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(activity, DispAllHoroActivity.class));
                }
                // The entry screen finishes in both cases, so Back from the list does not return
                // to the filled form.
                activity.finish();
            }
        } catch (Exception ex) {
            HoroscopeUtils.showAlert("Error occured in current process.", "Error", activity);
        }
    }
}
