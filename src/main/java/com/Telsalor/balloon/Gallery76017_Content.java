/*
 * Opens one full-size photo of Gallery76017 from the app's assets. The intent's "index_position"
 * picks a file name from the Gallery76017_photo_files array, and the decoded bitmap fills an
 * ImageView that is the whole content view.
 */
package com.Telsalor.balloon;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the full photo at "index_position" of Gallery76017's photos.
 */
public class Gallery76017_Content extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(photo);

        // Without the extra, index 0, the first photo, is shown.
        int position = getIntent().getIntExtra("index_position", 0);
        String path = "Gallery76017/gallery_0/"
                + getResources().getStringArray(R.array.Gallery76017_photo_files)[position];
        try (InputStream in = getAssets().open(path)) {
            // decodeStream gives null for bytes it can't decode, which leaves the view empty just
            // as a failed open does.
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable photo leaves the screen empty.
        }
    }
}
