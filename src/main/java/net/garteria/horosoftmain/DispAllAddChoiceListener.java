/*
 * Routes the item picked in an add-choice dialog to the matching screen and then closes the
 * dialog.
 */
package net.garteria.horosoftmain;

import android.content.DialogInterface;
import android.content.Intent;

class DispAllAddChoiceListener implements DialogInterface.OnClickListener {

    final DispAllHoroActivity activity;

    DispAllAddChoiceListener(DispAllHoroActivity dispAllHoroActivity) {
        activity = dispAllHoroActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the picked item index: 0 opens the details form plainly, 1 opens it with ktype
        // set to KPH, 2 opens the match input, and any other index only dismisses.
        if (which == 0) {
            activity.startActivity(new Intent(activity, AddDetailsActivity.class));
        } else if (which == 1) {
            activity.startActivity(new Intent(activity, AddDetailsActivity.class).putExtra("ktype", "KPH"));
        } else if (which == 2) {
            activity.startActivity(new Intent(activity, MatchInputActivity.class));
        }
        dialog.dismiss();
    }
}
