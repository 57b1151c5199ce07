package com.Telsalor.balloon;

import android.content.Context;

/**
 * Looks up the theme that the manifest gives the app.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
