/*
 * Shows a grid of photo thumbnails read from bundled assets, and lets the user open a photo, set
 * it as wallpaper or share it from a long-press menu. onCreate sizes square thumbnails from the
 * display and builds a grid RecyclerView whose PhotoAdapter loads each thumbnail through the image
 * loader. A tap calls back onPhotoClick, which opens the content activity at that position.
 * Context menu items carry the adapter position as their item id and a group id naming the action;
 * for wallpaper, a storage permission request may come first, and the action resumes in
 * onRequestPermissionsResult through pendingItemPosition. The wallpaperPending flag is set before
 * each wallpaper attempt, so the receiver registered in onCreate shows its toast only for changes
 * this activity asked for.
 */
package com.Telsalor.balloon;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents the photo index shown in a grid with a toolbar for the activity title.
 * It handles the display of the index of photos and handles selecting an image to set it as a wallpaper
 * or share it. It also opens the Gallery76017_Content activity
 */
public class Gallery76017 extends AndromoActivity implements OnPhotoClickListener {

    // Whether the wallpaper option is offered
    private static boolean wallpaperEnabled = (FeatureFlags.isWallpaperDisabled() == false);
    // Flag to enable or disable sharing, default enabled
    private static boolean shareEnabled = true;

    // These values are used to track async permission requests
    final static int WALLPAPER_PERMISSION_REQUEST_CODE = 2;

    /**
     * Shared by every instance of the activity and used only by isParentReachable.
     */
    private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();

    /**
     * Adapter to use with a recycler view to display photo thumbnails.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Shared loader, fetched once in the constructor; loadDrawable returns a drawable at once
         * only when it already holds one for the path, otherwise null.
         */
        private ImageLoader imageLoader = null;
        private final LayoutInflater inflater;
        private OnPhotoClickListener clickListener;

        /**
         * Side length in pixels for every thumbnail, computed by the activity in onCreate and
         * passed to each new view holder.
         */
        private int thumbnailSize;
        Resources resources;
        /**
         * Asset file names read once from the index array; its length is the item count, and each
         * entry is prefixed with the gallery folder when bound.
         */
        String photoFiles[];
        int photoIndexFilesId = R.array.Gallery76017_photo_index_files;

        /**
         * The file list is read here only, so the grid shows the resource array as it was when the
         * adapter was built.
         */
        public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        /**
         * Despite its name, the second parameter is the view type; every item uses the same grid
         * entry layout and the same holder class.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
            // instances.
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            if (photoHolder != null && photoHolder.thumbnail != null) {
                // Example: an entry "a.jpg" gives the asset path "Gallery76017/gallery_0/a.jpg",
                // which serves as both the key for the loader and the value tagged on the view.
                final String photoPath = "Gallery76017/gallery_0/" + photoFiles[position];
                // The task is built for this exact thumbnail view and path; the tag set next marks
                // which path a recycled view is currently waiting on.
                final ThumbnailLoadTask asyncLoader = new ThumbnailLoadTask(photoHolder.thumbnail, photoPath);
                // Use the drawable right away if the loader already has one.
                photoHolder.thumbnail.setTag(photoPath);
                BitmapDrawable drawable = imageLoader.loadDrawable(photoPath, asyncLoader);
                if (drawable != null) {
                    photoHolder.thumbnail.setImageDrawable(drawable);
                    // On an immediate hit the image is already in place, so the tag is cleared and
                    // no outstanding path stays attached to this view.
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty resource array gives an empty grid.
            return photoFiles.length;
        }

        /**
         * ViewHolder for the photo grid, keeps track of the thumbnail, which is the ImageView on the grid that
         * contains the graphic.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {

            /**
             * Stays null when the inflated layout has no thumbnail view, and onBindViewHolder then
             * leaves the item blank.
             */
            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, OnPhotoClickListener clickListener) {
                super(view);

                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its two actions is
                // enabled, so with both off a long press does nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Equal width and height make every cell square, matching the column width the
                    // activity computed.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position can be RecyclerView.NO_POSITION if the item left the adapter
                    // before the click arrived; it is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id so onContextItemSelected can recover
                // which photo was pressed, while the group id picks the action.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(GALLERY_WALLPAPER_CONTEXT_MENU_GROUP, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(GALLERY_SHARE_CONTEXT_MENU_GROUP, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Group ids that onContextItemSelected switches on; group 2 also appears there and is consumed
     * with no action.
     */
    final static int GALLERY_WALLPAPER_CONTEXT_MENU_GROUP = 1;
    final static int GALLERY_SHARE_CONTEXT_MENU_GROUP = 3;

    /**
     * Sentinel meaning no theme has been looked up yet.
     */
    private static int DEFAULT_THEME_ID = -1;
    int themeId = DEFAULT_THEME_ID;
    /**
     * Read by the rationale dialog's listener when it requests the permission;
     * onContextItemSelected sets it to the wallpaper code first.
     */
    int permissionRequestCode;
    /**
     * Photo position waiting on the permission result; onRequestPermissionsResult reads it once
     * the user grants access.
     */
    private int pendingItemPosition;
    private int pendingIndex= -1;

    /**
     * Set just before this activity tries to change the wallpaper, and cleared by the receiver or
     * on failure, so changes made elsewhere show no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * Value 1 selects the grid with spacing; 0 or any other value selects a vertical list.
     */
    private int layoutMode = 1;

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    /**
     * A BroadcastReceiver that is notified when the system wallpaper changes.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        /**
         * Shows a confirmation if this activity requested the wallpaper change.
         *
         * @param context the receiving context
         * @param intent the broadcasted intent
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Don't process if we didn't request that a wallpaper be set.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                        .show();
                // Reset so a later wallpaper change made by something else does not repeat the
                // confirmation.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Initializes the activity, called at creation time. We set the title, create the adapter for the
     * view of the gallery grid, and pass this activity as the photo click listener.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered at creation rather than on resume, so a wallpaper set through a chooser while
        // this activity sits in the background still yields the toast.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Look up the theme for this activity if it hasn't been assigned already.
        if (themeId == DEFAULT_THEME_ID) {
            themeId = ThemeUtils.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery76017_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            // Get the screen sizes so that we can calculate the thumbnail size for the grids.
            WindowManager windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowmanager.getDefaultDisplay();

            // Example: a 1080 by 1920 display gives min(360, 640) = 360, then 1080 / 360 = 3
            // columns exactly, so no column is added and the size stays 1080 / 3 = 360.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            // When integer division dropped a remainder, one more column is added so the cells
            // shrink to fit; e.g. width 1000 gives size 333, 1000 / 333 = 3 but 3.003 > 3, so 4
            // columns of 1000 / 4 = 250.
            if(columnCount < (double)display.getWidth()/thumbnailSize) {
                columnCount++;
            }
            // Recomputing from the column count makes the columns span the display width, leaving
            // at most a few pixels of integer remainder.
            thumbnailSize = display.getWidth()/columnCount;
            // The recycler's own size does not depend on its items, which lets it skip a full
            // relayout when adapter contents change.
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1, so the grid branch runs with the column count computed
            // above.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Set up the adapter that is used to populate the gallery with the
            // photos.
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // The spacing decoration is added only for the grid; a list would get none.
            if (layoutMode == 1) {
                // Add spacing between the grid cells
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this,
                        4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        // Load the ads into the LinearLayout that contains the ad views.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad repeats this same load into the same container.
        AdManager.loadAds(this, contentAdLayout);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Unregisters the wallpaper receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Specifies which parent classes this activity has.
     *
     * @return the String array of parent class names
     */
    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * @return whether the parent activity can be reached
     */
    @Override
    protected boolean isParentReachable() {
        // The checker decides from this label whether the parent screen can be navigated to.
        String parentLabelName = "material";

        return this.reachabilityChecker.isReachable( this, parentLabelName);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return ("Photo Index");
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return (getString(R.string.Gallery76017_activity_title));
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    private String getPhotoPath(int position) {
        // Grid positions index this array, which is a different resource from the one the adapter
        // lists, so both arrays must list the photos in the same order.
        String[] photoStringArray = this.getResources().getStringArray(R.array.Gallery76017_photo_files);

        String indexPhotoPath = "";
        // Callers compare the result with "" to decide whether there is a photo to act on; e.g. an
        // entry "b.jpg" returns "Gallery76017/gallery_0/b.jpg".
        if (photoStringArray[position] != indexPhotoPath) {
            indexPhotoPath = "Gallery76017/gallery_0/" + photoStringArray[position];
        }
        return(indexPhotoPath);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Sets up the options menu.
     *
     * @param theMenu the Menu to set up
     * @return the result of the base class
     */
    @Override
    public boolean onCreateOptionsMenu(Menu theMenu) {
        return super.onCreateOptionsMenu(theMenu);
    }

    /**
     * Handle selection of a menu item
     * @param item the item that was clicked
     *
     * @return boolean indicating if the selection was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id holds the adapter position set in onCreateContextMenu. RecyclerView reports
        // NO_POSITION when the holder has no position, and such items go to the base class.
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        boolean handled = false;
        // The group id chosen in onCreateContextMenu selects the action; the item id is the photo
        // position.
        switch(item.getGroupId()) {
            case GALLERY_WALLPAPER_CONTEXT_MENU_GROUP:
                handled = true;
                if (wallpaperEnabled == true) {
                    // The code and position are saved first, because either permission path can
                    // finish only later, in a callback.
                    permissionRequestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
                    pendingItemPosition = position;

                    // When the permission is already held, the else branch below sets the
                    // wallpaper at once.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            // Show an explanation to the user; the permission is requested again
                            // when the positive button is pressed.

                            String message = getString(R.string.file_save_permission_request);
                            // One listener serves both buttons; only the positive button requests
                            // the permission, and cancel just closes the dialog.
                            DialogInterface.OnClickListener onClickListener =
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                ActivityCompat.requestPermissions(Gallery76017.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                            }
                                        }
                                    };

                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, onClickListener)
                                    .setNegativeButton(android.R.string.cancel, onClickListener)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    WALLPAPER_PERMISSION_REQUEST_CODE);
                        }
                    }
                    else {
                        setAsWallpaper(pendingItemPosition);
                    }
                }
                break;
            // Group 2 is consumed without doing anything.
            case 2:
                handled = true;
                break;
            case GALLERY_SHARE_CONTEXT_MENU_GROUP:
                handled = true;
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled == true) {
                        // Offers the photo as a JPEG stream to any app that accepts ACTION_SEND.
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(position);
                        if (photoPath != "") {
                            // The stream URI is the app's asset provider authority followed by the
                            // asset path, so receiving apps read the asset through that provider
                            // rather than from a file.
                            shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.Telsalor.balloon" +
                                            ".provider.FileAssetProvider/" + photoPath));
                            // Wrapping in a chooser makes the user pick the target app each time,
                            // titled with the share string.
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                // Groups this screen did not create go to the base class, which decides whether
                // they are handled.
                return super.onContextItemSelected(item);
        }
        // Every group handled above reports true.
        handled = true;
        return handled;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Load the ads into the LinearLayout that contains the ad views.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.loadAds(this, contentAdLayout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case WALLPAPER_PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);
                } else {
                    return;
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // Looking the class up by name lets the grid run without the content activity; if it
            // is missing, the tap is silently ignored.
            Class clazz = Class.forName("com.Telsalor.balloon.Gallery76017_Content");

            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP reuses an existing content activity in this task and closes anything above
            // it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content screen reads index_position to know which photo to show first.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Do nothing if we don't have a class to switch to
        }
    }

    private Uri exportPhoto(int position, boolean usePureName) {
        String photoPath = getPhotoPath(position);
        Uri path = null;
        File file = null;
        if (photoPath != "") {
            path = Uri.parse(photoPath);
            if (path != null) {
                String name = path.getLastPathSegment();
                // The extension keeps its dot; e.g. "b.jpg" gives ".jpg".
                String ext = name.substring(name.lastIndexOf("."));
                if (usePureName) {
                    if (name != null && ! "".equals(name)) {
                        ext = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        ext = ".jpg";
                    }
                }
                File dir;
                // From API level 8 the platform's public pictures directory is used; older
                // versions build the same folder by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            , File.separator + "Balloons Wallpapers");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Balloons Wallpapers");
                }

                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    dir.mkdirs();
                }
                String storedImagePath = dir.getAbsolutePath();

                if (storedImagePath != null) {
                    storedImagePath = uniqueFilePath(storedImagePath, name, ext);
                }
                Uri uri = null;
                if (storedImagePath != null) {
                    uri = Uri.parse(storedImagePath);
                    if (uri != null)
                    {
                        file = new File(uri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws, and the catch below returns null.
                        copyAsset(getResources().getAssets().openFd(photoPath), file);
                        // Asks the media scanner to index the new file so that it shows up in the
                        // media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return uri;
            }
        }
        return(null);
    }

    private static String uniqueFilePath(String storedImageDirectory, String fileName,
                                         String fileExtension) {
        String qualifiedName = fileName + fileExtension;

        File sdCardFile = new File(storedImageDirectory, qualifiedName);
        int i = 0;
        while (sdCardFile.exists()) {
            i++;
            qualifiedName = fileName + i + fileExtension;
            sdCardFile = new File(storedImageDirectory, qualifiedName);
        }
        return "file://" + storedImageDirectory + File.separator + qualifiedName;
    }

    // Look up the media ID for a file, if not found create a new ID
    private static Uri findMediaUri(Context context, File imageFile) {
        // The media store is searched by the DATA column, which holds a file's absolute path.
        String mediaPath = imageFile.getAbsolutePath();
        // Find the ID for the media content
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{mediaPath}, null);

        Uri mediaUri = null;
        // A match becomes a content URI made of the images collection URI with the row id
        // appended.
        if (cursor != null && cursor.moveToFirst()) {
            // Found it, use the ID to make a URI for this content
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            long mediaId = cursor.getInt(columnIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
        }
        if (cursor != null) {
            cursor.close();
        }
        // With no existing row, a new row is inserted for the file, but only if the file is on
        // disk; insert returns the new content URI.
        if (imageFile.exists()) {
            // Create a new ID for the content
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, mediaPath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
    //Copy the asset into the destination file
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try
        {
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));


            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // actually read on each pass.
            byte[] buffer = new byte[8192];
            int read;

            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Rethrown after logging, so exportPhoto's catch turns it into a null result.
            throw e;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Below API level 9, unless the chooser is preferred, the asset is streamed straight into the
     * WallpaperManager; otherwise the photo is exported and handed to a "set as" chooser.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperUtils.preferSetAsChooser()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // The flag goes up before setStream, since the change broadcast can arrive
                        // as soon as the wallpaper is set.
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open (photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                        Analytics.trackEvent("Photo", "Set as wallpaper",
                                photoPath);
                    } catch (IOException e) {
                        // Cleared on failure so a later unrelated change does not produce the
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // API level 9 and up, or when the chooser is preferred.
                setAsPicture(position);
            }
        }
    }

    private void setAsPicture(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperEnabled is true here, so the exported copy is named "wallpaper" plus
                // the asset's extension.
                Uri uri = exportPhoto(position, wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                // A media store content URI is passed on rather than the file URI, and the grants
                // below let the receiving app open it.
                Uri imageUri = findMediaUri(this, new File(uri.getPath()));
                if (imageUri != null) {
                    // ATTACH_DATA with an image type reaches apps that offer to use a picture,
                    // such as a wallpaper setter.
                    Intent picIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    picIntent.setDataAndType(imageUri, "image/*");
                    picIntent.putExtra("mimeType", "image/*");
                    picIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    picIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(picIntent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chosen app in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set picture as", photoPath);
                    try {
                        // The app chosen sets the wallpaper, and its broadcast shows the toast.
                        wallpaperPending = true;
                        startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException ex) {
                        // A fallback handler, when one exists, takes over and nothing further runs
                        // here.
                        if (WallpaperUtils.hasFallbackHandler()) {
                            WallpaperUtils.launchFallback(this);
                            return;
                        }
                        // Fall back on the wallpaper manager
                        try {
                            // Last resort: stream the asset straight into the WallpaperManager, as
                            // the older-platform path does.
                            if (photoPath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream stream = getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                                } catch (IOException e) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e) {
                            // Ignored
                        }
                    }
                }
            }
        }
    }
}
