/*
 * Backs the wallpaper list's grid with one fixed-height ImageView per URL. Binding loads the URL's
 * image with Picasso and sets a click listener. The listener starts WallpaerPagerActivity with the
 * whole URL list and the tapped cell, then asks SecongPage to show an interstitial.
 */
package com.Telsalor.balloon;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid cells of the wallpaper list: each shows the image of its URL, and a tap opens the pager
 * at that cell.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final SecongPage activity;
    private final ArrayList<String> imgArrylist;

    public RecyclerViewAdapter(SecongPage activity, ArrayList<String> imgArrylist) {
        this.activity = activity;
        this.imgArrylist = imgArrylist;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(activity);
        // This is 180 dp as pixels: at density 1.5 every cell is 270 px tall, and as wide as its
        // grid column.
        int height = Math.round(180 * activity.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.with(activity).load(imgArrylist.get(position)).into(holder.image);
        holder.image.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WallpaerPagerActivity.class);
            // The position is read when the cell is tapped, not when it is bound, so the pager
            // opens at the cell's current position.
            intent.putExtra("pos", holder.getAdapterPosition());
            // The whole list goes along, so the pager can page from this image to the others.
            intent.putStringArrayListExtra("list", imgArrylist);
            activity.startActivity(intent);
            activity.showInterstitial();
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
