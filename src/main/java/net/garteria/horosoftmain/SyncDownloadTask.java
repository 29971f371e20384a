/*
 * Fetches the user's synced charts from the web service off the UI thread and fills the
 * SyncHoroscopes list with them. The reply starts with a three-digit code. Code 100 carries the
 * records, which are parsed into HoroscopeData and shown through HoroListAdapter. Tapping a row
 * then goes to SyncItemClickListener, which reaches back to the activity through this task.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

class SyncDownloadTask extends AsyncTask<String, Void, String> {

    final SyncHoroscopes activity;

    private ProgressDialog progressDialog;

    SyncDownloadTask(SyncHoroscopes activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle("Downloading data.");
        progressDialog.setMessage("Please wait.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        String input = params[0];
        String result;
        try {
            HoroscopeSoapClient client = new HoroscopeSoapClient("getSyncUsers", "getSyncUsers",
                    activity.getResources().getString(R.string.service_initdata));
            result = client.fetchSyncUsers(input);
            // A reply shorter than five characters makes substring throw, and the catch turns it
            // into "ERROR".
            String errorCheck = result.substring(0, 5);
            boolean flag = errorCheck.equalsIgnoreCase("ERROR");
        } catch (Exception ex) {
            result = "ERROR";
        }
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            ArrayList<HoroscopeData> horoList = new ArrayList<HoroscopeData>();
            if (result.length() >= 5 && result.substring(0, 5).equalsIgnoreCase("ERROR")) {
                throw new Exception("ERROR IN CALLING WEB SERVICE");
            }
            // An empty reply ends silently, leaving the list as it was.
            if (!result.equals("")) {
                String messagePart = result.substring(0, 3);
                if (messagePart.equals("011")) {
                    HoroscopeUtils.showAlert("Error occured at server. Please try again later.", "Error in Login", activity);
                } else if (messagePart.equals("101")) {
                    HoroscopeUtils.showAlert("Sorry! No records found.", "Not Found", activity);
                } else if (messagePart.equals("100")) {
                    //NORMAL RESULT PROCESSING
                    String rawData = result.substring(4);
                    // rawData skips the code and the one character after it. For example, the
                    // reply "100|r1#SEP#r2" gives "r1#SEP#r2" and two records.
                    String[] recordsArray = rawData.split("#SEP#");
                    for (int i = 0; i <= recordsArray.length - 1; i++) {
                        // Each record needs at least seven "##" fields, passed in turn to setName,
                        // setSex, setDob, setLat, setLongt, setTimeZone and setDst. Fewer fields,
                        // or a non-numeric seventh field, throws and shows the error alert with
                        // nothing listed.
                        String[] fieldArray = recordsArray[i].split("##");
                        HoroscopeData hdata = new HoroscopeData();
                        // Every synced record is typed "KUNDLI", the same type the add button
                        // passes to the entry screen.
                        hdata.setKundliType("KUNDLI");
                        hdata.setName(fieldArray[0]);
                        hdata.setSex(fieldArray[1]);
                        hdata.setDob(fieldArray[2]);
                        hdata.setLat(fieldArray[3]);
                        hdata.setLongt(fieldArray[4]);
                        hdata.setTimeZone(fieldArray[5]);
                        hdata.setDst(Float.parseFloat(fieldArray[6]));
                        horoList.add(hdata);
                    }
                    if (horoList != null && horoList.size() > 0) {
                        // The adapter and click listener are set only when at least one record was
                        // parsed. The listener holds this task so the confirmation dialog can
                        // reach the activity.
                        activity.horoscopeList.setAdapter(new HoroListAdapter(activity, horoList));
                        activity.horoscopeList.setOnItemClickListener(new SyncItemClickListener(this));
                    }
                } else {
                    // Codes other than 011, 100 and 101 raise an exception, and the alert shows
                    // its message "ERROR IN RETRIEVING DATA".
                    throw new Exception("ERROR IN RETRIEVING DATA");
                }
            }
        } catch (Exception ex) {
            HoroscopeUtils.showAlert("Sorry! Error occurend. Please try again later. " + ex.getMessage(), "Error !", activity);
        }
    }
}
