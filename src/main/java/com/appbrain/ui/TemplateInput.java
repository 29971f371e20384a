package com.appbrain.ui;

import android.view.View;

/**
 * What a view template shows, scaled to the size of its view.
 */
public class TemplateInput extends DisplayScale {
    public CharSequence text;
    public CharSequence buttonText;
    public ColorTheme theme;
    public View.OnClickListener clickListener;

    /**
     * Scaled from the ad's width; callers fill the public fields afterwards.
     */
    public TemplateInput(int width) {
        super(width);
    }
}
