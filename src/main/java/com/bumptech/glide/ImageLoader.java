/*
 * The app's image helper: loads an image URL into an ImageView with rounded corners.
 */
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ImageLoader {
    private ImageLoader() {
    }

    /** Loads url into view, its corners rounded by radiusDp. */
    public static void loadRounded(ImageView view, String url, int radiusDp) {
        int radius = Math.max(1, Math.round(radiusDp * view.getResources().getDisplayMetrics().density));
        Glide.with(view).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}
