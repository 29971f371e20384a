package com.appbrain.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Fills the action part of an image card with the theme's button gradient.
 */
public class CardShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int top;
    private final int bottom;

    /**
     * Only the theme's two button colors are kept from the arguments.
     */
    public CardShaderFactory(ImageCardFormat format, AdData data, ColorTheme theme) {
        top = theme.buttonTop;
        bottom = theme.buttonBottom;
    }

    @Override
    public Shader resize(int width, int height) {
        // A top to bottom gradient over the drawn height, built again for each new size; CLAMP
        // holds the end colors.
        return new LinearGradient(0, 0, 0, height, top, bottom, Shader.TileMode.CLAMP);
    }
}
