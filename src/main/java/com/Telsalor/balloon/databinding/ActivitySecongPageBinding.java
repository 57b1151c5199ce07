/*
 * Inflates activity_secong_page without a parent and looks up each named view once, keeping it in
 * a public field for SecongPage's code. getRoot returns the FrameLayout root to pass to
 * setContentView.
 */
package com.Telsalor.balloon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalor.balloon.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding of res/layout/activity_secong_page.xml.
 */
public final class ActivitySecongPageBinding {
    private final FrameLayout rootView;
    public final TextView textMore1;
    public final RecyclerView rcvMain;
    public final TextView textGoMarketSecondPage;
    public final TextView PrivacyClick;
    public final Space SpaceAdsSecondPage;
    public final FrameLayout frame1;
    public final BannerAdView adContainerView;

    /**
     * findViewById gives null for an id the layout lacks, so a field is null whenever the layout
     * and these ids differ.
     */
    private ActivitySecongPageBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textMore1 = rootView.findViewById(R.id.textMore1);
        rcvMain = rootView.findViewById(R.id.rcvMain);
        textGoMarketSecondPage = rootView.findViewById(R.id.textGoMarketSecondPage);
        PrivacyClick = rootView.findViewById(R.id.PrivacyClick);
        SpaceAdsSecondPage = rootView.findViewById(R.id.SpaceAdsSecondPage);
        frame1 = rootView.findViewById(R.id.frame1);
        adContainerView = rootView.findViewById(R.id.adContainerView);
    }

    public static ActivitySecongPageBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root is only returned, not attached. The cast
        // holds only while the layout's root element is a FrameLayout.
        return new ActivitySecongPageBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_secong_page, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
