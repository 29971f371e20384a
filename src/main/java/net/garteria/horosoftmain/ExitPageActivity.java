/*
 * Shows the exit screen and makes the e_2 call only when HoroscopeUtils reports an inactive plan.
 * Clicks on the exit button, when the layout has one, go to ExitButtonClickListener, and start and
 * stop are reported to EasyTracker.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;

import com.appbrain.e_2;
import com.google.analytics.tracking.android.EasyTracker;

public class ExitPageActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_page);
		
		if (HoroscopeUtils.isPlanInactive(this)) {	
			e_2.a().a(this);
		}
		final Button adsExit=(Button)this.findViewById(R.id.btnAdsExit);
		if(adsExit!=null){
			adsExit.setOnClickListener(new ExitButtonClickListener(this));
		}
	}

	/**
	 * No menu resource is inflated here, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
