/*
 * Dialog button handler whose only action is to close the dialog it was clicked in, holding a
 * reference to its creating item-click listener.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final HoroItemClickListener owner;

    DismissOnClickListener(HoroItemClickListener horoItemClickListener) {
        owner = horoItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
