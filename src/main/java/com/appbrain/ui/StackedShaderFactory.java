package com.appbrain.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Fills a button of the stacked buttons template with the theme's button gradient.
 */
public class StackedShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int top;
    private final int bottom;

    public StackedShaderFactory(StackedButtonsTemplate template, TemplateInput input) {
        top = input.theme.buttonTop;
        bottom = input.theme.buttonBottom;
    }

    /**
     * A top to bottom gradient over the given height; ShapeDrawable asks again on each resize, so
     * the colors always span the button.
     */
    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, height, top, bottom, Shader.TileMode.CLAMP);
    }
}
