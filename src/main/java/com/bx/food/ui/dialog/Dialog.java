/*
 * A builder assembles a centered, cancelable two-button dialog from R.layout.dialog and looks up
 * its title and button views once, in the constructor, where it also wires both click handlers.
 * setTitle and setonclick then fill in the title text and the confirm callback before the dialog
 * is shown.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;

/**
 * Confirmation dialog whose title text is supplied through setTitle; both buttons close it.
 */
public class Dialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_queding,tv_quxiao,title;
        Context context;
        int type;
        OnClickListener onClickListener;
        public Builder(FragmentActivity activity){
            super(activity);
            this.context=activity;
            setContentView(R.layout.dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            setCancelable(true);
            title=findViewById(R.id.title);
            tv_queding=findViewById(R.id.tv_queding);
            tv_quxiao=findViewById(R.id.tv_quxiao);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback. The listener must already have been set
                    // through setonclick when confirm is tapped, because it is called without a
                    // null check.
                    dismiss();
                    onClickListener.onclick();
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        /**
         * Writes straight to the title view found in the constructor and returns this, so calls
         * can be chained.
         */
        public Builder setTitle(String content){
            this.type=type;
            title.setText(content);
            return this;
        }

        public Builder setonclick(OnClickListener onClickListener){
            this.onClickListener=onClickListener;
            return  this;
        }
    }
    /**
     * Confirm callback with no arguments; the cancel button never calls it.
     */
    public interface OnClickListener {
        void onclick();
    }
}
