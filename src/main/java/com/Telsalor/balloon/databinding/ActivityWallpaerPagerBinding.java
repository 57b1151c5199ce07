/*
 * Inflates activity_wallpaer_pager on its own and fetches each named view once into a public
 * field, such as the ViewPager that WallpaerPagerActivity fills. getRoot hands back the
 * FrameLayout root to be set as the content view.
 */
package com.Telsalor.balloon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Telsalor.balloon.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding of res/layout/activity_wallpaer_pager.xml.
 */
public final class ActivityWallpaerPagerBinding {
    private final FrameLayout rootView;
    public final TextView textMore2;
    public final ViewPager viewPager;
    public final TextView textButton2;
    public final LinearLayout linerImageBack;
    public final Space spaceAdFullWallpaper;
    public final FrameLayout frame2;
    public final BannerAdView adContainerView;

    /**
     * Each lookup searches the inflated tree, and an id missing from the layout leaves its field
     * null.
     */
    private ActivityWallpaerPagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
        textMore2 = rootView.findViewById(R.id.textMore2);
        viewPager = rootView.findViewById(R.id.viewPager);
        textButton2 = rootView.findViewById(R.id.textButton2);
        linerImageBack = rootView.findViewById(R.id.linerImageBack);
        spaceAdFullWallpaper = rootView.findViewById(R.id.spaceAdFullWallpaper);
        frame2 = rootView.findViewById(R.id.frame2);
        adContainerView = rootView.findViewById(R.id.adContainerView);
    }

    public static ActivityWallpaerPagerBinding inflate(LayoutInflater inflater) {
        // The root is inflated unattached, and the cast holds only while the layout's outermost
        // element is a FrameLayout.
        return new ActivityWallpaerPagerBinding(
                (FrameLayout) inflater.inflate(R.layout.activity_wallpaer_pager, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
