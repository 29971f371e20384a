package com.appbrain.ui;

/**
 * The texts the ad views show.
 */
public final class Strings {
    /**
     * Returns the text with the given id in the given language; English for now.
     */
    public static String get(int id, String language) {
        // Only id 11, the button text, is known; any other id gives an empty text.
        switch (id) {
            case 11:
                return "Install";
            default:
                return "";
        }
    }
}
