package com.appbrain.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The frame of the text buttons template: a rounded outline in the theme's border color, inset by
 * the given amount on the left, top and bottom and leaving the separation free on the right.
 */
public class TextButtonsBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int inset;
    private final int separation;

    public TextButtonsBackground(TextButtonsTemplate template, TemplateInput input,
            int buttonPadding, int inset, int separation) {
        // The corners are as round as half the buttons' padding.
        this.radius = buttonPadding / 2;
        this.inset = inset;
        this.separation = separation;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(input.scaleToFloat(1));
        paint.setColor(input.theme.borderColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The right edge moves in by separation rather than inset. Example: bounds 0 to 200 by 0
        // to 60, with inset 4 and separation 10, give a frame from (4, 4) to (190, 56).
        RectF frame = new RectF(b.left + inset, b.top + inset, b.right - separation,
                b.bottom - inset);
        // Nothing is drawn when the insets leave no positive width or height, as on a view that is
        // too small.
        if (frame.width() > 0 && frame.height() > 0) {
            canvas.drawRoundRect(frame, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only an outline is drawn and the inside stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
