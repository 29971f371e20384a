package com.appbrain.ui;

/**
 * The colors an ad view is drawn with.
 */
public class ColorTheme {
    public final int backgroundTop;
    public final int backgroundBottom;
    public final int textColor;
    public final int buttonTop;
    public final int buttonBottom;
    public final int borderColor;
    public final int buttonTextColor;
    public final int buttonPressedColor;

    /**
     * The default theme: light grey background, dark text and green buttons.
     */
    public ColorTheme() {
        // The colors are ARGB ints with ff alpha, so every default is opaque; the pressed color
        // equals buttonTop.
        this(0xffeeeeee, 0xffd8d8d8, 0xff333333, 0xff58a802, 0xff4a8d02, 0xff598e10, 0xffffffff,
                0xff58a802);
    }

    /**
     * The order of the arguments is the order of the fields; two swapped colors still compile.
     */
    public ColorTheme(int backgroundTop, int backgroundBottom, int textColor, int buttonTop,
            int buttonBottom, int borderColor, int buttonTextColor, int buttonPressedColor) {
        this.backgroundTop = backgroundTop;
        this.backgroundBottom = backgroundBottom;
        this.textColor = textColor;
        this.buttonTop = buttonTop;
        this.buttonBottom = buttonBottom;
        this.borderColor = borderColor;
        this.buttonTextColor = buttonTextColor;
        this.buttonPressedColor = buttonPressedColor;
    }
}
