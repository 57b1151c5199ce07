package com.Telsalor.balloon;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of asset photos: cached in memory, decoded off the main thread when not yet cached.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset path, or null after handing the path to the task,
     * which decodes it and sets it on its view.
     */
    public BitmapDrawable loadDrawable(String path, ThumbnailLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            executor.execute(() -> {
                BitmapDrawable loaded = task.load();
                if (loaded != null) {
                    cache.put(path, loaded);
                    task.deliver(loaded);
                }
            });
        }
        return drawable;
    }
}
