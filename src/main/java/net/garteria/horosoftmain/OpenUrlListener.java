/*
 * Handles "Yes" in the message dialog. It closes the dialog, opens the link stored in the static
 * StartPointActivity.msgUrl in a viewer app, and then hides the start screen's message text.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlListener implements DialogInterface.OnClickListener {
    final MessageClickListener clickListener;

    OpenUrlListener(MessageClickListener messageClickListener) {
        clickListener = messageClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.activity.startActivity((new Intent(Intent.ACTION_VIEW)).setData(Uri.parse(StartPointActivity.msgUrl)));
        clickListener.activity.messageTextView.setVisibility(View.INVISIBLE);
    }
}
