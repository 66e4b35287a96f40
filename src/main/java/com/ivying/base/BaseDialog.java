/*
 * A thin AppCompatDialog that drops the title row when built and offers one window animation
 * constant for the builders.
 */
package com.ivying.base;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog every BaseDialogFragment.Builder shows: an AppCompat dialog without a title row.
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * Window animation styles for Builder.setAnimStyle.
     */
    public interface AnimStyle {
        /**
         * The framework's dialog animation; the app has no animation resources of its own.
         */
        int LEFT = android.R.style.Animation_Dialog;
    }

    /**
     * @param themeResId the dialog theme, or 0 for the activity theme's dialog theme
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must come before any content is set; BaseDialogFragment.Builder.create calls
        // setContentView only after this constructor returns.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
