package com.appbrain.ui;

import android.view.View;

/**
 * The ad to show, scaled to the size of its view.
 */
public class AdData extends DisplayScale {
    /**
     * The size in pixels the scale is derived from.
     */
    public final int width;
    public String imageUrl;
    public String iconUrl;
    public CharSequence title;
    public CharSequence description;
    /**
     * Opens the ad.
     */
    public View.OnClickListener clickListener;

    /**
     * The width gives the scale and is kept as well, so that TextCardFormat can build a
     * TemplateInput of the same size.
     */
    public AdData(int width) {
        super(width);
        this.width = width;
    }
}
