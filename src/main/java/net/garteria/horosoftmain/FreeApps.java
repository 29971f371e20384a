/*
 * Displays the free_apps layout as a screen with no further logic or state.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.os.Bundle;

public class FreeApps extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_apps);
	}
}
