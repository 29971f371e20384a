/*
 * Handles the "Close" button of the message dialog shown when the message has no link. It closes
 * the dialog and hides the start screen's message text, which the tap has already marked as read.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.view.View;

class CloseMessageListener implements DialogInterface.OnClickListener {
    final MessageClickListener clickListener;

    CloseMessageListener(MessageClickListener messageClickListener) {
        clickListener = messageClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.activity.messageTextView.setVisibility(View.INVISIBLE);
    }
}
