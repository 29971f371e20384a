package com.appbrain.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The action part of a card: its container, its label and its icon.
 */
public class CardViews {
    /**
     * CardClickListener clicks this after its highlight to open the ad.
     */
    public LinearLayout container;
    public TextView label;
    public ImageView icon;
}
