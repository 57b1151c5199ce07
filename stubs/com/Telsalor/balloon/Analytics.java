/*
 * Stand-in for the app's analytics service (not rebuilt here): an event is only logged.
 */
package com.Telsalor.balloon;

import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
