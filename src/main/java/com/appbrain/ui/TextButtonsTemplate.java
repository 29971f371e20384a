/*
 * Builds a one-row ad view: serif text of up to two lines on the left, and a group on the right
 * holding a bold bordered button. The background stacks the theme's vertical gradient under a
 * TextButtonsBackground. Several spacing values are computed once and shared by that background
 * and the layout margins, so a change to one must be made in both. The view is wrapped in a
 * RelativeLayout, which is returned and used for the border helper; the row's click listener gets
 * both buttons.
 */
package com.appbrain.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import cmn.ButtonView;
import cmn.TextLabel;
import cmn.ViewBackgrounds;
import com.appbrain.drawable.ShaderBorderDrawable;
import com.appbrain.drawable.ShaderBorderFactory;
import com.appbrain.view.ViewBorderHelper;

/**
 * An ad format with text buttons.
 */
public final class TextButtonsTemplate implements ViewTemplate {

    @Override
    public final View createView(Context context, TemplateInput input) {
        // Create the main layout.
        final LinearLayout ll = new LinearLayout(context);
        // The background inset is also part of the text's left margin, so the text lines up
        // with the background's edge.
        final int inset = input.scaleToPixels(10);
        // separation is used twice: it goes to the background, and it is added to the button
        // group's right margin.
        final int separation = input.scaleToPixels(30);
        // buttonPadding (16) goes only to the background. The buttons themselves are padded with
        // btnPadding (12).
        final int buttonPadding = input.scaleToPixels(16);
        final int buttonTextSize = 13;

        final int innerPadding = input.scaleToPixels(6);
        final int txtPadding = input.scaleToPixels(12);

        ll.setOrientation(LinearLayout.HORIZONTAL);

        // Create the text view.
        final TextLabel tv = new TextLabel(context);
        tv.setMaxLines(2);
        tv.setText(input.text);
        tv.setTextSize(input.scale(13));
        // The text has 12 scaled units of padding on the left and 6 on the other sides.
        tv.setPadding(txtPadding, innerPadding, innerPadding, innerPadding);
        tv.setTextColor(input.theme.textColor);
        tv.setTypeface(Typeface.SERIF);

        // The background gets the same padding, inset and separation values used for the margins
        // below, so drawing and layout stay aligned.
        final TextButtonsBackground bg =
                new TextButtonsBackground(this, input, buttonPadding, inset, separation);

        // A LayerDrawable draws its layers in array order, so the gradient is painted first and bg
        // over it.
        ViewBackgrounds.getInstance().setBackground(ll, new LayerDrawable(new Drawable[] {
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                        input.theme.backgroundTop, input.theme.backgroundBottom
                }), bg
        }));
        final android.widget.LinearLayout.LayoutParams textParams =
                new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        textParams.weight = 2;
        // The left margin is scaleToPixels(4) + scaleToPixels(10). Each is rounded on its own, so
        // it can differ by a pixel from scaling 14 directly.
        textParams.leftMargin = input.scaleToPixels(4) + inset;
        ll.addView(tv, textParams);

        final Button[] b = new Button[2];
        b[0] = new ButtonView(context);
        b[1] = new Button(context);
        final int btnPadding = input.scaleToPixels(12);
        for (int i = 0; i < 2; i++) {
            Button button = b[i];
            ShaderBorderDrawable shaderBorderDrawable = ShaderBorderDrawable.create(
                    context, input.scaleToFloat(0.5f), input.theme.borderColor);
            // The create call received a scaled 0.5, and the stroke width is then set to a scaled
            // 1.4. Unlike the stacked template, this border thickness follows input's scale.
            shaderBorderDrawable.getBorderPaint().setStrokeWidth(input.scaleToFloat(1.4f));
            shaderBorderDrawable.setShaderFactory(new TextButtonsShaderFactory(this, input));
            // The factory is made with a TextButtonsDrawableListener, which is given the same
            // shaderBorderDrawable whose border and shader were just set.
            ShaderBorderFactory borderFactory = ShaderBorderFactory.createWithListener(
                    context, shaderBorderDrawable,
                    new TextButtonsDrawableListener(this, input, shaderBorderDrawable));
            // The border is inset 6 scaled units on every side inside the button's area. This adds
            // to the 12 units of text padding.
            Drawable d = new InsetDrawable(borderFactory, input.scaleToPixels(6));
            ViewBackgrounds.getInstance().setBackground(button, d);
            button.setMaxLines(2);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(input.theme.buttonTextColor);
            button.setText(input.buttonText);
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setOnClickListener(input.clickListener);
            button.setTextSize(input.scale(buttonTextSize));
            button.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        }

        // b[0] goes into a vertical layout of its own, which centers it within the weighted group.
        // b[1] is not added to any layout.
        final LinearLayout buttonsTogetherLayout = new LinearLayout(context);
        buttonsTogetherLayout.setOrientation(LinearLayout.VERTICAL);
        final LayoutParams buttonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.CENTER;
        buttonsTogetherLayout.addView(b[0], buttonParams);
        // The group has weight 1 against the text's 2, with the weight sum of 3 set below. Its
        // right margin is separation + 2 scaled units, for example 30 + 2 = 32 at a factor of 1.
        final LayoutParams buttonsTogetherParams = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        buttonsTogetherParams.weight = 1;
        final int buttonSpacing = input.scaleToPixels(2);
        buttonsTogetherParams.leftMargin = buttonSpacing;
        buttonsTogetherParams.rightMargin = separation + buttonSpacing;
        buttonsTogetherParams.topMargin = buttonSpacing;
        buttonsTogetherParams.bottomMargin = buttonSpacing;
        buttonsTogetherParams.gravity = Gravity.CENTER;
        ll.addView(buttonsTogetherLayout, buttonsTogetherParams);
        ll.setWeightSum(3);

        // The wrapper fills its parent both ways. The border helper and the returned view are
        // built on it.
        RelativeLayout rl = new RelativeLayout(ll.getContext());
        rl.addView(ll, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        final ViewBorderHelper vbh = new ViewBorderHelper(rl);

        // Clicks on the row's own area go to ButtonsClickListener. Clicks on b[0] reach
        // input.clickListener.
        ll.setOnClickListener(new ButtonsClickListener(b[1], b[0], rl, vbh));
        return rl;
    }

}
