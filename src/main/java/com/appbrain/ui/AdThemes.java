package com.appbrain.ui;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import cmn.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Class that provides all the different ad formats.
 */
public class AdThemes {
    /**
     * Kept for logging even where nothing logs through it.
     */
    @SuppressWarnings("unused")
    private static final String TAG = AdThemes.class.getSimpleName();

    /**
     * Shared by the formats so that theme and format picks come from one generator.
     */
    static final Random RANDOM = new Random();

    /**
     * The color themes an ad view can be drawn with.
     */
    public static final ColorTheme[] THEMES = {
        new ColorTheme(0xff444444,  0xff111111,  0xffeeeeee,  0xff45bbd3,  0xff3da6ba,  0xffffffff,  0xffffffff,  0xff58a802),
        new ColorTheme(0xffffffff,  0xffeeeeee,  0xff333333,  0xff45bbd3,  0xff3da6ba,  0xffffffff,  0xffffffff,  0xff58a802),
        new ColorTheme(0xffd8d8d8,  0xffd8d8d8,  0xff333333,  0xff58a802,  0xff58a802,  0xffffffff,  0xffffffff,  0xff58a802),
        new ColorTheme(0xff363636,  0xff363636,  0xffffffff,  0xff0096d5,  0xff0096d5,  0x00000000,  0xffffffff,  0xffff6e03),
        new ColorTheme(0xff0096d5,  0xff0096d5,  0xffffffff,  0xffd55500,  0xffd55500,  0xffffffff,  0xffffffff,  0xff58a802),
        new ColorTheme(0xffffffff,  0xffffffff,  0xff000000,  0xff58a802,  0xff58a802,  0xffffffff,  0xffffffff,  0xffff6e03),
        new ColorTheme(0xffff7a00,  0xffdf6c02,  0xffffffff,  0xffe1004c,  0xffe1004c,  0xffffffff,  0xffffffff,  0xffffca00),
        new ColorTheme(0xffa66f00,  0xffbf8f30,  0xffffffff,  0xffffaa00,  0xffffaa00,  0xffffffff,  0xffffffff,  0xffffd073),
        new ColorTheme(0xffa60c00,  0xffbf3a30,  0xffffffff,  0xffff1300,  0xffff1300,  0xffffffff,  0xffffffff,  0xffc15a52),
        new ColorTheme(0xff007f16,  0xff259238,  0xffffffff,  0xff0d6e1e,  0xff0d6e1e,  0xffffffff,  0xffffffff,  0xff38e156),
        new ColorTheme(0xff1744a2,  0xff2c4478,  0xffffffff,  0xff072667,  0xff072667,  0xffffffff,  0xffffffff,  0xff6687cd),
        new ColorTheme(0xff430567,  0xff5a2878,  0xffffffff,  0xff6c10a2,  0xff6c10a2,  0xffffffff,  0xffffffff,  0xffa460cd),
        new ColorTheme(0xffe5e5e5,  0xffc8c7c7,  0xff424142,  0xffffffff,  0xffffffff,  0xffffffff,  0xff424142,  0xffcecece),
        new ColorTheme(0xffffffff,  0xffffffff,  0xff424142,  0xfff2efe5,  0xfff2efe5,  0xffb9aa99,  0xff424142,  0xffe6e2d4)
    };

    /**
     * The view templates to choose from.
     */
    public static ViewTemplate[] TEMPLATES = {
        new HorizontalButtonsTemplate(),
        new CompactButtonsTemplate(),
        new TextButtonsTemplate(),
        new StackedButtonsTemplate()
    };

    // Must stay sorted, it is searched with a binary search.
    private static final int[] EXCLUDED_IDS = { 3 };

    /**
     * Creates a drawable for the play icon.
     *
     * @param color The color the icon should have.
     * @param scale Scale to adjust icon size. Can be null for no scaling.
     * @return A drawable for the play icon.
     */
    public static ShapeDrawable createPlayIcon(int color, DisplayScale scale) {
        // The shape is drawn in an 88 by 88 unit box that PathShape scales to the drawable bounds,
        // so all coordinates must stay within 0 to 88.
        Path p = new Path();
        RectF rf = new RectF();
        p.moveTo(0, 24);
        rf.set(22, 2, 66, 46);
        p.arcTo(rf, 180, 180);
        p.moveTo(88, 24);
        rf.set(78, 78, 88, 88);
        p.arcTo(rf, 0, 90);
        rf.set(0, 78, 10, 88);
        p.arcTo(rf, 90, 90);
        p.lineTo(0, 24);
        p.close();
        // This inner arc runs the opposite way (-180) to the outer arc above.
        rf.set(30, 10, 58, 38);
        p.arcTo(rf, 0, -180);
        p.close();
        // The triangle's tip at y 56.5 is midway between its two base corners at 40 and 73.
        p.moveTo(32, 40);
        p.lineTo(32, 73);
        p.lineTo(61, 56.5f);
        p.close();
        ShapeDrawable result = new ShapeDrawable(new PathShape(p, 88, 88));
        // With no scale, 44 density-independent units are used; otherwise the size follows the
        // ad's scale factor.
        if (scale == null) {
            result.setIntrinsicHeight(DisplayUtils.toPixels(44));
            result.setIntrinsicWidth(DisplayUtils.toPixels(44));
        } else {
            result.setIntrinsicHeight(scale.scaleToPixels(44));
            result.setIntrinsicWidth(scale.scaleToPixels(44));
        }
        result.getPaint().setColor(color);
        return result;
    }

    /**
     * Creates a drawable for the arrow icon (pointing down).
     *
     * @param color The color the icon should have.
     * @param scale Scale to adjust icon size.
     * @return A drawable for the arrow icon.
     */
    public static ShapeDrawable createArrowIcon(int color, DisplayScale scale) {
        // Coordinates lie in a 38 by 38 unit box; scale must be non-null because it is
        // dereferenced unconditionally.
        Path p = new Path();
        p.moveTo(14, 7);
        p.lineTo(23, 7);
        p.lineTo(23, 19);
        p.lineTo(29, 19);
        p.lineTo(19, 30);
        p.lineTo(9, 19);
        p.lineTo(14, 19);
        p.close();
        ShapeDrawable result = new ShapeDrawable(new PathShape(p, 38, 38));
        result.setIntrinsicHeight(scale.scaleToPixels(48));
        result.setIntrinsicWidth(scale.scaleToPixels(48));
        result.getPaint().setColor(color);
        return result;
    }

    /**
     * Multiplies the three color components of a color by 2/3, and returns it.
     */
    public static int darken(int color) {
        // Alpha is always forced to opaque. Each channel is masked before and after the multiply,
        // so no channel bleeds into the next; 0xff0000 * 2 still fits in an int. Example:
        // 0xff45bbd3 becomes 0xff2e7c8c.
        return 0xff000000
                | ((color & 0xff0000) * 2 / 3 & 0xff0000)
                | ((color & 0xff00) * 2 / 3 & 0xff00)
                | ((color & 0xff) * 2 / 3 & 0xff);
    }

    /**
     * Picks a random ad format.
     *
     * @param includeExcluded When true, excluded formats may be picked too.
     * @return A random ad format.
     */
    public static int pickRandomFormat(boolean includeExcluded) {
        final List<Integer> formats = new ArrayList<Integer>();
        // The bound 4 matches ids 0 to 3 in createFormat. With includeExcluded false, id 3 is
        // skipped and 0, 1 or 2 is returned; the list is never empty, so nextInt gets a positive
        // bound.
        for (int i = 0; i < 4; i++) {
            if (includeExcluded || !isExcluded(i)) {
                formats.add(i);
            }
        }
        return formats.get(RANDOM.nextInt(formats.size()));
    }

    /**
     * Checks if a format is excluded.
     */
    public static boolean isExcluded(int format) {
        return Arrays.binarySearch(EXCLUDED_IDS, format) >= 0;
    }

    /**
     * Returns an instance of an AdFormat with a given id.
     *
     * @param id The id of the format to use.
     * @return The AdFormat or null if the format was not found.
     */
    public static AdFormat createFormat(int id) {
        // Ids must match the range used in pickRandomFormat; any other id gives null, which
        // callers must handle.
        switch (id) {
            case 0:
                return new ListCardFormat();
            case 1:
                return new ImageCardFormat();
            case 2:
                return new TextCardFormat();
            case 3:
                return new ImageOnlyFormat();
            default:
                return null;
        }
    }
}
