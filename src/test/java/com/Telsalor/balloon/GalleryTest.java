/*
 * Drives Gallery76017 under Robolectric through its grid, photo screen, wallpaper export, sharing
 * and up navigation. Each test starts the gallery with startGallery, which also runs the
 * main-thread work queued at startup. It then acts on cells by child index and inspects the
 * intents, files, dialogs and toasts that result. Context menu picks go through
 * pickFromContextMenu, which chooses an item by its menu group.
 */
package com.Telsalor.balloon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The photo gallery, its photo screen, wallpaper, share and up. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private static final String PHOTOS = "Gallery76017/gallery_0/";

    private static Gallery76017 startGallery() {
        // setup takes the activity through create, start, post-create, resume and visible, so the
        // grid has laid out its cells.
        Gallery76017 gallery = Robolectric.buildActivity(Gallery76017.class).setup().get();
        // Runs what was posted to the main looper during startup, before any test looks at the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static RecyclerView grid(Gallery76017 gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    private static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Long-presses a grid cell and picks the context menu item of the given group. */
    private static void pickFromContextMenu(Gallery76017 gallery, int position, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // This uses the child index, which equals the adapter position only while the first cell
        // is at the top of the grid. The cell itself fills the menu.
        grid(gallery).getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // The first item of the wanted group goes to the activity as if the user had
                // chosen it.
                gallery.onContextItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no menu item of group " + group);
    }

    @Test
    public void galleryShowsTitleGridThumbnailsAndBanner() throws Exception {
        Gallery76017 gallery = startGallery();
        assertEquals(gallery.getString(R.string.Gallery76017_activity_title),
                gallery.getSupportActionBar().getTitle().toString());
        RecyclerView grid = grid(gallery);
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery76017_photo_index_files);
        assertEquals(photos.length, grid.getAdapter().getItemCount());
        // 320 px wide: a thumbnail of 106 px fits 3 times with a rest, so 4 columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(1, grid.getItemDecorationCount());

        ImageView thumbnail = grid.getChildAt(1).findViewById(R.id.thumbnail);
        // The thumbnail arrives asynchronously, so this polls up to 100 times, 20 ms apart, idling
        // the main looper each round: about 2 s at most.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The thumbnail is 112 px wide, against 128 px for the full photo in the next test.
        assertEquals(112, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        LinearLayout ads = gallery.findViewById(R.id.contentAdLayout);
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
        // A positive height means the ad layout already has room for the banner.
        assertTrue(ads.getHeight() > 0);
    }

    @Test
    public void tapOpensThatPhotoFullSize() {
        Gallery76017 gallery = startGallery();
        grid(gallery).getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery76017_Content.class.getName(), intent.getComponent().getClassName());
        // The photo screen reads this extra to pick its file.
        assertEquals(2, intent.getIntExtra("index_position", -1));

        Gallery76017_Content content = Robolectric.buildActivity(Gallery76017_Content.class, intent).setup().get();
        ViewGroup frame = content.findViewById(android.R.id.content);
        // Gallery76017_Content sets a bare ImageView as its content view, so it is the content
        // frame's only child.
        ImageView photo = (ImageView) frame.getChildAt(0);
        assertEquals(128, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void wallpaperExportsThePhotoAndOffersSetAs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery76017 gallery = startGallery();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Balloons Wallpapers");

        pickFromContextMenu(gallery, 0, Gallery76017.GALLERY_WALLPAPER_CONTEXT_MENU_GROUP);
        // Picking the same photo twice must not overwrite the first export. The first pick writes
        // wallpaper.jpg and the second wallpaper1.jpg, and both are byte-for-byte copies of the
        // asset.
        pickFromContextMenu(gallery, 0, Gallery76017.GALLERY_WALLPAPER_CONTEXT_MENU_GROUP);
        String photo = PHOTOS + gallery.getResources().getStringArray(R.array.Gallery76017_photo_files)[0];
        assertArrayEquals(asset(photo), Files.readAllBytes(new File(dir, "wallpaper.jpg").toPath()));
        assertArrayEquals(asset(photo), Files.readAllBytes(new File(dir, "wallpaper1.jpg").toPath()));

        // getNextStartedActivity returns the earliest intent not yet taken, which is the chooser
        // of the first pick.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_ATTACH_DATA intent, the "set as" request, which must carry
        // the photo's URI.
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertNotNull(setAs.getData());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two wallpaper-changed broadcasts must still yield a single toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperWithoutPermissionAsksForItThenExports() {
        Gallery76017 gallery = startGallery();
        pickFromContextMenu(gallery, 1, Gallery76017.GALLERY_WALLPAPER_CONTEXT_MENU_GROUP);
        // Without the permission, the first pick only asks for it and shows no explanation dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Gallery76017.WALLPAPER_PERMISSION_REQUEST_CODE, request.requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(gallery.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pickFromContextMenu(gallery, 1, Gallery76017.GALLERY_WALLPAPER_CONTEXT_MENU_GROUP);
        // Once the rationale should be shown, a second pick shows a dialog instead of asking
        // again, so the last request is still the same object.
        assertSame(request, shadowOf(gallery).getLastRequestedPermission());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(Gallery76017.WALLPAPER_PERMISSION_REQUEST_CODE, request.requestCode);

        // Empties the queue of started activities, so that only what the permission results start
        // is checked below.
        shadowOf(gallery).clearNextStartedActivities();
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial starts nothing, and a grant then starts the wallpaper chooser.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void shareHandsOnAProviderUriThatServesThePhoto() throws Exception {
        Gallery76017 gallery = startGallery();
        pickFromContextMenu(gallery, 3, Gallery76017.GALLERY_SHARE_CONTEXT_MENU_GROUP);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        String photo = PHOTOS + gallery.getResources().getStringArray(R.array.Gallery76017_photo_files)[3];
        // The stream URI is the provider's authority followed by the asset path.
        assertEquals("content://com.Telsalor.balloon.provider.FileAssetProvider/" + photo, stream.toString());
        // Opening the URI through the content resolver must return the asset's exact bytes, which
        // exercises FileAssetProvider end to end.
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(photo), in.readAllBytes());
        }
    }

    @Test
    public void upLeadsToTheParent() {
        Gallery76017 gallery = startGallery();
        ActionBar actionBar = gallery.getSupportActionBar();
        // The up control must be shown, and pressing it must start MainActivity as the parent.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        Intent parent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), parent.getComponent().getClassName());
    }
}
