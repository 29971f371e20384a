/*
 * Shows a help or disclaimer page in a WebView, chosen by the 'CTX' extra. HelpChromeClient serves
 * as its chrome client, and start and stop are reported to EasyTracker.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

public class HelpActivity extends Activity {

	/**
	 * Static, so it keeps the last chosen context between launches. Without extras the previous
	 * value is reused, and an absent 'CTX' key falls back to 'HELP'.
	 */
	static String helpContext = "HELP";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		final Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			helpContext = extras.getString("CTX", "HELP");
		}
		final WebView webView = (WebView) this.findViewById(R.id.help_WebView);
		final HelpChromeClient webViewClient = new HelpChromeClient(this);
		webView.setWebChromeClient(webViewClient);

		// Matching ignores case; a value other than HELP or DIS loads no page.
		if (helpContext.equalsIgnoreCase("HELP")) {
			webView.loadUrl("http://www.app-vendor.example/android-help.html");
		} else if (helpContext.equalsIgnoreCase("DIS")) {
			webView.loadUrl("http://www.app-vendor.example/android-disclaimer.htm");
		}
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
