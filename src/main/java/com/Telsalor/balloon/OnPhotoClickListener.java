package com.Telsalor.balloon;

/**
 * Told which photo of a gallery grid was tapped.
 */
public interface OnPhotoClickListener {
    void onPhotoClick(int position);
}
