/*
 * Covers the login screen's two forms, WeChat login, registration, password reset and the shop
 * application against the stub backend. Each test drives the real activities through AppTest's
 * helpers and checks the result twice: on screen, through toasts and started activities, and at
 * the backend, by reading the account back through the app's API with the stored or handed-over
 * token. Fresh numbers from newPhone keep accounts of different tests apart.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.food.net.HttpConstants;
import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.actiivty.RuzhuActivity;
import com.bx.food.ui.actiivty.ZhuceActivity;
import com.google.android.material.tabs.TabLayout;
import com.ivying.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logins, registration, password reset, merchant application and the session rules under them. */
public class AccountTest extends AppTest {

    /**
     * An account the stub already holds: it logs in with 123456 and reaches MainActivity, so it
     * counts as an approved shop.
     */
    private static final String MERCHANT = "13800000000";

    // Password login checks both fields, then the approved merchant's session is stored.
    @Test
    public void passwordLoginStoresTheMerchantSession() {
        LoginActivity login = start(LoginActivity.class);
        // Each tap fills one more field, so the toasts show the order of the checks: phone first,
        // then password.
        tap(login, R.id.tv_btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_mobile, MERCHANT);
        tap(login, R.id.tv_btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.tv_btn_login);
        opened(login, MainActivity.class);
        // The stored token is checked by asking the backend whose account it is.
        assertEquals("1", SPUtils.getInstance().getString("business"));
        assertEquals(MERCHANT, user(SPUtils.getInstance().getString("token")).getUser_phone());
    }

    // The login code is sent for the code form's number, the 60 s countdown runs, a wrong code is refused.
    @Test
    public void smsLoginCountsDownAndChecksTheCode() {
        LoginActivity login = start(LoginActivity.class);
        // Switches to the code form, whose phone field is et_login_mobile_2, separate from the
        // password form's field.
        tap(login, R.id.tv_code_login);
        tap(login, R.id.tv_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        TextView send = login.findViewById(R.id.tv_send);
        sendCode(login, R.id.et_login_mobile_2, R.id.tv_send, MERCHANT);
        // The button stays disabled while the countdown runs, so a second send is blocked.
        assertFalse(send.isEnabled());
        type(login, R.id.et_login_password_2, "x");
        tap(login, R.id.tv_btn_login);
        // The wrong code is refused by the backend, so the toast comes only after the request
        // returns; waitFor keeps the looper running meanwhile.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the looper clock past the 60 s countdown, whose end restores the button text and
        // enables it again.
        advance(60000);
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    // Rule "is_business": after a code login, 0 applies for a shop, 2 waits, others enter.
    @Test
    public void isBusinessPicksWhereLoginGoes() {
        // Builds the account under review: registered, logged in and applied; the token is cleared
        // so each login below starts with none stored.
        String applied = registerAndLogin();
        applyForShop(SPUtils.getInstance().getString("token"), applied);
        SPUtils.getInstance().put("token", "");

        LoginActivity fresh = codeLogin(newPhone());
        // A brand-new phone has is_business 0, so the login opens RuzhuActivity with the fresh
        // token as an extra.
        Intent ruzhu = opened(fresh, RuzhuActivity.class);
        // The token handed over belongs to the number typed into the code form.
        assertEquals(text(fresh, R.id.et_login_mobile_2), user(ruzhu.getStringExtra("token")).getUser_phone());

        LoginActivity waiting = codeLogin(applied);
        waitFor(() -> "审核中,请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // A waiting applicant is kept on the login screen and, as the next line checks, no token
        // is stored.
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertEquals("", SPUtils.getInstance().getString("token"));

        LoginActivity merchant = codeLogin(MERCHANT);
        // is_business 1 enters the main screen and stores business "1".
        opened(merchant, MainActivity.class);
        assertEquals("1", SPUtils.getInstance().getString("business"));
    }

    // Both logins with no network: the wait ends and the screen says the login failed, for both forms.
    @Test
    public void failedLoginEndsTheWait() throws Exception {
        // The password form goes first; its fields are filled while online, since only the tap and
        // the wait run offline.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_mobile, MERCHANT);
        type(login, R.id.et_login_password, "123456");
        offline(() -> {
            tap(login, R.id.tv_btn_login);
            waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The latest dialog is the wait shown during the request; it must be closed again after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(login, R.id.tv_code_login);
        // The code is sent while online, because the offline block below covers only the login
        // request.
        sendCode(login, R.id.et_login_mobile_2, R.id.tv_send, MERCHANT);
        // Type "2" codes are the login kind, as codeLogin also uses.
        type(login, R.id.et_login_password_2, backend.smsCode(MERCHANT, "2"));
        // Clears the first failure's toast so the wait below cannot pass on the old one.
        ShadowToast.reset();
        offline(() -> {
            tap(login, R.id.tv_btn_login);
            waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // WeChat missing does nothing; an unknown openid binds a phone, and the next WeChat login knows it;
    // under review (is_business 2) it waits like the other logins.
    @Test
    public void wechatLoginBindsAPhoneFirst() {
        LoginActivity login = start(LoginActivity.class);
        // With no openid property set, the tap starts no screen.
        tap(login, R.id.iv_wx_login);
        assertNull(shadowOf(login).getNextStartedActivity());
        // A nanoTime-based openid is one the backend has not seen, so the login must bind a phone
        // first.
        System.setProperty("food.wechat.openid", "wx-" + System.nanoTime());
        try {
            tap(login, R.id.iv_wx_login);
            // The bind screen is ZhuceActivity with its title changed.
            ZhuceActivity bind = follow(login, ZhuceActivity.class);
            assertEquals("绑定手机号", text(bind, R.id.tv_title));
            String phone = newPhone();
            sendCode(bind, R.id.et_capt_mobile, R.id.tv_capt_send_captcha, phone);
            type(bind, R.id.et_capt_captcha, backend.smsCode(phone, "2"));
            tap(bind, R.id.tv_comment);
            // Binding logs the new account in with is_business 0, so RuzhuActivity opens with its
            // token.
            String token = opened(bind, RuzhuActivity.class).getStringExtra("token");

            // The same openid now finds the bound account and goes straight to the application
            // screen.
            LoginActivity again = start(LoginActivity.class);
            tap(again, R.id.iv_wx_login);
            opened(again, RuzhuActivity.class);

            // After the application the account is under review, and the WeChat login holds it at
            // the login screen.
            applyForShop(token, phone);
            LoginActivity waiting = start(LoginActivity.class);
            tap(waiting, R.id.iv_wx_login);
            waitFor(() -> "审核中,请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(waiting).getNextStartedActivity());
            assertEquals("", SPUtils.getInstance().getString("token"));
        } finally {
            // Cleared in finally so later tests find WeChat login with no openid set.
            System.clearProperty("food.wechat.openid");
        }
    }

    // Registration refuses differing passwords, then returns the phone to the login form.
    @Test
    public void registerFillsThePhoneIn() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_zhuce);
        // The intent is kept so the result can be delivered against the same request below.
        Intent request = opened(login, ZhuceActivity.class);
        // Started from the very intent the login screen sent, so its request code matches in
        // receiveResult.
        ZhuceActivity zhuce = start(ZhuceActivity.class, request);
        String phone = newPhone();
        sendCode(zhuce, R.id.et_capt_mobile, R.id.tv_capt_send_captcha, phone);
        // Type "1" codes are for registration, as registerAndLogin also sends.
        type(zhuce, R.id.et_capt_captcha, backend.smsCode(phone, "1"));
        type(zhuce, R.id.edit_pass_1, "abc123");
        type(zhuce, R.id.edit_pass_2, "abc124");
        tap(zhuce, R.id.tv_comment);
        // The passwords are compared before any request, so the toast is there right after the
        // tap.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(zhuce, R.id.edit_pass_2, "abc123");
        tap(zhuce, R.id.tv_comment);
        waitFor(zhuce::isFinishing);
        // Robolectric does not pass results between activities by itself; this hands the finished
        // screen's result to the login screen.
        shadowOf(login).receiveResult(request, shadowOf(zhuce).getResultCode(), shadowOf(zhuce).getResultIntent());
        assertEquals(phone, text(login, R.id.et_login_mobile));
        type(login, R.id.et_login_password, "abc123");
        // The new account is not a shop yet, so logging in with its password leads to
        // RuzhuActivity.
        tap(login, R.id.tv_btn_login);
        opened(login, RuzhuActivity.class);
    }

    // "forgot password" asks for a number before sending, then resets the password with a type 3 code.
    @Test
    public void resetPasswordTakesTheNewOne() {
        String phone = registerAndLogin();
        LoginActivity login = start(LoginActivity.class);
        // The forgot-password link opens the same ZhuceActivity in its reset form.
        tap(login, R.id.tv_wangji);
        ZhuceActivity reset = follow(login, ZhuceActivity.class);
        assertEquals("忘记密码", text(reset, R.id.tv_title));
        tap(reset, R.id.tv_capt_send_captcha);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        sendCode(reset, R.id.et_capt_mobile, R.id.tv_capt_send_captcha, phone);
        type(reset, R.id.et_capt_captcha, backend.smsCode(phone, "3"));
        type(reset, R.id.edit_pass_1, "654321");
        type(reset, R.id.edit_pass_2, "654321");
        tap(reset, R.id.tv_comment);
        waitFor(reset::isFinishing);
        // 1 is the result code the reset screen finishes with after a successful reset.
        assertEquals(1, shadowOf(reset).getResultCode());
        // The backend now accepts the new password; code 1 is a successful answer.
        assertEquals(1, passwordLogin(phone, "654321").getCode());
    }

    // The application needs every field; region comes from the three lists, the licence is uploaded.
    @Test
    public void merchantApplicationGoesToReview() throws Exception {
        String phone = registerAndLogin();
        RuzhuActivity ruzhu = start(RuzhuActivity.class,
                new Intent().putExtra("token", SPUtils.getInstance().getString("token")));
        // With an empty form the first field checked, the store name, is refused.
        tap(ruzhu, R.id.tv_comment);
        assertEquals("请输入您的门店名称", ShadowToast.getTextOfLatestToast());
        type(ruzhu, R.id.ed_dian_name, "鲜果铺");
        type(ruzhu, R.id.ed_name, "张三");
        type(ruzhu, R.id.edit_phone, phone);
        type(ruzhu, R.id.tv_qudao, "零售");
        type(ruzhu, R.id.tv_adds_infos, "科技园1号");

        // The first upload uses a real file path; the wait covers both the image being shown and
        // the progress dialog being closed.
        pickImage(ruzhu, R.id.rela_view);
        waitFor(() -> ((ImageView) ruzhu.findViewById(R.id.images)).getDrawable() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        pick(ruzhu, R.id.rela_view, contentImage()); // no file path behind it: a copy is uploaded
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The toast is still the one from the empty-form check, so neither upload showed a toast
        // of its own.
        assertEquals("请输入您的门店名称", ShadowToast.getTextOfLatestToast()); // the uploads toasted no error

        // The region dialog shows provinces, then that province's cities, then the city's areas;
        // click waits for each name to appear.
        tap(ruzhu, R.id.tv_adds_adds);
        Dialog regions = ShadowDialog.getLatestDialog();
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            click(regions.getWindow().getDecorView(), name);
        }
        // Picking the area closes the dialog and writes the three names joined without spaces.
        assertFalse(regions.isShowing());
        assertEquals("广东省深圳市南山区", text(ruzhu, R.id.tv_adds_adds));

        tap(ruzhu, R.id.tv_comment);
        // The submit answer comes from the backend, so the toast is awaited; the screen is
        // finishing once it shows.
        waitFor(() -> "已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ruzhu.isFinishing());
        // Read back through the API, the account is now under review, is_business 2.
        assertEquals(2, passwordLogin(phone, "123456").getData().getIs_business());
    }

    // A city or area list that fails to load leaves none of the earlier pick's to choose.
    @Test
    public void regionListThatFailsKeepsNoEarlierPick() throws Exception {
        // Only a stored token is needed here; the phone is not used.
        registerAndLogin();
        RuzhuActivity ruzhu = start(RuzhuActivity.class,
                new Intent().putExtra("token", SPUtils.getInstance().getString("token")));
        tap(ruzhu, R.id.tv_adds_adds);
        View regions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TabLayout tabs = regions.findViewById(R.id.tb_dialog_address_tab);
        // The first province and city are picked while online, so the later lists have entries to
        // keep or drop.
        click(regions, "广东省");
        click(regions, "深圳市");
        waitFor(() -> withText(regions, "南山区") != null);
        // Back on the city tab, a city picked offline fails to load its areas, and the earlier
        // area list must not remain.
        tabs.getTabAt(1).select();
        offline(() -> click(regions, "广州市"));
        // Lets the failed request's handling run on the looper before checking.
        advance(100);
        assertNull(withText(regions, "南山区"));
        // The same on the province tab: a failed city list must not leave the earlier province's
        // cities in place.
        tabs.getTabAt(0).select();
        offline(() -> click(regions, "浙江省"));
        advance(100);
        assertNull(withText(regions, "深圳市"));
    }

    // Code -1: a screen whose token the backend no longer knows stores "" as token and shows msg.
    @Test
    public void invalidTokenIsCleared() throws Exception {
        // The token is both stored and passed, so its clearing can be seen in the shared
        // preferences.
        SPUtils.getInstance().put("token", "expired");
        RuzhuActivity ruzhu = start(RuzhuActivity.class, new Intent().putExtra("token", "expired"));
        // Picking an image makes the screen upload with the unknown token, which the backend
        // answers with code -1.
        pickImage(ruzhu, R.id.rela_view);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    // ---- helpers ----

    /** Applies for a shop for the account with that token, through the app's API: it goes to review. */
    private static void applyForShop(String token, String phone) {
        // Goes through the app's API as registerAndLogin does; the fixed fields are test values,
        // and only the answer code 1 is checked.
        assertEquals(1, api().applyBusiness(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                token, "店", "人", phone, "440000", "440300", "440305", "1号", "餐饮", "").blockingFirst().getCode());
    }

    /** A login screen on its code form that has logged in with the code sent to phone. */
    private static LoginActivity codeLogin(String phone) {
        // A new login screen each time, so no countdown or typed text carries over from an earlier
        // login.
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_code_login);
        sendCode(login, R.id.et_login_mobile_2, R.id.tv_send, phone);
        // The code is the type "2" login code the backend sent to this phone.
        type(login, R.id.et_login_password_2, backend.smsCode(phone, "2"));
        tap(login, R.id.tv_btn_login);
        // Returns right after the tap; callers wait for whatever the login does next.
        return login;
    }
}
