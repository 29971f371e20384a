package com.appbrain.ui;

import cmn.DisplayUtils;

/**
 * Scales sizes by a factor derived from a width.
 */
public class DisplayScale {
    /**
     * The factor sizes are multiplied by.
     */
    private float factor;

    /**
     * Constructs a new Scale object.
     *
     * @param width the width the factor is derived from.
     */
    public DisplayScale(int width) {
        // The factor is width divided by the pixel size of 50 units; for example, a width equal to
        // 100 units in pixels gives 2.
        factor = (float) width / DisplayUtils.toPixelsFloat(50);
        // A zero factor falls back to no scaling.
        if (factor == 0) {
            // Width 0 would make every scaled size 0, so no scaling is used instead.
            factor = 1;
        }
    }

    /**
     * Returns the value multiplied by the factor.
     */
    public final float scale(float value) {
        return factor * value;
    }

    /**
     * Scales the input and returns the value in float pixels.
     */
    public final float scaleToFloat(float input) {
        // The value is scaled first, then converted to pixels.
        return DisplayUtils.toPixelsFloat(factor * input);
    }

    /**
     * Scales the input and returns the value in pixels.
     */
    public final int scaleToPixels(float input) {
        return DisplayUtils.toPixels(factor * input);
    }

}
