/*
 * Settings screen with four rows: change phone, change password, privacy policy and log out. On
 * each tap, every row first reads the token saved in SPUtils; if it equals the empty string, the
 * tap opens LoginActivity instead of the row's own target. With a token, the rows open
 * EditPhoneActiivty, EditPassActiivty, WebActivity with type "2" and a fixed policy page address,
 * or an ExitDialog.
 */
package com.bx.food.ui.actiivty;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.food.R;
import com.bx.food.common.MyActivity;
import com.bx.food.ui.dialog.ExitDialog;
import com.ivying.utils.SPUtils;

public class SettingActivity extends MyActivity {


    @BindView(R.id.phone)
    RelativeLayout phone;
    @BindView(R.id.rela_pass)
    RelativeLayout rela_pass;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.rela_yinsi)
    RelativeLayout rela_yinsi;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read again on each tap, so the check always uses the value saved at
                // that moment, not the one present when the screen opened.
                if (SPUtils.getInstance().getString("token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(SettingActivity.this, EditPhoneActiivty.class));
                }
            }
        });

        rela_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getInstance().getString("token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(SettingActivity.this, EditPassActiivty.class));
                }
            }
        });

        rela_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getInstance().getString("token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    // WebActivity receives the page type and the address as Intent extras.
                    startActivity(new Intent(SettingActivity.this, WebActivity.class).putExtra("type", "2").putExtra("url", "https://www.shop.example/privacy_policy.html"));
                }
            }
        });

        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getInstance().getString("token").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The dialog is built from the activity alone, with no listener attached here.
                    new ExitDialog.Builder(getActivity()).show();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleId() {
        return R.id.title;
    }
}
