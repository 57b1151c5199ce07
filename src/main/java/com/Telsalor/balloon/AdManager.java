package com.Telsalor.balloon;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Loads a sticky banner into a screen's ad layout.
 */
public final class AdManager {
    private AdManager() {
    }

    /**
     * Reserves the banner's height in the layout at once, and loads the banner at the layout's
     * width after its first layout pass.
     */
    public static void loadAds(final Activity activity, final LinearLayout layout) {
        if (layout == null) {
            return;
        }
        final BannerAdView banner = new BannerAdView(activity);
        banner.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        layout.addView(banner);
        layout.setMinimumHeight(getAdSize(activity, layout).getHeightInPixels(activity));
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                banner.setAdSize(getAdSize(activity, layout));
                banner.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /** Before the first layout the width is zero, and the display width stands in. */
    private static BannerAdSize getAdSize(Activity activity, LinearLayout layout) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = layout.getWidth() == 0 ? displayMetrics.widthPixels : layout.getWidth();
        return BannerAdSize.stickySize(activity, Math.round(width / displayMetrics.density));
    }
}
