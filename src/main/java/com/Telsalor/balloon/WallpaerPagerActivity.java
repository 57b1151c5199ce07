/*
 * Shows a swipeable pager over the image URL list passed in the starting intent, opened at the
 * passed index. It uses the same sticky banner setup as SecongPage: spacer height reserved in
 * onCreate, banner loaded after the container's first layout, and banner destroyed in onDestroy.
 * One button opens the developer's store page, and a back control calls onBackPressed.
 */
package com.Telsalor.balloon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.Telsalor.balloon.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {
    private ActivityWallpaerPagerBinding mBinding;
    /**
     * Replaced in onCreate by the intent's "list" extra; the initial empty list is not used after
     * that.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    /**
     * Index of the page to open first, taken from the "pos" extra, and 0 when that extra is
     * absent.
     */
    int pos;
    private BannerAdView mediation_banner_yandex = null;

    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore2.setPadding(0, insets.top, 0, 0);
            mBinding.frame2.setPadding(0, 0, 0, insets.bottom);
            return windowInsets;
        });

        // Waits for layout because getAdSize needs the container's real width. The listener
        // removes itself so the banner loads only once.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Reserves the banner's height before layout, using the screen-width fallback in
        // getAdSize, so the pager content sits above the ad.
        mBinding.spaceAdFullWallpaper.getLayoutParams().height =
                getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();

        pos = getIntent().getIntExtra("pos", 0);
        // getStringArrayListExtra returns null when no "list" extra was sent, and that null is
        // what PagerAdapter receives.
        allImageList = getIntent().getStringArrayListExtra("list");

        PagerAdapter adapter = new PagerAdapter(this, allImageList);

        mBinding.viewPager.setAdapter(adapter);
        // Called after setAdapter so the index refers to the adapter's pages. A pos past the last
        // page is clamped by the pager.
        mBinding.viewPager.setCurrentItem(pos);

        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in SecongPage, setPackage restricts this intent to the store app, so
                // startActivity throws ActivityNotFoundException if that app is missing.
                Intent launchBrowser =
                        new Intent(Intent.ACTION_VIEW);
                // set developer page url
                launchBrowser.setData(
                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleDeveloper"));
                // Explicitly set the package to play store
                launchBrowser.setPackage(
                        "com.android.vending");
                startActivity(launchBrowser);
            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the normal back handling, which finishes this activity unless a
                // back callback intercepts it.
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Only the banner is released here; the shared interstitial loader on MainActivity is not
        // touched by this activity.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same calculation as SecongPage.getAdSize: the measured container width, or the screen width
     * while that is 0, divided by density and rounded to dp.
     */
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        final int adWidth = mBinding.adContainerView.getWidth();
        final float widthPixels = adWidth == 0 ? displayMetrics.widthPixels : adWidth;
        final int adWidthInDp = Math.round(widthPixels / displayMetrics.density);

        return BannerAdSize.stickySize(this, adWidthInDp);
    }

    /**
     * Configures the layout's own BannerAdView with size and ad unit id before requesting an ad,
     * and returns it so onDestroy can destroy it.
     */
    private BannerAdView loadBannerAd(final BannerAdSize adSize) {
        // Configure the banner ad view from the layout
        final BannerAdView mAdView = mBinding.adContainerView;
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));

        mAdView.setBannerAdEventListener(
                new BannerAdEventListener() {

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onLeftApplication() {

                    }

                    @Override
                    public void onReturnedToApplication() {

                    }

                    @Override
                    public void onImpression(@Nullable final ImpressionData impressionData) {

                    }

                    @Override
                    public void onAdLoaded() {
                        // If this callback occurs after the activity is destroyed, you
                        // must call destroy and return or you may get a memory leak.
                        // Note `isDestroyed()` is a method on Activity.
                        if (isDestroyed()) {
                            if (mediation_banner_yandex != null) {
                                mediation_banner_yandex.destroy();
                            }
                            return;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull final AdRequestError adRequestError) {

                    }
                });

        mAdView.loadAd(
                new AdRequest.Builder()
                        .build());

        return mAdView;
    }


}
