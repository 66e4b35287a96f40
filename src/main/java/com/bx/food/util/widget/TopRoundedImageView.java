/*
 * Clips the image's drawing to a path that is rebuilt only when the size changes, so onDraw just
 * applies it and the bitmap itself is never altered.
 */
package com.bx.food.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose top two corners are rounded; the bottom corners stay square.
 */
public class TopRoundedImageView extends AppCompatImageView {

    /**
     * Corner radius in dp.
     */
    private static final int RADIUS_DP = 5;

    /**
     * Reused across size changes; reset empties it before the new outline is added, so old
     * outlines never pile up.
     */
    private final Path clip = new Path();

    public TopRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Converts dp to pixels: on a density of 3.0 the radius is 5 × 3 = 15 px.
        float r = RADIUS_DP * getResources().getDisplayMetrics().density;
        clip.reset();
        // The array holds x,y radius pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the first two corners get r.
        clip.addRoundRect(new RectF(0, 0, w, h), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore confine the clip to this view's own drawing; without restore the clip
        // would stay on the canvas for whatever draws next.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
