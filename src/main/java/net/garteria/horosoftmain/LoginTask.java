/*
 * Checks the stored login against the server once at start-up, off the UI thread, and acts on the
 * three-digit code at the front of the reply. The splash screen owns this task, and this task
 * reads and writes that screen's shared prefs, database helper and billing helper. A progress
 * dialog is shown in onPreExecute and dismissed in onPostExecute. Success codes save the account
 * flags and any server message, then start billing setup, whose outcome LoginResultListener
 * handles. Error codes show an alert, and code 121 asks the user to update.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import net.garteria.horosoftmain.billing.BillingHelper;

class LoginTask extends AsyncTask<Void, Void, String> {

    final SplashScreen splashScreen;


    /**
     * This dialog belongs to the task and covers only the web-service call; it is separate from
     * the static SplashScreen.progressDialog used during billing.
     */
    private ProgressDialog progressDialog;

    LoginTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
        progressDialog = new ProgressDialog(splashScreen);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle("Initializing Application.");
        progressDialog.setMessage("Please wait.");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... intval) {
        // Missing login values default to empty strings, so the request is still sent, with blank
        // fields.
        String userid = SplashScreen.prefs.getString("LoginEmail", "");
        String password = SplashScreen.prefs.getString("LoginPass", "");
        // Fields are joined with "~~~": user u, password p and client key k give "u~~~p~~~k".
        String input = String.format("%s~~~%s~~~%s", userid, password, splashScreen.clientKey);
        // "ERROR" stays the result if any step in the try throws, including the package lookup or
        // the call itself. onPostExecute then shows the initialization error alert.
        String result = "ERROR";
        try {
            HoroscopeSoapClient client = new HoroscopeSoapClient("regAndroidUser", "REGISTERANDROIDUSER",
                    splashScreen.getResources().getString(R.string.service_initdata));
            PackageInfo packageInfo = splashScreen.getPackageManager().getPackageInfo(splashScreen.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The installed version name goes with the request; a 121 reply leads to the update
            // prompt below.
            String horoData = "N";
            result = client.checkVersionUpdate(input, horoData, versionName);
        } catch (Exception ex) {
        }
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            // A reply that starts with "ERROR" in any letter case becomes an exception, so the
            // catch at the end shows one alert. A reply shorter than five characters skips this
            // test.
            if (result.length() >= 5 && result.substring(0, 5).equalsIgnoreCase("ERROR")) {
                throw new Exception("ERROR IN CALLING WEB SERVICE");
            }
            // An empty reply does nothing at all: no alert is shown and the splash screen stays as
            // it is.
            if (!result.equals("")) {
                SharedPreferences.Editor prefsEditor = SplashScreen.prefs.edit();
                // The first three characters are the status code. A non-empty reply shorter than
                // three characters makes substring throw and ends in the general error alert.
                String messagePart = result.substring(0, 3);
                if (messagePart.equals("101")) {
                    HoroscopeUtils.showAlert("Error occured at server. Please try again later.", "Error in Login", splashScreen);
                } else if (messagePart.equals("102")) {
                    HoroscopeUtils.showAlert("Sorry! Account details not matched.", "Details Mismatch", splashScreen);
                    // An account typed on the login screen (DisAccept F) is asked for again at the next start.
                    if (SplashScreen.prefs.getString("DisAccept", "").equalsIgnoreCase("F")) {
                        prefsEditor.putString("LoginStatus", "").commit();
                    }
                } else if (messagePart.equals("104")) {
                    HoroscopeUtils.showAlert("Sorry! Your account subscription period has expired.\nPlease renew it.", "Subscription Expired", splashScreen);
                } else if (messagePart.equals("105")) {
                    HoroscopeUtils.showAlert("Sorry! Your account is not activated yet.\nPlease contact administrator.", "Account Deactivated", splashScreen);
                } else if (messagePart.equals("103") || messagePart.equals("201") || messagePart.equals("202") || messagePart.equals("203")) {
                    // The encoded client key is saved under "AID" only while the stored value is
                    // empty, so later starts keep the first value.
                    String clientKey = SplashScreen.dbHelper.getHoroData("AID", 0);
                    if (clientKey.equals("")) {
                        String encStr = HoroscopeUtils.encodeWithRandomKey(splashScreen.clientKey, 15);
                        if (!encStr.equalsIgnoreCase("E") || encStr.length() <= 0) {
                            SplashScreen.dbHelper.saveHoroData(0, "AID", encStr, "");
                        }
                    }
                    if (messagePart.equals("103")) {
                        prefsEditor.putString("nadistatus", "F");
                        prefsEditor.putString("pstatus", "F");

                    } else if (messagePart.equals("201")) {
                        prefsEditor.putString("nadistatus", "T");
                        prefsEditor.putString("pstatus", "F");

                    } else if (messagePart.equals("202")) {
                        prefsEditor.putString("nadistatus", "F");
                        prefsEditor.putString("pstatus", "T");

                    } else if (messagePart.equals("203")) {
                        prefsEditor.putString("nadistatus", "T");
                        prefsEditor.putString("pstatus", "T");
                    }
                    //IF MESSAGE OR COUNTER
                    String[] resultValues = result.split("#");
                    // The reply is split on "#". The message parts are read from [1] to [3] and
                    // the counter from [4]; a shorter reply leaves the message and counter as they
                    // were.
                    if (resultValues.length > 4) {

                        // Take the reply "201#7#Hello#u#12": [1] is "7". If the saved msgnum is
                        // also "7", the message stays as it was saved and read. Otherwise "Hello"
                        // and "u" replace it and msgread goes back to "F". The counter "12" is
                        // stored either way.
                        String msgNum = resultValues[1];
                        String savedMsgNum = SplashScreen.prefs.getString("msgnum", "");
                        if (savedMsgNum.equals("") || !(msgNum.equalsIgnoreCase(savedMsgNum))) {
                            prefsEditor.putString("msgnum", msgNum);
                            prefsEditor.putString("msgdata", resultValues[2]);
                            prefsEditor.putString("msgurl", resultValues[3]);
                            prefsEditor.putString("msgread", "F");
                        }
                        String counterData = resultValues[4];
                        prefsEditor.putString("horocounter", counterData);
                    }
                    // One commit writes the flags, message and counter together, before billing
                    // setup begins.
                    prefsEditor.commit();
                    // The key for BillingHelper comes from HoroscopeUtils' encoded table run
                    // through decodeText. The new helper replaces any earlier one held by the
                    // splash screen.
                    String licencekey = HoroscopeUtils.getEncodedTable();
                    licencekey = HoroscopeUtils.decodeText(licencekey);
                    splashScreen.billingHelper = new BillingHelper(splashScreen, licencekey);
                    // Setup runs asynchronously. LoginResultListener receives its result and
                    // either moves on to the start screen or queries inventory.
                    splashScreen.billingHelper.startSetup(new LoginResultListener(this));
                } else if (messagePart.equals("121")) {
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                splashScreen);
                        alertDialog.setTitle("New version available.");
                        alertDialog.setMessage("You are running Starline old version.\nPlease update to continue.\n\nDo you want to update it now ?");
                        // The prompt is not cancelable, so Back cannot dismiss it; the user must
                        // pick Yes or No.
                        alertDialog.setCancelable(false);
                        alertDialog.setNegativeButton("No", new ExitOnClickListener(this));
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // On Yes, the store page for this app opens and the splash
                                    // screen stays. If starting the view throws, a toast is shown
                                    // and the splash screen finishes.
                                    i.setData(Uri.parse("market://details?id=net.garteria.horosoftmain&hl=en"));
                                    splashScreen.startActivity(i);

                                } catch (Exception ex) {
                                    Toast.makeText(splashScreen, "Error occured in current process. Please check internet connection or try again later.", Toast.LENGTH_LONG).show();
                                    splashScreen.finish();
                                }
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception ex) {
                        splashScreen.finish();
                    }
                } else {
                    // Any other three-digit code is shown to the user as it is, e.g. "Error code :
                    // 110".
                    HoroscopeUtils.showAlert("Error occured at server. Error code : " + messagePart, "Error in Login.", splashScreen);
                }
            }

        } catch (Exception ex) {
            // The exception message is appended to the alert, so a service error ends its text
            // with "ERROR IN CALLING WEB SERVICE".
            HoroscopeUtils.showAlert("Sorry! Error occurend in intializing process. Please try again later." + ex.getMessage(), "Error !", splashScreen);
        }
    }
}
