/*
 * Feeds a ViewPager with one ImageView page per URL of the given list. Picasso fetches each image
 * when the pager creates its page. The page's view doubles as the key object that the pager hands
 * back when it removes the page.
 */
package com.Telsalor.balloon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per wallpaper URL, showing its image.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final WallpaerPagerActivity activity;
    private final ArrayList<String> allImageList;

    public PagerAdapter(WallpaerPagerActivity activity, ArrayList<String> allImageList) {
        this.activity = activity;
        this.allImageList = allImageList;
    }

    @Override
    public int getCount() {
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's view is its own key, so identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load runs asynchronously, and the page stays blank until the image arrives, or for
        // good if the load fails.
        Picasso.with(activity).load(allImageList.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
