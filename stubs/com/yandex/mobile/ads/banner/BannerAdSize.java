/*
 * Stand-in for the Yandex mobile ads SDK's banner size (an ad service, not rebuilt here): a sticky
 * size keeps the width it is given and has a height of 50 dp, 90 dp from a width of 728 dp.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int heightDp;

    private BannerAdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
