package com.Telsalor.balloon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset photo for an ImageView, and sets it there only while the view's tag is
 * still that photo's path (a recycled view may show another photo by then).
 */
public class ThumbnailLoadTask {
    private final ImageView imageView;
    private final String path;

    public ThumbnailLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    /** Runs off the main thread; null when the asset can't be read. */
    BitmapDrawable load() {
        try (InputStream in = imageView.getContext().getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    void deliver(BitmapDrawable drawable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (path.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
