/*
 * Intro screen whose proceed button, when present in the layout, gets an
 * AstrowealthProceedListener, and whose single menu item opens the saved report list.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

public class AstrowealthIntro extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.astrowealth_intro);

		Button proceedBtn = (Button) findViewById(R.id.btnAstroProceed);
		if (proceedBtn != null)
			proceedBtn.setOnClickListener(new AstrowealthProceedListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("My Reports");
		return true;
	}

	/**
	 * Ignores which item was chosen, since onCreateOptionsMenu adds only the one entry.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, DispAstroReportList.class));
		return true;
	}
}
