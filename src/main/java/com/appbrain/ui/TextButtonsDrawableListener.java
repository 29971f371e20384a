package com.appbrain.ui;

import android.graphics.Rect;

import com.appbrain.drawable.ShaderBorderDrawable;
import com.appbrain.drawable.ShaderBorderFactory;

/**
 * Gives a button of the text buttons template the theme's pressed color while it is pressed, and
 * its gradient back when it is released.
 */
public class TextButtonsDrawableListener implements ShaderBorderFactory.PressListener {
    private final TextButtonsTemplate template;
    private final TemplateInput input;
    private final ShaderBorderDrawable drawable;

    public TextButtonsDrawableListener(TextButtonsTemplate template, TemplateInput input,
            ShaderBorderDrawable drawable) {
        this.template = template;
        this.input = input;
        this.drawable = drawable;
    }

    @Override
    public void onPressedChanged(boolean pressed) {
        if (pressed) {
            // The shader is cleared because a set shader would paint over the plain pressed color.
            drawable.getPaint().setShader(null);
            drawable.getPaint().setColor(input.theme.buttonPressedColor);
        } else {
            Rect b = drawable.getBounds();
            // A fresh gradient sized to the current bounds, the same one the shader factory builds
            // on a resize.
            drawable.getPaint().setShader(
                    new TextButtonsShaderFactory(template, input).resize(b.width(), b.height()));
        }
        // Without this the drawable keeps showing its old fill until something else redraws it.
        drawable.invalidateSelf();
    }
}
