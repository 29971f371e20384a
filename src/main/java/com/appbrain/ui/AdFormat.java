package com.appbrain.ui;

import android.content.Context;
import android.view.View;

/**
 * A way of showing an ad.
 */
public interface AdFormat {
    /**
     * Picks one of the format's variants at random.
     */
    int randomVariant();

    /**
     * Builds the view that shows the given ad in this format.
     */
    View createView(Context context, AdData data);
}
