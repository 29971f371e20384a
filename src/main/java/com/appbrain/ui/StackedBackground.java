package com.appbrain.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * The background of the stacked buttons template: a top to bottom gradient with slightly rounded
 * corners.
 */
public class StackedBackground extends GradientDrawable {

    public StackedBackground(StackedButtonsTemplate template, int top, int bottom,
            TemplateInput input) {
        super(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { top, bottom });
        // The radius is scaled like the other sizes, so the corners keep their look at any view
        // size.
        setCornerRadius(input.scaleToFloat(2));
    }
}
