// Stand-in for the legacy Google ads SDK's InterstitialAd: a placeholder dialog saying "Ad"; nothing is fetched.
package com.google.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	private final Activity activity;
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** The ad "arrives" on the main thread's next turn, as a loaded ad would, and is reported through onReceiveAd. */
	public void loadAd(AdRequest request) {
		// Loading never fails in this stub; the SDK reports a failed load through
		// onFailedToReceiveAd.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ready = true;
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/** Shows the placeholder once; its dismissal is reported through onDismissScreen. */
	public void show() {
		if (!ready || activity.isFinishing()) {
			return;
		}
		ready = false;
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("Ad")
				.setPositiveButton(android.R.string.ok, null)
				.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onDismissScreen(InterstitialAd.this);
				}
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
