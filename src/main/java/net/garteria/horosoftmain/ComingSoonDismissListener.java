/*
 * Closes the "Coming soon" dialog that LaunchAstrowealthListener shows while the shared message
 * number is below five. The button does nothing else.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class ComingSoonDismissListener implements DialogInterface.OnClickListener {
    final LaunchAstrowealthListener launchListener;

    ComingSoonDismissListener(LaunchAstrowealthListener launchAstrowealthListener) {
        launchListener = launchAstrowealthListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
