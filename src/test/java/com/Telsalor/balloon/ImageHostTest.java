/*
 * Starts BalloonWallsHost over a temporary folder that holds two generated JPEGs. It then checks
 * that SecongPage's grid and WallpaerPagerActivity's pager show those images once Picasso loads
 * them. Setup clears Picasso's singleton so each test gets an instance bound to its own
 * Application, and teardown closes the host.
 */
package com.Telsalor.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import imagehost.BalloonWallsHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The wallpaper images, served by the image host's stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ImageHostTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BalloonWallsHost host;

    @Before
    public void serveTwoImages() throws Exception {
        // The two blank JPEGs differ in size, 40×30 and 60×20 pixels, so each one can be
        // recognised by its bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", folder.newFile("balloon1.jpg"));
        ImageIO.write(new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "jpg", folder.newFile("balloon2.jpg"));
        // The host is given the trust store named by the javax.net.ssl system properties, along
        // with its password.
        host = new BalloonWallsHost(0, folder.getRoot(),
                new File(System.getProperty("javax.net.ssl.trustStore")),
                System.getProperty("javax.net.ssl.trustStorePassword"));
        host.start();
        // The https.proxyPort system property takes the port that the host reports.
        System.setProperty("https.proxyPort", String.valueOf(host.getPort()));
        // Picasso's singleton outlives the Application of an earlier test.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the field null, the next Picasso.with call builds a fresh instance.
        singleton.set(null, null);
    }

    @After
    public void stopHost() throws Exception {
        host.close();
    }

    /** Picasso batches its results on a delay of the clock that Robolectric advances. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 250 times. Each round sleeps 20 ms for the loading threads and advances
        // the main looper's clock by 50 ms so that Picasso's batched delivery runs. On timeout it
        // just returns, and the assertions that follow fail.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static int bitmapWidth(ImageView image) {
        // A width of 0 stands for no image yet, so await can test widths against zero.
        return image.getDrawable() == null ? 0 : ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void gridCellsAndPagerPagesShowTheServedImages() throws Exception {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        // The grid's cells are themselves ImageViews, in list order from the top.
        ImageView first = (ImageView) grid.getChildAt(0);
        ImageView second = (ImageView) grid.getChildAt(1);
        // Only the first two URLs are served, and both cells must show their images.
        await(() -> bitmapWidth(first) > 0 && bitmapWidth(second) > 0);
        assertEquals(40, bitmapWidth(first));
        assertEquals(30, ((BitmapDrawable) first.getDrawable()).getBitmap().getHeight());
        assertEquals(60, bitmapWidth(second));
        // balloon3.jpg isn't served: its cell stays empty.
        assertNull(((ImageView) grid.getChildAt(2)).getDrawable());

        ArrayList<String> list = new ArrayList<>();
        list.add("https://www.balloon-walls.example/balloon/balloon1.jpg");
        list.add("https://www.balloon-walls.example/balloon/balloon2.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaerPagerActivity.class)
                .putExtra("pos", 1).putStringArrayListExtra("list", list);
        WallpaerPagerActivity pager = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        // Child order need not match page order, which is why the widths are checked as a sum: 40
        // + 60 = 100.
        ImageView[] pages = new ImageView[2];
        await(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                pages[i] = (ImageView) viewPager.getChildAt(i);
            }
            // Waits until both pages exist and each one shows an image.
            return pages[1] != null && bitmapWidth(pages[0]) > 0 && bitmapWidth(pages[1]) > 0;
        });
        // Both pages are laid out, each with the image of its own URL.
        assertEquals(100, bitmapWidth(pages[0]) + bitmapWidth(pages[1]));
        // The "pos" extra of 1 must make the second page the current one.
        assertEquals(1, viewPager.getCurrentItem());
    }
}
