/*
 * Pulls new astrology reports from a SOAP service in the background and inserts them into the
 * local database. requestReports sends the account name plus device id and the ids of reports
 * already stored, reducing the reply to its text, ERROR or an empty string. processReportResponse
 * runs after the progress dialog closes, reads the status code at the head of the reply and either
 * imports records, says nothing is new, or shows an error.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

class ReportSyncTask extends AsyncTask {

    final DispAstroReportList list;

    private ProgressDialog progress;

    ReportSyncTask(DispAstroReportList repoList) {
        list = repoList;
        progress = new ProgressDialog(list);
    }

    protected String requestReports(Void... args) {
        String resultData = "";

        try {

            String googleEmail = HoroscopeUtils.getGoogleAccountName(list);
            String androidId = HoroscopeUtils.getAndroidId(list);
            googleEmail = googleEmail + "~~~" + androidId;
            HoroDbHelper dbHelper = new HoroDbHelper(list);
            String reportIdList = dbHelper.getReportIdList();

            HoroscopeSoapClient client = new HoroscopeSoapClient("astrogetdetails", "astrogetdetails",
                    list.getResources().getString(R.string.service_initdata));
            String mainData = client.fetchReportDetails(googleEmail, reportIdList);

            // Replies shorter than five characters leave resultData empty, which
            // processReportResponse treats as an error just like ERROR.
            if (mainData.length() >= 5) {
                if (mainData.substring(0, 5).equalsIgnoreCase("ERROR")) {
                    resultData = "ERROR";
                } else {
                    resultData = mainData;
                }
            }
        } catch (Exception e) {
            resultData = "ERROR";
        }
        return resultData;
    }

    @Override
    protected Object doInBackground(Object... args) {
        return requestReports();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        processReportResponse((String) result);
    }

    @Override
    protected void onPreExecute() {
        progress.setTitle("Downloading data.");
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    protected void processReportResponse(String result) {
        progress.dismiss();
        try {
            if (result.equals("") || result.equalsIgnoreCase("ERROR")) {
                throw new Exception(result);
            } else {
                // The reply is a status code followed by one #SEP# segment per report, e.g.
                // 103#SEP#rec1#SEP#rec2; 103 means reports follow and 102 means none are new.
                String[] reportData = result.split("#SEP#");
                if (reportData[0].equalsIgnoreCase("103")) {
                    // report download success
                    HoroDbHelper dbHelper = new HoroDbHelper(list);
                    // Records are inserted one at a time, so a parse failure midway keeps the
                    // earlier inserts and falls through to the generic alert.
                    for (int i = 1; i < reportData.length; i++) {
                        String mainData = reportData[i];
                        // Limit -1 keeps trailing empty fields, so a record with blank last
                        // columns still yields the eight fields 0 to 7; field 0 must parse as an
                        // integer id.
                        String[] repoRecord = mainData.split("#C#", -1);
                        int recordID = Integer.parseInt(repoRecord[0]);
                        AstroReport astroRecord = new AstroReport(recordID, repoRecord[1], repoRecord[2],
                                                                  repoRecord[3], repoRecord[4], repoRecord[5],
                                                                  repoRecord[6], repoRecord[7]);

                        // Import into DB
                        dbHelper.insertReport(astroRecord);
                    }
                    Toast.makeText(list, "Reports downloaded successfully.", Toast.LENGTH_LONG).show();
                    list.refreshList();
                } else if (reportData[0].equalsIgnoreCase("102")) {
                    HoroscopeUtils.showAlert("Sorry! All reports already synced. No more reports found.",
                                             "No reports found !", list);
                } else {
                    // Unknown status codes show the whole reply text in the alert.
                    HoroscopeUtils.showAlert("Sorry! Error occured in current process. Please try again later. SERVICE RESULT : "
                            + result, "Error !", list);
                }
            }
        } catch (Exception e) {
            HoroscopeUtils.showAlert("Sorry! Error occured in current process. Please try again later.", "Error !", list);
        }
    }
}
