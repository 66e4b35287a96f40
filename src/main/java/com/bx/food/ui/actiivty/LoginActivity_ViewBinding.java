/*
 * Connects a LoginActivity to its layout: the constructor looks up thirteen views by id under a
 * root view, stores each in the matching activity field, and gives seven of them a debouncing
 * click listener that forwards to the activity's onViewClicked. unbind reverses this by nulling
 * the fields and removing those listeners. One instance must be built before the fields are used
 * and unbound at most once, because a second unbind throws.
 */
package com.bx.food.ui.actiivty;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.food.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; unbind sets it to null, and that null is what marks the
     * binding as already cleared.
     */
    private LoginActivity target;
    /**
     * Each clickable view is also kept here, so unbind can still reach it to remove its listener
     * after the activity's own field has been nulled.
     */
    private View tvBtnLoginView;
    private View tvZhuceView;
    private View tvPhoneLoginView;
    private View tvCodeLoginView;
    private View tvWangjiView;
    private View tvSendView;
    private View ivWxLoginView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set, or the required lookups fail.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Looks the view up under source; if the id is absent, the ButterKnife helper raises an
        // error whose message uses this description text.
        view = Utils.findRequiredView(source, R.id.tv_btn_login, "field 'tv_btn_login' and method 'onViewClicked'");
        // Checks that the found view really is a TextView before storing it, and fails with the
        // field description otherwise.
        target.tv_btn_login = Utils.castView(view, R.id.tv_btn_login, "field 'tv_btn_login'", TextView.class);
        tvBtnLoginView = view;
        // The debouncing listener drops clicks that arrive in quick succession, and passes the
        // clicked view on, so one handler in the activity serves all seven clickable views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhuce, "field 'tv_zhuce' and method 'onViewClicked'");
        target.tv_zhuce = Utils.castView(view, R.id.tv_zhuce, "field 'tv_zhuce'", TextView.class);
        tvZhuceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_login, "field 'tv_phone_login' and method 'onViewClicked'");
        target.tv_phone_login = Utils.castView(view, R.id.tv_phone_login, "field 'tv_phone_login'", TextView.class);
        tvPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tv_code_login' and method 'onViewClicked'");
        target.tv_code_login = Utils.castView(view, R.id.tv_code_login, "field 'tv_code_login'", TextView.class);
        tvCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener, so no extra View field is kept for it.
        target.linear_22 = Utils.findRequiredViewAsType(source, R.id.linear_22, "field 'linear_22'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_wangji, "field 'tv_wangji' and method 'onViewClicked'");
        target.tv_wangji = Utils.castView(view, R.id.tv_wangji, "field 'tv_wangji'", TextView.class);
        tvWangjiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.linear_33 = Utils.findRequiredViewAsType(source, R.id.linear_33, "field 'linear_33'", LinearLayout.class);
        // The four EditText fields are looked up and cast in one call each; none of them gets a
        // listener.
        target.et_login_mobile_2 = Utils.findRequiredViewAsType(source, R.id.et_login_mobile_2, "field 'et_login_mobile_2'", EditText.class);
        target.et_login_password_2 = Utils.findRequiredViewAsType(source, R.id.et_login_password_2, "field 'et_login_password_2'", EditText.class);
        target.et_login_mobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'et_login_mobile'", EditText.class);
        target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onViewClicked'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wx_login, "field 'iv_wx_login' and method 'onViewClicked'");
        // Cast to ImageView, unlike the other clickable views, which are TextViews.
        target.iv_wx_login = Utils.castView(view, R.id.iv_wx_login, "field 'iv_wx_login'", ImageView.class);
        ivWxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind finds target already null and throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_btn_login = null;
        target.tv_zhuce = null;
        target.tv_phone_login = null;
        target.tv_code_login = null;
        target.linear_22 = null;
        target.tv_wangji = null;
        target.linear_33 = null;
        target.et_login_mobile_2 = null;
        target.et_login_password_2 = null;
        target.et_login_mobile = null;
        target.et_login_password = null;
        target.tv_send = null;
        target.iv_wx_login = null;

        // Clearing the listeners drops the anonymous listeners, which hold the activity through
        // the captured target, so the views no longer reach it.
        tvBtnLoginView.setOnClickListener(null);
        tvBtnLoginView = null;
        tvZhuceView.setOnClickListener(null);
        tvZhuceView = null;
        tvPhoneLoginView.setOnClickListener(null);
        tvPhoneLoginView = null;
        tvCodeLoginView.setOnClickListener(null);
        tvCodeLoginView = null;
        tvWangjiView.setOnClickListener(null);
        tvWangjiView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        ivWxLoginView.setOnClickListener(null);
        ivWxLoginView = null;
    }
}
