package com.appbrain.ui;

import android.widget.ImageView;

import cmn.ImageLoader;

/**
 * Finishes an image only ad once its image is loaded: it fills the view and opens the ad on a
 * click.
 */
public class ImageLoadListener implements ImageLoader.Callback {
    private final ImageView view;
    private final AdData data;

    public ImageLoadListener(ImageOnlyFormat format, ImageView view, AdData data) {
        this.view = view;
        this.data = data;
    }

    /**
     * Only once the image is loaded does the view stretch to fill, get its 50 unit minimum height
     * and open the ad on a click.
     */
    @Override
    public void onLoaded() {
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setMinimumHeight(data.scaleToPixels(50));
        view.setOnClickListener(data.clickListener);
    }
}
