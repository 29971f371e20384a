/*
 * Builds a two-row ad view: a one-line text label on top, and under it a bold button inset inside
 * a rounded border. Both rows sit on a StackedBackground built from the theme's top color and a
 * bottom color. That bottom color is darkened slightly when both theme colors are the same. As in
 * the other button templates, the view is wrapped in a RelativeLayout, which is returned and used
 * for the border helper. The click listener gets both created buttons.
 */
package com.appbrain.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.graphics.Typeface;

import cmn.ButtonView;
import cmn.DisplayUtils;
import cmn.TextLabel;
import cmn.ViewBackgrounds;
import com.appbrain.drawable.ShaderBorderDrawable;
import com.appbrain.drawable.ShaderBorderFactory;
import com.appbrain.view.ViewBorderHelper;

/**
 * An ad format with stacked buttons.
 */
public final class StackedButtonsTemplate implements ViewTemplate {

    @Override
    public final View createView(Context context, TemplateInput input) {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int textSize = 13;
        final TextLabel tv = new TextLabel(context);
        tv.setMaxLines(1);
        tv.setText(input.text);
        // The text size is input.scale(13), so it grows and shrinks with the paddings and margins.
        tv.setTextSize(input.scale(textSize));
        int smallPadding = input.scaleToPixels(2);
        // Padding of 2 scaled units goes on the left, top and right; the bottom gets none.
        tv.setPadding(smallPadding, smallPadding, smallPadding, 0);
        tv.setTextColor(input.theme.textColor);

        int bottomGradientColor = input.theme.backgroundBottom;
        if (input.theme.backgroundBottom == input.theme.backgroundTop) {
            // Darken the top color slightly so the gradient stays visible.
            bottomGradientColor = input.theme.backgroundTop & 0xff000000
                    | ((int) ((input.theme.backgroundTop & 0xff0000) * 0.95) & 0xff0000)
                    | ((int) ((input.theme.backgroundTop & 0xff00) * 0.95) & 0xff00)
                    | ((int) ((input.theme.backgroundTop & 0xff) * 0.95) & 0xff);
        }
        // The background receives the top color and the color worked out above, not the theme's
        // bottom color directly.
        StackedBackground bgd = new StackedBackground(
                this, input.theme.backgroundTop, bottomGradientColor, input);
        ViewBackgrounds.getInstance().setBackground(layout, bgd);
        // The text row has a fixed height of 20 scaled units, is only as wide as its text, and is
        // centered.
        final android.widget.LinearLayout.LayoutParams textParams =
                new android.widget.LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, input.scaleToPixels(20));
        textParams.gravity = Gravity.CENTER;
        layout.addView(tv, textParams);

        final Button[] b = new Button[2];
        b[0] = new ButtonView(context);
        b[1] = new Button(context);

        final int buttonTextSize = 12;
        final int padding = input.scaleToPixels(4);
        for (int i = 0; i < 2; i++) {
            Button button = b[i];
            ShaderBorderDrawable shaderBorderDrawable = ShaderBorderDrawable.create(
                    context, input.scaleToFloat(0.5f), input.theme.borderColor);
            // Whatever create set from its scaled 0.5 argument, the stroke width is then set to
            // DisplayUtils.toPixelsFloat(1). That value does not go through input's scaling.
            shaderBorderDrawable.getBorderPaint().setStrokeWidth(DisplayUtils.toPixelsFloat(1));
            shaderBorderDrawable.setShaderFactory(new StackedShaderFactory(this, input));
            // The border drawable is inset by 2 scaled units on every side. This is the inner
            // padding counted in the comment below.
            Drawable d = new InsetDrawable(
                    ShaderBorderFactory.create(context, shaderBorderDrawable),
                    input.scaleToPixels(2));
            ViewBackgrounds.getInstance().setBackground(button, d);
            button.setMaxLines(2);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(input.theme.buttonTextColor);
            button.setText(input.buttonText);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setOnClickListener(input.clickListener);
            button.setTextSize(input.scale(buttonTextSize));
            button.setPadding(padding, padding, padding, padding);
        }

        // Both dimensions wrap the content and the button is centered. The top margin stays 0
        // because the text row already lies above it.
        final LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // the horizontal padding will amount to: input.scaleToPixels(2)(inner padding,
        // set above)
        // + input.scaleToPixels(2)(outer padding, set below)
        final int outerPadding = input.scaleToPixels(2);
        params.leftMargin = outerPadding;
        params.rightMargin = outerPadding;
        params.topMargin = 0;
        params.bottomMargin = outerPadding;
        params.gravity = Gravity.CENTER;
        // b[0] is the button that gets placed in the layout. b[1] stays outside the layout and
        // goes, with b[0], to the ButtonsClickListener below.
        layout.addView(b[0], params);

        // The wrapper fills its parent both ways. The border helper and the returned view are
        // built on it, not on the inner column.
        RelativeLayout rl = new RelativeLayout(layout.getContext());
        rl.addView(layout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        final ViewBorderHelper vbh = new ViewBorderHelper(rl);

        // Clicks on the column's own area go to ButtonsClickListener. Clicks on b[0] reach
        // input.clickListener directly.
        layout.setOnClickListener(new ButtonsClickListener(b[1], b[0], rl, vbh));
        return rl;
    }

}
