/*
 * Shows a three-column grid of 90 remote image URLs, with a sticky banner ad at the bottom, a
 * rate-the-app prompt, a link to the developer's store page and a link to InfoPage. onCreate
 * builds all of it: it applies system-bar insets, reserves spacer height for the banner, loads the
 * banner once its container has been laid out, and hands the URL list to RecyclerViewAdapter.
 * Interstitial ads go through static state on MainActivity. clickCounterAd decides when
 * showInterstitial shows mInterstitialAd, and reloadInterstitialAds builds a new
 * mInterstitialAdLoader tied to this activity, which onDestroy then detaches and clears.
 */
package com.Telsalor.balloon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.balloon.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {
    /**
     * Image URLs in display order, so the grid position of each item equals its index: balloon1 is
     * at index 0 and balloon90 is at index 89. The list is filled only in onCreate.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();
    private ActivitySecongPageBinding mBinding;
    /**
     * The banner view returned by loadBannerAd. It stays null until the container's first layout
     * pass, so onDestroy and onAdLoaded check it before calling destroy.
     */
    private BannerAdView mediation_banner_yandex = null;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate using ViewBinding
        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Lets the window draw behind the status and navigation bars. The insets listener below
        // then pads only the top text and the bottom frame, so those two stay clear of the bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, insets.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, insets.bottom);
            // Returning the insets unconsumed lets them keep dispatching to child views.
            return windowInsets;
        });

        // The banner size depends on the container's measured width, which is 0 until layout, so
        // loading waits for the first global layout pass.
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first because global layout fires on every layout pass; without this,
                // each pass would reconfigure and reload the banner.
                mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mediation_banner_yandex = loadBannerAd(getAdSize());
            }
        });

        // Runs before layout, so getAdSize here falls back to the screen width. The spacer gets
        // the sticky banner's pixel height so the content above it is not covered by the ad.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height =
                getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();

        // The rate dialog becomes eligible after 3 recorded launches, with no minimum install age,
        // and after "later" it is offered again after 1 day. monitor() records a launch each time
        // this activity is created, and the call after it decides whether to show the dialog now.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only logs the index of the dialog button pressed; no other action is
                        // taken on it.
                        Log.d(SecongPage.class.getName(), Integer.toString(which));
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(SecongPage.this);

        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits this intent to the store app alone, so if that package is not
                // installed, startActivity throws ActivityNotFoundException instead of falling
                // back to a browser.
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

        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explicit intent to InfoPage; this activity stays on the back stack beneath it.
                Intent infoPage = new Intent(SecongPage.this, InfoPage.class);
                startActivity(infoPage);
            }
        });

        // 90 URLs that differ only in the trailing number, 1 through 90. Adding or removing one
        // entry shifts the index, and so the grid position, of every later entry.
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon1.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon2.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon3.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon4.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon5.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon6.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon7.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon8.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon9.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon10.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon11.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon12.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon13.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon14.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon15.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon16.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon17.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon18.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon19.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon20.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon21.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon22.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon23.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon24.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon25.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon26.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon27.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon28.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon29.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon30.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon31.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon32.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon33.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon34.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon35.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon36.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon37.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon38.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon39.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon40.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon41.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon42.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon43.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon44.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon45.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon46.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon47.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon48.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon49.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon50.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon51.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon52.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon53.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon54.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon55.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon56.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon57.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon58.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon59.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon60.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon61.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon62.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon63.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon64.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon65.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon66.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon67.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon68.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon69.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon70.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon71.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon72.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon73.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon74.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon75.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon76.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon77.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon78.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon79.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon80.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon81.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon82.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon83.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon84.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon85.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon86.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon87.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon88.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon89.jpg");
        imgArrylist.add("https://www.balloon-walls.example/balloon/balloon90.jpg");

        // Using ViewBinding to reference views
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 3));

        // With 3 columns, the 90 entries fill 30 rows.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, imgArrylist);
        mBinding.rcvMain.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The banner and the shared interstitial loader both hold this activity, so they go with
        // it; the next reload makes a new loader.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        // Only the listener and the loader reference are dropped here; an interstitial already
        // stored in MainActivity.mInterstitialAd stays in place.
        if (MainActivity.mInterstitialAdLoader != null) {
            MainActivity.mInterstitialAdLoader.setAdLoadListener(null);
            MainActivity.mInterstitialAdLoader = null;
        }
        super.onDestroy();
    }


    /**
     * Counts each call in the shared MainActivity.clickCounterAd and acts only on even counts. The
     * 1st call just counts, the 2nd shows the stored interstitial if one has loaded and starts
     * loading the next, the 3rd just counts, and so on. Because the counter is static, it is not
     * reset when this activity is recreated.
     */
    public void showInterstitial() {
        // Increment click counter
        MainActivity.clickCounterAd++;

        // Show ad only after every 2 clicks
        if (MainActivity.clickCounterAd % 2 == 0) {
            // If no ad has loaded yet, nothing is shown, but the reload below still runs, so a
            // later even count may have one ready.
            if (MainActivity.mInterstitialAd != null) {
                MainActivity.mInterstitialAd.show(this);
            }

            // Reload ad for future use
            reloadInterstitialAds();
        }
    }

    /**
     * Creates a new loader bound to this activity and stores it in
     * MainActivity.mInterstitialAdLoader. It then attaches a listener that saves the next loaded
     * ad into MainActivity.mInterstitialAd and starts the request. After destruction it only logs,
     * so no new loader is made for a finished activity.
     */
    public void reloadInterstitialAds() {
        if (!isDestroyed()) {
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);

            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The ad was loaded successfully. Now you can show the loaded ad.
                    MainActivity.mInterstitialAd = interstitialAd;
                    // Do not show ad immediately here; show it only when needed
                    Log.e("CheckAds", "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    // Ad failed to load
                    Log.e("CheckAds", "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });

            // Load the ad
            loadInterstitialAd();
        } else {
            Log.e("CheckAds", "SecongPage is destroyed, not loading the interstitial ad");
        }

    }

    /**
     * Does nothing when the loader is null, as it is after onDestroy clears it. The ad unit id
     * comes from the Interstitial_Ad_Unit_ID string resource.
     */
    public void loadInterstitialAd() {
        if (MainActivity.mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Uses the container's measured width, falling back to the full screen width while that is
     * still 0 before layout, then converts pixels to dp for stickySize. Example: a 1080 px wide
     * container at density 2.75 gives 1080 / 2.75 = 392.7, which rounds to 393 dp.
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
     * Reuses the BannerAdView from the layout rather than creating one, so the size and ad unit id
     * are set before loadAd. The returned view is that same object, and it is kept in
     * mediation_banner_yandex so it can be destroyed later.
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
