/*
 * Receives the result of the billing setup that LoginTask starts after a successful login reply.
 * If setup fails, the splash screen moves straight to the start screen and closes, so a billing
 * failure does not block the app. On success, the inventory query starts and the splash screen's
 * inventory listener decides what follows.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.SetupFinishedListener;

class LoginResultListener implements SetupFinishedListener {
    final LoginTask loginTask;

    LoginResultListener(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onIabSetupFinished(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            Intent intent = new Intent(loginTask.splashScreen, StartPointActivity.class);
            loginTask.splashScreen.startActivity(intent);
            loginTask.splashScreen.finish();
        } else {
            // The shared splash progress dialog stays up while the inventory query runs;
            // inventoryListener handles the outcome.
            SplashScreen.progressDialog.show();
            loginTask.splashScreen.billingHelper.queryInventoryAsync(loginTask.splashScreen.inventoryListener);

        }
    }
}
