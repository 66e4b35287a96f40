/*
 * A builder for a centered, cancelable two-button dialog from R.layout.exit_dialog, whose confirm
 * action is chosen by the type field at click time. setType must run after the constructor,
 * because it rewrites the title and confirm views that the constructor looks up. The logout branch
 * starts LoginActivity from the activity passed in, and the other branch needs a listener from
 * setOnClickListener.
 */
package com.bx.food.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.bx.food.ui.actiivty.LoginActivity;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;
import com.ivying.utils.SPUtils;

/**
 * Logout confirmation: confirm wipes the stored session values and opens the login screen. With
 * type "1" or "2" it confirms accepting or shipping an order instead and calls the listener.
 */
public class ExitDialog {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_queding,tv_quxiao,title;
        Context context;
        OnClickListener onClickListener;
        /**
         * Null until setType runs. The click handler still copes with null because equals is
         * called on the literals, not on type.
         */
        String type;
        /**
         * Plain setter returning void, so unlike setType it cannot be chained. It is required
         * before confirm whenever type is "1" or "2".
         */
        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public Builder(FragmentActivity activity){
            super(activity);
            this.context=activity;
            setContentView(R.layout.exit_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            setCancelable(true);
            tv_queding=findViewById(R.id.tv_queding);
            title=findViewById(R.id.title);
            tv_quxiao=findViewById(R.id.tv_quxiao);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(type) || "2".equals(type)) {
                        dismiss();
                        onClickListener.onclick();
                        return;
                    }
                   // Empty strings overwrite the stored values rather than removing the keys.
                   SPUtils.getInstance().put("token","");
                    SPUtils.getInstance().put("business","");
                    dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        public Builder setType(String content){
            this.type=content;
            // content must not be null, since equals is called on it. Any other value is stored
            // but leaves the layout's title and button text unchanged, and confirm then takes the
            // logout path.
            if(content.equals("1")){
                title.setText("确认接单");
                tv_queding.setText("接单");
            }else if(content.equals("2")){
                title.setText("确认发货");
                tv_queding.setText("发货");
            }
            return this;
        }

        public interface OnClickListener{
            void onclick();
        }
    }

}
