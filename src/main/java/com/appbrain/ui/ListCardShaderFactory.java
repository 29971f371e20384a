package com.appbrain.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Fills a list card with the default theme's background gradient.
 */
public class ListCardShaderFactory extends ShapeDrawable.ShaderFactory {
    /**
     * A fresh default theme, so list cards always get the light grey background, whatever theme is
     * used elsewhere.
     */
    private final ColorTheme theme = new ColorTheme();

    public ListCardShaderFactory(ListCardFormat format, AdData data) {
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, height, theme.backgroundTop, theme.backgroundBottom,
                Shader.TileMode.CLAMP);
    }
}
