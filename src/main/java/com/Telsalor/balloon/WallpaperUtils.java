package com.Telsalor.balloon;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper: through the "set as" chooser, with the system's wallpaper
 * picker as the fallback when it is enabled.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    public static boolean preferSetAsChooser() {
        return true;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    public static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
