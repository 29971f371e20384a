/*
 * Builds a one-row ad view: a text label of up to two lines, then a bold bordered button, over a
 * top-to-bottom gradient of the theme's two background colors. Every text size, padding and margin
 * goes through input's scale methods, so the whole layout grows and shrinks together. The row is
 * wrapped in a RelativeLayout, and that wrapper is what is returned and what the border helper and
 * the row's click listener are built on. The click listener is also given both created buttons.
 */
package com.appbrain.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.graphics.Typeface;

import cmn.ButtonView;
import cmn.TextLabel;
import cmn.ViewBackgrounds;
import com.appbrain.drawable.ShaderBorderDrawable;
import com.appbrain.drawable.ShaderBorderFactory;
import com.appbrain.view.ViewBorderHelper;

/** An ad format with horizontal buttons. */
public final class HorizontalButtonsTemplate implements ViewTemplate {

  @Override
  public final View createView(final Context context, TemplateInput input) {
    // Create the main layout.
    final LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    final int textSize = 13;
    final TextLabel tv = new TextLabel(context);
    tv.setMaxLines(2);
    tv.setText(input.text);
    // The size passed is input.scale(13), not a plain 13, so the text follows the same factor as
    // the paddings and margins.
    tv.setTextSize(input.scale(textSize));
    final int padding = input.scaleToPixels(2);
    tv.setPadding(padding, padding, padding, padding);
    tv.setTextColor(input.theme.textColor);
    ViewBackgrounds.getInstance().setBackground(ll, new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
            input.theme.backgroundTop, input.theme.backgroundBottom }));
    // A width of 0 lets weight alone decide the width. The text has weight 2 and the button weight
    // 1, and the weight sum is set to 3 below. So the width left after padding and margins splits
    // 2:1, for example 200 and 100 of 300 pixels.
    final android.widget.LinearLayout.LayoutParams textParams = new android.widget.LinearLayout.LayoutParams(
        0, LayoutParams.WRAP_CONTENT);
    textParams.gravity = Gravity.CENTER;
    textParams.weight = 2;
    ll.addView(tv, textParams);

    final Button[] b = new Button[2];
    b[0] = new ButtonView(context);
    b[1] = new Button(context);

    final int buttonTextSize = 13;
    final int smallPadding = input.scaleToPixels(4);
    // Both buttons get identical styling and the same input.clickListener. Each one gets its own
    // ShaderBorderDrawable and shader factory, built in its own pass of the loop.
    for (int i = 0; i < 2; i++) {
      final Button button = b[i];
      ShaderBorderDrawable shaderBorderDrawable = ShaderBorderDrawable.create(context,
          input.scaleToFloat(1), input.theme.borderColor);
      shaderBorderDrawable.setShaderFactory(
          new HorizontalShaderFactory(this, input));
      Drawable d = ShaderBorderFactory.create(context, shaderBorderDrawable);
      ViewBackgrounds.getInstance().setBackground(button, d);
      button.setMaxLines(2);
      button.setGravity(Gravity.CENTER);
      button.setTextColor(input.theme.buttonTextColor);
      button.setText(input.buttonText);
      button.setTypeface(Typeface.DEFAULT_BOLD);
      button.setOnClickListener(input.clickListener);
      button.setTextSize(input.scale(buttonTextSize));
      button.setPadding(smallPadding, smallPadding, smallPadding,
          smallPadding);
    }

    final LayoutParams params = new LayoutParams(0,
        LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    final int padding2 = input.scaleToPixels(2);
    params.leftMargin = padding2;
    params.rightMargin = padding2;
    params.topMargin = padding2;
    params.bottomMargin = padding2;
    params.gravity = Gravity.CENTER_VERTICAL;
    // b[0] is the button placed in the row. b[1] stays outside the layout and is handed, together
    // with b[0], to the ButtonsClickListener below.
    ll.addView(b[0], params);
    ll.setWeightSum(3);
    ll.setPadding(input.scaleToPixels(6), 0, input.scaleToPixels(6), 0);
    // The wrapper fills its parent both ways. Because the border helper and the returned view are
    // built on the wrapper, anything that lays out or borders this ad works on the wrapper, not on
    // the row.
    RelativeLayout rl = new RelativeLayout(ll.getContext());
    rl.addView(ll, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.FILL_PARENT,
        RelativeLayout.LayoutParams.FILL_PARENT));
    final ViewBorderHelper vbh = new ViewBorderHelper(rl);

    // Clicks on the row's own area go to ButtonsClickListener. Clicks on b[0] reach
    // input.clickListener, which was set on the button in the loop.
    ll.setOnClickListener(new ButtonsClickListener(b[1], b[0], rl, vbh));
    return rl;
  }

}
