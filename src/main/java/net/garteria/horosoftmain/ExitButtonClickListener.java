package net.garteria.horosoftmain;

import android.content.Intent;
import android.view.View;

/**
 * Clears the task and starts SplashScreen with the EXIT extra, on which it finishes at once.
 */
class ExitButtonClickListener implements View.OnClickListener {
	final ExitPageActivity activity;

	ExitButtonClickListener(ExitPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SplashScreen.class);
		// CLEAR_TASK works only together with NEW_TASK; together they drop every other activity of
		// the task, so no screen is left behind SplashScreen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("EXIT", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
