/*
 * Robolectric tests that walk the wallpaper app from the launcher through the list screen, the
 * pager, the rate prompt, the store and info links, the banners and the system-bar padding.
 * MainActivity keeps the interstitial counter and objects in static fields, and AppRate keeps a
 * static singleton, so both are cleared before every test. startList and startPager build a fully
 * set-up activity and then idle the main looper, so that work the activity posts there, such as
 * the stub ad loads, has already run when assertions start.
 */
package com.Telsalor.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yandex.mobile.ads.banner.BannerAdView;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Start, wallpaper list, pager, rate prompt, more apps, info page, banners. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

    /**
     * JUnit runs this before each test; without it, taps counted or ads loaded in one test would
     * carry into the next and shift when the interstitial appears.
     */
    @Before
    public void resetSharedState() throws Exception {
        MainActivity.clickCounterAd = 0;
        MainActivity.mInterstitialAd = null;
        MainActivity.mInterstitialAdLoader = null;
        // AppRate's singleton field is reached by reflection and set to null, so an instance left
        // from an earlier test is not reused for the rate prompt.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /**
     * The stub BannerAdView and InterstitialAdLoader post their results to the main looper, so
     * idling here is what makes a banner show "Ad" before the caller looks at it.
     */
    static SecongPage startList() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static RecyclerView grid(SecongPage page) {
        return page.findViewById(R.id.rcvMain);
    }

    /**
     * MainActivity is expected to start SecongPage and finish itself at once; the list is then
     * built from that very intent to show the launch path works end to end.
     */
    @Test
    public void launcherOpensWallpaperList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.Telsalor.balloon");
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SecongPage page = Robolectric.buildActivity(SecongPage.class, next).setup().get();
        System.out.println("Started " + launch.getComponent().getClassName() + ", which opened "
                + page.getLocalClassName() + " with " + grid(page).getAdapter().getItemCount() + " wallpapers");
    }

    @Test
    public void gridHoldsTheNinetyWallpapersInOrder() {
        SecongPage page = startList();
        RecyclerView grid = grid(page);
        assertEquals(90, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The tap on cell 2 only serves to capture the started intent, because the full URL list
        // travels as its "list" extra.
        grid.getChildAt(2).performClick();
        ArrayList<String> list = shadowOf(page).getNextStartedActivity().getStringArrayListExtra("list");
        // Wallpaper numbers start at 1, so index 0 must hold balloon1.jpg and index 89
        // balloon90.jpg.
        for (int i = 0; i < 90; i++) {
            assertEquals("https://www.balloon-walls.example/balloon/balloon" + (i + 1) + ".jpg", list.get(i));
        }
    }

    @Test
    public void tapOpensPagerAndEverySecondTapShowsTheInterstitial() {
        SecongPage page = startList();
        View cell = grid(page).getChildAt(4);

        // First tap: the pager opens at the tapped position with all 90 URLs, and no interstitial
        // loader exists yet.
        cell.performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(4, pager.getIntExtra("pos", -1));
        assertEquals(90, pager.getStringArrayListExtra("list").size());
        assertNull(MainActivity.mInterstitialAdLoader);

        // Second tap: the loader is created, and the idle lets the stub's posted onAdLoaded hand
        // over an ad, but nothing is shown yet.
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainActivity.mInterstitialAdLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        assertNull(ShadowDialog.getLatestDialog());

        // Third and fourth taps: only the fourth puts the stub's "Ad" dialog on screen, and
        // clickCounterAd has counted all four taps.
        cell.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        cell.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(4, MainActivity.clickCounterAd);
    }

    /**
     * Each startList call counts as one launch; the first two must not show the prompt and the
     * third must.
     */
    @Test
    public void rateDialogShowsFromTheThirdLaunchAndLogsItsButton() {
        startList();
        startList();
        assertNull(ShadowDialog.getLatestDialog());
        startList();
        android.app.AlertDialog rate = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The neutral button's handler runs, and after the idle, at least one entry must have been
        // logged under SecongPage's class name as its tag.
        rate.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag(SecongPage.class.getName()).isEmpty());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageInTheStore() {
        SecongPage page = startList();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertStoreIntent(shadowOf(page).getNextStartedActivity());

        WallpaerPagerActivity pager = startPager(0);
        pager.findViewById(R.id.textButton2).performClick();
        assertStoreIntent(shadowOf(pager).getNextStartedActivity());
    }

    /**
     * Both "more apps" buttons must send an ACTION_VIEW to the Play Store package with a developer
     * page path.
     */
    private static void assertStoreIntent(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("com.android.vending", intent.getPackage());
        assertTrue(intent.getDataString().contains("/store/apps/developer"));
    }

    @Test
    public void privacyOpensInfoPageWithItsText() {
        SecongPage page = startList();
        page.findViewById(R.id.PrivacyClick).performClick();
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(InfoPage.class.getName(), info.getComponent().getClassName());

        Activity infoPage = Robolectric.buildActivity(InfoPage.class, info).setup().get();
        ViewGroup content = infoPage.findViewById(android.R.id.content);
        // InfoPage is expected to set a lone TextView as its content view, holding the info_text
        // string.
        assertEquals(infoPage.getString(R.string.info_text),
                ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void bannersLoadAfterLayoutIntoTheReservedSpace() {
        SecongPage page = startList();
        assertBannerLoaded(page, R.id.SpaceAdsSecondPage);
        assertBannerLoaded(startPager(0), R.id.spaceAdFullWallpaper);
    }

    /**
     * The banner is looked up by the same id on both screens; its height must equal the height
     * reserved by the space view, which must be positive, and its text is the stub's "Ad", set
     * only after its posted load has run.
     */
    private static void assertBannerLoaded(Activity activity, int spaceId) {
        BannerAdView banner = activity.findViewById(R.id.adContainerView);
        int reserved = activity.findViewById(spaceId).getLayoutParams().height;
        assertTrue(reserved > 0);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(reserved, banner.getHeight());
    }

    /**
     * Five URLs stand in for the list; a null pos leaves the "pos" extra out, so the pager's own
     * start page can be checked.
     */
    static WallpaerPagerActivity startPager(Integer pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            list.add("https://www.balloon-walls.example/balloon/balloon" + i + ".jpg");
        }
        intent.putStringArrayListExtra("list", list);
        if (pos != null) {
            intent.putExtra("pos", pos);
        }
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void pagerOpensAtPosOrFirstAndBackFinishesIt() {
        // Position 3 of five must be the current page, and the back control must finish the pager.
        WallpaerPagerActivity pager = startPager(3);
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.viewPager)).getCurrentItem());
        pager.findViewById(R.id.linerImageBack).performClick();
        assertTrue(pager.isFinishing());

        assertEquals(0, ((ViewPager) startPager(null).findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void systemBarInsetsPadTopTextAndBottomFrame() {
        // Insets of 24 at the top and 48 at the bottom are dispatched to the content root, and
        // each screen must move them into the top text's top padding and the bottom frame's bottom
        // padding.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build();
        SecongPage page = startList();
        ViewCompat.dispatchApplyWindowInsets(page.findViewById(android.R.id.content), insets);
        assertEquals(24, page.findViewById(R.id.textMore1).getPaddingTop());
        assertEquals(48, page.findViewById(R.id.frame1).getPaddingBottom());

        WallpaerPagerActivity pager = startPager(0);
        ViewCompat.dispatchApplyWindowInsets(pager.findViewById(android.R.id.content), insets);
        assertEquals(24, pager.findViewById(R.id.textMore2).getPaddingTop());
        assertEquals(48, pager.findViewById(R.id.frame2).getPaddingBottom());
    }
}
