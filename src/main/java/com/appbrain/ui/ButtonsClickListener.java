package com.appbrain.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.appbrain.view.ViewBorderHelper;

/**
 * A click on a template's row: the shown button and the frame light up as if pressed, then the
 * spare button's click listener opens the ad.
 */
public class ButtonsClickListener implements View.OnClickListener {
    private static final int PRESS_MILLIS = 150;

    private final Button clicker;
    private final Button shown;
    private final RelativeLayout layout;
    private final ViewBorderHelper borderHelper;

    public ButtonsClickListener(Button clicker, Button shown, RelativeLayout layout,
            ViewBorderHelper borderHelper) {
        this.clicker = clicker;
        this.shown = shown;
        this.layout = layout;
        this.borderHelper = borderHelper;
    }

    @Override
    public void onClick(View v) {
        shown.setPressed(true);
        borderHelper.setHighlighted(true);
        // Posted on the layout so that the pressed look shows for 150 ms before the ad opens.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.setPressed(false);
                borderHelper.setHighlighted(false);
                // The pressed state is reset first, so the row looks normal again when clicker's
                // listener opens the ad.
                clicker.performClick();
            }
        }, PRESS_MILLIS);
    }
}
