package com.appbrain.ui;

import android.content.Context;
import android.view.View;

/**
 * Lays out a text ad: its text and its button, in a theme's colors.
 */
public interface ViewTemplate {
    /**
     * Builds the view for the input's text, button text and theme.
     */
    View createView(Context context, TemplateInput input);
}
