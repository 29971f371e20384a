/*
 * Builds a list card: a row on the left with an icon loaded from data.iconUrl, a bold title and a
 * description, each on one line, and a right-hand container with a hidden label and a play icon.
 * data is passed where AdThemes expects a DisplayScale, so every size is multiplied by factor =
 * width / DisplayUtils.toPixelsFloat(50). With a factor of 2, 50 scaled units reach
 * DisplayUtils.toPixels as 100. The card background and the container border both get their
 * shaders from factories given this format and data. Row clicks go to CardClickListener, container
 * clicks to data.clickListener.
 */
package com.appbrain.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cmn.TextLabel;
import cmn.ViewBackgrounds;
import com.appbrain.drawable.ImageLoaderDrawable;
import com.appbrain.drawable.ShaderBorderDrawable;
import com.appbrain.drawable.ShaderBorderFactory;
import com.appbrain.view.ViewBorderHelper;

/**
 * The list card format.
 */
public final class ListCardFormat implements AdFormat {

    @Override
    public final int randomVariant() {
        // Returns a uniform index from 0 to THEMES.length - 1, the same range as the other card
        // format.
        return AdThemes.RANDOM.nextInt(AdThemes.THEMES.length);
    }

    @Override
    public final View createView(Context context, AdData data) {
        ColorTheme theme = new ColorTheme();

        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The right margin of 50 scaled units equals the container icon's final width and height
        // set below, so the container fits the gap exactly.
        p.rightMargin = data.scaleToPixels(50);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        rl.addView(ll, p);

        // The card background is a plain rectangle whose paint shader comes from
        // ListCardShaderFactory, given this format and data.
        ShapeDrawable listCardBackground = new ShapeDrawable(new RectShape());
        listCardBackground.setShaderFactory(new ListCardShaderFactory(this, data));
        ViewBackgrounds.getInstance().setBackground(rl, listCardBackground);

        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(new ImageLoaderDrawable(context, data.iconUrl));
        // The icon is a square of 38 scaled units, with 4 on the left and right.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                data.scaleToPixels(38), data.scaleToPixels(38));
        params.gravity = Gravity.CENTER;
        params.leftMargin = data.scaleToPixels(4);
        params.rightMargin = params.leftMargin;
        ll.addView(iconView, params);

        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        TextLabel t = new TextLabel(context);
        t.setMaxLines(1);
        t.setTypeface(t.getTypeface(), Typeface.BOLD);
        t.setText(data.title);
        // Sizes are raw pixels because of COMPLEX_UNIT_PX: 16 for the title and 13 for the
        // description, each times the factor.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.scaleToFloat(16));
        t.setTextColor(theme.textColor);
        // params1 is one object shared by both labels, so changing it would change both.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        text.addView(t, params1);
        t = new TextLabel(context);
        t.setMaxLines(1);
        t.setText(data.description);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.scaleToFloat(13));
        t.setTextColor(theme.textColor);
        text.addView(t, params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        params2.weight = 2;
        // The text column gets 2 scaled units of margin on top and 4 on the left, right and
        // bottom. It is the only child of ll with a weight.
        params2.topMargin = data.scaleToPixels(2);
        params2.leftMargin = data.scaleToPixels(4);
        params2.rightMargin = params2.leftMargin;
        params2.bottomMargin = params2.leftMargin;
        ll.addView(text, params2);

        // data is not null, so createPlayIcon sizes the icon as data.scaleToPixels(44). The 88 by
        // 88 path is drawn into that size.
        ShapeDrawable drawable = AdThemes.createPlayIcon(theme.buttonTextColor, data);
        CardViews views = new CardViews();

        String language = context.getResources().getConfiguration().locale.getLanguage();
        views.container = new LinearLayout(context);
        views.container.setOrientation(LinearLayout.HORIZONTAL);
        views.container.setGravity(Gravity.CENTER_VERTICAL);

        views.label = new TextView(context);
        // Id 11 plus the locale's language code picks the label text.
        views.label.setText(Strings.get(11, language));
        views.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.scaleToFloat(16));
        views.label.setTextColor(theme.buttonTextColor);
        views.label.setMaxLines(1);
        // The label starts out GONE, so at first only the play icon takes space in the container.
        // The same views object is handed to CardClickListener below.
        views.label.setVisibility(View.GONE);
        views.label.setPadding(data.scaleToPixels(10), 0, 0, 0);
        views.label.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        views.container.addView(views.label);

        views.icon = new ImageView(context);
        views.icon.setImageDrawable(drawable);
        views.icon.setScaleType(ScaleType.CENTER_INSIDE);
        final int pad = data.scaleToPixels(12);
        views.icon.setPadding(pad, pad, pad, pad);
        views.icon.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        views.container.addView(views.icon);

        ViewBorderHelper vbh = new ViewBorderHelper(views.container);
        // Row clicks go to CardClickListener, which gets the views and a border helper built on
        // the container.
        ll.setOnClickListener(new CardClickListener(views, vbh));

        // The label's padding is replaced with 10 scaled units on both sides.
        views.label.setPadding(data.scaleToPixels(10), 0, data.scaleToPixels(10), 0);
        // The chained assignment sets the width, then the height, to 50 scaled units. The 12 units
        // of padding per side stay, leaving 26 for the drawable, which is smaller than its 44.
        // CENTER_INSIDE therefore shrinks the icon to fit.
        views.icon.getLayoutParams().height =
                views.icon.getLayoutParams().width = data.scaleToPixels(50);
        views.container.setOnClickListener(data.clickListener);

        ShaderBorderDrawable shapeDrawable = new ShaderBorderDrawable(new RectShape());
        // The border uses theme.borderColor, one scaled unit wide, with its shader from
        // ListCardBorderFactory.
        shapeDrawable.getBorderPaint().setColor(theme.borderColor);
        shapeDrawable.getBorderPaint().setStrokeWidth(data.scaleToPixels(1));
        shapeDrawable.setShaderFactory(new ListCardBorderFactory(this, data));
        ViewBackgrounds.getInstance().setBackground(views.container,
                ShaderBorderFactory.create(context, shapeDrawable));
        // The container takes the full card height and sits flush against the right edge, with no
        // margin.
        LayoutParams olp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        olp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(views.container, olp);

        return rl;
    }

}
