package com.Telsalor.balloon;

/**
 * Features that this build turns on or off.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The gallery offers "set as wallpaper". */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
