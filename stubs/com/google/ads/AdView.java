// Stand-in for the legacy Google ads SDK's AdView: a plain placeholder banner (a grey bar saying "Ad"); nothing is fetched.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xffcccccc);
	}

	public AdView(Activity activity, AdSize size, String adUnitId) {
		this(activity, null);
		setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
	}

	/** Shows the placeholder banner. */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
