/*
 * Holds only a Builder. Its constructor sets up a centered, full-width, cancelable dialog from
 * kefu_two_dialog and wires the phone label. setPhone fills that label before the caller shows the
 * dialog.
 */
package com.bx.food.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bx.food.R;
import com.ivying.base.BaseDialog;
import com.ivying.base.BaseDialogFragment;

/**
 * Customer-service dialog for a phone number the caller already has (the shop's phone on the goods
 * page). Tapping the number opens the dialer with it.
 */
public class KefuDialog_two {
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        TextView tv_phone;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.kefu_two_dialog);
            setAnimStyle(BaseDialog.AnimStyle.LEFT);
            setGravity(Gravity.CENTER);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setCancelable(true);
            // Looked up once and kept, so setPhone and the click handler work on the same label.
            tv_phone = findViewById(R.id.tv_phone);
            tv_phone.setOnClickListener(new View.OnClickListener() {
                // The number is read from the label at tap time, so it is the one from the last
                // setPhone call rather than a value captured at construction.
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills the number in; it places no call.
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_phone.getText())));
                }
            });
        }

        /**
         * Returns this builder so the call chains with the other setters.
         */
        public Builder setPhone(String phone) {
            tv_phone.setText(phone);
            return this;
        }
    }
}
