/*
 * Shows the server message that LoginTask saved when the start screen's message text is tapped. It
 * first marks the message read in the shared preferences, then picks a dialog by whether a link is
 * stored. With no link it shows a plain Close dialog. With a link it shows a Yes/No dialog whose
 * listeners either open the link or just hide the message.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final StartPointActivity activity;

    MessageClickListener(StartPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartPointActivity.prefsEditor = StartPointActivity.prefs.edit();
        StartPointActivity.prefsEditor.putString("msgread", "T");
        StartPointActivity.prefsEditor.commit();
        if (StartPointActivity.msgUrl.equalsIgnoreCase("")) {
            new AlertDialog.Builder(activity).setTitle("Message : ").setMessage(StartPointActivity.msgData).setPositiveButton("Close", new CloseMessageListener(this)).show();
        } else {
            String msg = String.format("%s\n\nDo you want to check further details at website?", StartPointActivity.msgData);
            new AlertDialog.Builder(activity).setTitle("Message : ").setMessage(msg)
                    .setPositiveButton("Yes", new OpenUrlListener(this)).setNegativeButton("No", new CancelMessageListener(this)).show();
        }
    }
}
