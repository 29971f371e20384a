// Stand-in for AppBrain's ImageLoaderDrawable: a plain grey placeholder for the image at the URL; nothing is fetched.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

public class ImageLoaderDrawable extends ColorDrawable {

	public ImageLoaderDrawable(Context context, String url) {
		super(0xff9e9e9e);
	}
}
