/*
 * Shows the ad as a single ImageView filled from data.imageUrl through ImageLoader. The load
 * listener gets this format, the view and data; there is only ever variant 0.
 */
package com.appbrain.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cmn.ImageLoader;

/**
 * Image only format.
 */
public final class ImageOnlyFormat implements AdFormat {

    @Override
    public final int randomVariant() {
        return 0;
    }

    @Override
    public final View createView(Context context, AdData data) {
        ImageView imageView = new ImageView(context);
        // The ImageView is returned straight after the load call. Whatever ImageLoadListener does
        // with the view and data happens through that listener.
        ImageLoader.load(imageView, data.imageUrl, new ImageLoadListener(this, imageView, data));
        return imageView;
    }

}
