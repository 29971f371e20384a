package com.appbrain.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Fills the action part of a list card with the default theme's button gradient.
 */
public class ListCardBorderFactory extends ShapeDrawable.ShaderFactory {
    /**
     * A fresh default theme, so list cards always get the green button gradient, whatever theme is
     * used elsewhere.
     */
    private final ColorTheme theme = new ColorTheme();

    public ListCardBorderFactory(ListCardFormat format, AdData data) {
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, height, theme.buttonTop, theme.buttonBottom,
                Shader.TileMode.CLAMP);
    }
}
