/*
 * Handles the "No" button of the message dialog that MessageClickListener builds for a message
 * with a link. It closes the dialog and hides the start screen's message text without opening the
 * link.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.view.View;

class CancelMessageListener implements DialogInterface.OnClickListener {
    final MessageClickListener clickListener;

    CancelMessageListener(MessageClickListener messageClickListener) {
        clickListener = messageClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.activity.messageTextView.setVisibility(View.INVISIBLE);
    }
}
