package com.appbrain.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cmn.ButtonView;
import cmn.TextLabel;
import cmn.ViewBackgrounds;

/**
 * An ad format with one line of text and a small button beside it.
 */
public final class CompactButtonsTemplate implements ViewTemplate {

    /**
     * Builds one horizontal row over the theme's background gradient: the text on the left and the
     * button on the right, centered vertically.
     */
    @Override
    public final View createView(Context context, TemplateInput input) {
        final LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        final int padding = input.scaleToPixels(2);
        ll.setPadding(padding, padding, padding, padding);
        ViewBackgrounds.getInstance().setBackground(ll, new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                    input.theme.backgroundTop, input.theme.backgroundBottom }));

        final TextLabel tv = new TextLabel(context);
        tv.setMaxLines(1);
        tv.setText(input.text);
        tv.setTextSize(input.scale(11));
        tv.setTextColor(input.theme.textColor);
        // Width 0 with weight 1 gives the text whatever the button leaves, so a long title is cut
        // to its one line instead of pushing the button out.
        ll.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        final Button b = new ButtonView(context);
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { input.theme.buttonTop, input.theme.buttonBottom });
        bg.setCornerRadius(input.scaleToFloat(1));
        bg.setStroke(input.scaleToPixels(0.5f), input.theme.borderColor);
        ViewBackgrounds.getInstance().setBackground(b, bg);
        b.setMaxLines(1);
        b.setTextColor(input.theme.buttonTextColor);
        b.setText(input.buttonText);
        b.setTypeface(Typeface.DEFAULT_BOLD);
        b.setTextSize(input.scale(11));
        final int smallPadding = input.scaleToPixels(3);
        b.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        b.setOnClickListener(input.clickListener);
        ll.addView(b, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The whole row opens the ad as well, not only the button.
        ll.setOnClickListener(input.clickListener);
        return ll;
    }

}
