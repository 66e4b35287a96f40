/*
 * Presents a centered dialog from R.layout.inityinsi_dialog that is marked non-cancelable, leaving
 * its two buttons as the way out. Accepting records "initdialog" as "1" in SPUtils and closes the
 * dialog. Declining finishes every activity tracked by ActivityStackManager and ends the process.
 * Two further text views open WebActivity with a type and a url extra while the dialog stays open
 * behind them.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.bx.food.helper.ActivityStackManager;
import com.bx.food.ui.actiivty.WebActivity;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;
import com.ivying.utils.SPUtils;

public class InitYinsiDialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_quxiao,tv_queding,tv_fwxy,tv_yszc;
        Context context;
        public Builder(FragmentActivity activity){
            super(activity);
            this.context=activity;
            setContentView(R.layout.inityinsi_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            tv_quxiao=findViewById(R.id.tv_quxiao);
            tv_queding=findViewById(R.id.tv_queding);
            tv_fwxy=findViewById(R.id.tv_fwxy);
            tv_yszc=findViewById(R.id.tv_yszc);
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracked activities are finished first, then System.exit(0) stops the process
                    // with status 0, so nothing after this line runs.
                    ActivityStackManager.getInstance().finishAllActivities();
                    System.exit(0);
                }
            });
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acceptance is recorded as the string "1" under the "initdialog" key; this
                    // dialog never reads it back.
                    SPUtils.getInstance().put("initdialog","1");
                    dismiss();
                }
            });
            tv_fwxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type "1" goes with this page and "2" with the one below. Both start from the
                    // activity passed to the constructor, and neither dismisses the dialog, so it
                    // is still showing on return.
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("type","1")
                            .putExtra("url","https://www.shop-app.example/user_agreement.html"));
                }
            });
            tv_yszc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebActivity.class)
                            .putExtra("type","2")
                            .putExtra("url","https://www.shop-app.example/privacy_policy.html"));
                }
            });

        }
    }
}
