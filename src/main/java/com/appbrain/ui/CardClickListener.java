package com.appbrain.ui;

import android.view.View;

import com.appbrain.view.ViewBorderHelper;

/**
 * A click on a card's row: the action label shows and the action part lights up as if pressed,
 * then the action part's click listener opens the ad.
 */
public class CardClickListener implements View.OnClickListener {
    private static final int PRESS_MILLIS = 150;

    private final CardViews views;
    private final ViewBorderHelper borderHelper;

    public CardClickListener(CardViews views, ViewBorderHelper borderHelper) {
        this.views = views;
        this.borderHelper = borderHelper;
    }

    @Override
    public void onClick(View v) {
        views.label.setVisibility(View.VISIBLE);
        borderHelper.setHighlighted(true);
        // The ad opens only after 150 ms, so the label and the highlight are seen first.
        views.container.postDelayed(new Runnable() {
            @Override
            public void run() {
                borderHelper.setHighlighted(false);
                // The container's own click listener opens the ad; the label stays visible.
                views.container.performClick();
            }
        }, PRESS_MILLIS);
    }
}
