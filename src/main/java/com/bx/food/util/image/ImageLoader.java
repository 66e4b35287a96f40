/*
 * Loads images into views through Glide, whose request is bound to the lifecycle of the view's
 * host; the rounded form crops first, then rounds.
 */
package com.bx.food.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads a network URL or a local file path into an ImageView with Glide. Text that is neither
 * (e.g. "null") only fails the load and leaves the view as it was.
 */
public class ImageLoader {

    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /**
     * Crops to fill the view, then rounds the corners by radius dp.
     */
    public static void loadRoundImage(ImageView view, String url, int radius) {
        // CenterCrop runs before the rounding, so the corners are cut on the cropped image that
        // fills the view.
        Glide.with(view).load(url)
                .transform(new CenterCrop(), new GlideRoundTransform(view.getContext(), radius))
                .into(view);
    }
}
