/*
 * Maps a button colour to its drawable resource and returns the single dialog background, from a
 * lazily created singleton.
 */
package com.solvivan.newrebus.internal;

import com.solvivan.newrebus.R;

/**
 * Gives the backgrounds of buttons and dialogs for the configured theme.
 */
public class ThemeManager {

    public enum ButtonColor {
        RED, BLUE, GREEN
    }

    public enum ThemeStyle {
        MATERIAL, MINIMAL
    }

    private static ThemeManager instance;

    public ThemeStyle themeStyle;

    /**
     * Copies the theme style from the held configuration once, at the first getInstance. The
     * configuration must already be set by then, and later changes to it are not seen.
     */
    private ThemeManager() {
        themeStyle = AppConfigHolder.getInstance().getConfig().themeStyle;
    }

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public int getButtonBackground(ButtonColor color) {
        switch (color) {
            case RED:
                return R.drawable.btn_red;
            case BLUE:
                return R.drawable.btn_blue;
            // GREEN, and any value not listed above, falls through to the green drawable.
            default:
                return R.drawable.btn_green;
        }
    }

    /**
     * One background serves every dialog, framed or not.
     */
    public int getDialogBackground(boolean framed) {
        return R.drawable.dialog_bg;
    }
}
