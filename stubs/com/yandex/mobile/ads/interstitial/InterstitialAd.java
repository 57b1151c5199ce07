/*
 * Stand-in for the Yandex mobile ads SDK's interstitial (an ad service, not rebuilt here): shown
 * as a plain dialog with the word "Ad".
 */
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

public final class InterstitialAd {
    InterstitialAd() {
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
