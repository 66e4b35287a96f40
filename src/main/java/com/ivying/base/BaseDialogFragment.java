/*
 * Builder collects dialog settings in fields, and create applies them to a new BaseDialog in one
 * pass: content, cancelability, then window gravity, size and animation. The self type B lets
 * chained setters return the sub-builder. Settings changed after the first show do not reach the
 * dialog already built, since show calls create only while no dialog exists.
 */
package com.ivying.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Home of the Builder every dialog of the app extends. The builder shows a BaseDialog over its
 * activity.
 */
public class BaseDialogFragment {

    /**
     * Sub-builders set everything up in their constructors: setContentView inflates at once, so
     * findViewById works there, before the dialog exists. The dialog is built on the first show
     * (through create) and reused by later ones.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        /**
         * Used as the context for inflation and as the dialog's owner.
         */
        private final FragmentActivity activity;
        /**
         * Null until setContentView runs; findViewById throws NullPointerException when called
         * before that.
         */
        private View contentView;
        private BaseDialog dialog;
        private int themeId;
        /**
         * 0 means no style is applied, so the window keeps its default animation.
         */
        private int animStyle;
        /**
         * Defaults: centred, and sized to the content in both directions.
         */
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Inflates the layout now; the root keeps the size its layout gives it.
         */
        public B setContentView(int layoutId) {
            // The throwaway FrameLayout only supplies parent LayoutParams so the root's
            // layout_width and layout_height are read; attachToRoot false keeps the view free for
            // the dialog to take.
            contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            // The unchecked cast returns the concrete sub-builder, so a chain like
            // setGravity(...).setWidth(...) keeps the subclass's own methods in reach.
            return (B) this;
        }

        public B setThemeStyle(int styleId) {
            themeId = styleId;
            return (B) this;
        }

        /**
         * A window animation style, e.g. BaseDialog.AnimStyle.LEFT.
         */
        public B setAnimStyle(int styleId) {
            animStyle = styleId;
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * Window width in pixels, or a LayoutParams constant such as MATCH_PARENT.
         */
        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        /**
         * false: neither back nor a touch outside closes the dialog, only dismiss does.
         */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            // Searches the inflated content, so it works before the dialog exists; the result type
            // is taken from the assignment.
            return contentView.findViewById(id);
        }

        public Context getContext() {
            return activity;
        }

        public FragmentActivity getActivity() {
            return activity;
        }

        public CharSequence getText(int resId) {
            return activity.getText(resId);
        }

        /**
         * Null until the dialog is created.
         */
        public BaseDialog getDialog() {
            return dialog;
        }

        /**
         * Builds the dialog from the settings made so far.
         */
        public BaseDialog create() {
            // Each call builds a new dialog and replaces the field; a dialog built earlier is not
            // dismissed here.
            dialog = new BaseDialog(activity, themeId);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            // Window settings go on after setContentView; with the defaults, setLayout keeps
            // WRAP_CONTENT for width and height.
            window.setGravity(gravity);
            window.setLayout(width, height);
            // 0 is skipped because it names no style.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            return dialog;
        }

        public BaseDialog show() {
            // Creates on the first show only, so later shows reuse one dialog and the views
            // already found.
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Before any show there is no dialog, and dismiss does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
