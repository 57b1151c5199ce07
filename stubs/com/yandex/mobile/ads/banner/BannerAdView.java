/*
 * Stand-in for the Yandex mobile ads SDK's banner view (an ad service, not rebuilt here): a
 * solid box with the word "Ad", sized by its BannerAdSize, that reports each load through its
 * listener.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends TextView {
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    /** The stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setText("Ad");
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(0x30, 0x60, 0xA0));
            if (adSize != null) {
                setHeight(adSize.getHeightInPixels(getContext()));
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
