// Stand-in for the AppBrain SDK's entry point (its obfuscated name e_2 kept): start-up, and an interstitial
// whose view comes from com.appbrain.ui; the ad text is a plain placeholder and nothing is fetched.
package com.appbrain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cmn.DisplayUtils;
import com.appbrain.ui.AdData;
import com.appbrain.ui.AdFormat;
import com.appbrain.ui.AdThemes;

public class e_2 {

	private static e_2 instance;

	/** Starts the SDK. */
	public static void b(Context context) {
		a();
	}

	public static synchronized e_2 a() {
		if (instance == null) {
			instance = new e_2();
		}
		return instance;
	}

	/** Shows an interstitial: a dialog holding an ad in a format that AdThemes picks. */
	public void a(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ad is 100 units high; its views are scaled to that height.
		int height = DisplayUtils.toPixels(100);
		AdData data = new AdData(height);
		data.title = "Ad";
		data.description = "Ad";
		// Opening the ad has nowhere to go: it closes the interstitial.
		data.clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		AdFormat format = AdThemes.createFormat(AdThemes.pickRandomFormat(false));
		View view = format.createView(activity, data);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
