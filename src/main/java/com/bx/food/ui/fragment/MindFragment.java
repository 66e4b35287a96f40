/*
 * Shows the profile header and the menu of the mine tab. Each time the page is shown, getUserInfo
 * reads the stored token. An empty token clears the header. Otherwise the user is requested with a
 * fresh time and sign, and the answer fills the header and is kept for the profile screen. A code
 * of -1 clears the token, so the page and the click gate treat the user as signed out from then
 * on.
 */
package com.bx.food.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.food.R;
import com.bx.food.bean.Userbean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.net.RxHelper;
import com.bx.food.ui.actiivty.AddsActivity;
import com.bx.food.ui.actiivty.JianyiActivity;
import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.actiivty.OrderActivity;
import com.bx.food.ui.actiivty.SettingActivity;
import com.bx.food.ui.actiivty.UserInfoActivity;
import com.bx.food.ui.actiivty.WebActivity;
import com.bx.food.ui.actiivty.YOUhuijuanActyivity;
import com.bx.food.ui.dialog.KefuDialog;
import com.bx.food.util.image.ImageLoader;
import com.ivying.utils.SPUtils;

import io.reactivex.functions.Consumer;

/**
 * The "mine" page: the signed-in user's avatar, name and phone from user/getUserCenterMessage,
 * and the entries to orders, coupons, addresses, feedback, customer service, about and settings.
 * Without a stored token the name line offers login, and every entry that needs a user opens
 * LoginActivity instead.
 */
public class MindFragment extends MyLazyFragment {
    /**
     * Set by the view binding when MyLazyFragment inflates the layout, so these fields are ready
     * before initView runs.
     */
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * The last loaded user data, handed to UserInfoActivity as its "image", "name" and
     * "user_phone" extras. Null until a load succeeds.
     */
    String image;
    String name;
    String userPhone;

    public static MindFragment newInstance() {
        return new MindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mind_fragment;
    }

    @Override
    protected int getTitleId() {
        // 0 tells MyLazyFragment this layout has no title bar, so no back button is wired.
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The first showing loads the user; later showings come back through onRefreshNetData.
        getUserInfo();
    }

    @Override
    protected void onRefreshNetData() {
        super.onRefreshNetData();
        // Login, logout and profile edits happen on other screens, so the data is read again.
        getUserInfo();
    }

    /**
     * Loads the user with the stored token. An empty token shows the login offer without a request.
     */
    private void getUserInfo() {
        String token = SPUtils.getInstance().getString("token");
        // Only an empty token skips the request; any other value is sent, and the code in the
        // server's answer decides whether it still counts.
        if (token.equals("")) {
            showLogin();
            return;
        }
        // getTime must come before stringToMD5 in the argument list: Java evaluates arguments left
        // to right, and the sign hashes the time getTime has just stored.
        RetrofitUtils.getDefault().create(MainService.class)
                .getUserCenterMessage(HttpConstants.getTime(), HttpConstants.stringToMD5(), token)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Consumer<Userbean>() {
                    @Override
                    public void accept(Userbean userbean) throws Exception {
                        // Code 1 takes the path that fills the header and stores the three values
                        // for UserInfoActivity.
                        if (userbean.getCode() == 1) {
                            image = userbean.getData().getHead_img();
                            name = userbean.getData().getNick_name();
                            userPhone = userbean.getData().getUser_phone();
                            // The compose step delivers this callback on the main thread, so the
                            // views can be updated here directly.
                            ImageLoader.loadImage(ivHead, image);
                            tvName.setText(name);
                            tvUserPhone.setText(userPhone);
                        } else {
                            // On -1 the token is cleared in preferences, so onViewClicked starts
                            // sending taps to login and the header switches to the signed-out
                            // state. Every code other than 1 toasts the server's message.
                            if (userbean.getCode() == -1) {
                                SPUtils.getInstance().put("token", "");
                                showLogin();
                            }
                            toast(userbean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures are only logged; the header and the stored
                        // values stay as they were, and no toast is shown.
                        Log.i("dasdasdasd", "accept: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Signed-out state: the name line becomes the login offer and the user data is forgotten.
     */
    private void showLogin() {
        image = null;
        name = null;
        userPhone = null;
        // Setting null removes the previous avatar, so a signed-out header shows no old picture.
        ivHead.setImageDrawable(null);
        tvName.setText("登录/注册");
        tvUserPhone.setText("");
    }

    /**
     * About and settings open in any state (SettingActivity handles the signed-out state itself).
     * The other entries open LoginActivity while the stored token is empty.
     */
    @OnClick({R.id.linear_head, R.id.tv_order_all, R.id.tv_order_unpay, R.id.tv_order_send,
            R.id.tv_order_take, R.id.tv_youhui, R.id.tv_adds, R.id.tv_jianyi, R.id.tv_kefu,
            R.id.tv_about, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about:
                // Without a "type" extra WebActivity shows the account/introduce page.
                startActivity(new Intent(getActivity(), WebActivity.class));
                return;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                return;
        }
        // The token is read at click time, so one cleared by a -1 answer or on another screen
        // takes effect without a reload.
        if (SPUtils.getInstance().getString("token").equals("")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.linear_head:
                // The extras may be null while no load has succeeded yet, e.g. a tap right after
                // login before the refresh returns.
                startActivity(new Intent(getActivity(), UserInfoActivity.class)
                        .putExtra("image", image)
                        .putExtra("name", name)
                        .putExtra("user_phone", userPhone));
                break;
            // OrderActivity's "type" is the starting tab: all, unpaid, to ship, to receive.
            case R.id.tv_order_all:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_order_unpay:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_order_send:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_order_take:
                startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("type", 3));
                break;
            case R.id.tv_youhui:
                startActivity(new Intent(getActivity(), YOUhuijuanActyivity.class));
                break;
            case R.id.tv_adds:
                startActivity(new Intent(getActivity(), AddsActivity.class));
                break;
            case R.id.tv_jianyi:
                startActivity(new Intent(getActivity(), JianyiActivity.class));
                break;
            case R.id.tv_kefu:
                // Shown on the host activity, which is the FragmentActivity the builder takes.
                new KefuDialog.Builder(getActivity()).show();
                break;
        }
    }
}
