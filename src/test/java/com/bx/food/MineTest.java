/*
 * Covers the mine tab of MainActivity and the screens it leads to: addresses, profile, settings,
 * feedback, coupons, customer service, about, and the sign-in call. Tests that need a token sign
 * in through registerAndLogin. They drive the screens with AppTest's helpers and check results on
 * screen or against the backend through api() and me(). Activities that hand back a result are
 * built with Robolectric controllers, and their result is passed to the caller by hand with
 * receiveResult.
 */
package com.bx.food;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.food.bean.BaseBean;
import com.bx.food.bean.Userbean;
import com.bx.food.net.HttpConstants;
import com.bx.food.ui.actiivty.AddsActivity;
import com.bx.food.ui.actiivty.DingdanActivity;
import com.bx.food.ui.actiivty.EditAddsActivity;
import com.bx.food.ui.actiivty.EditPassActiivty;
import com.bx.food.ui.actiivty.EditPhoneActiivty;
import com.bx.food.ui.actiivty.JianyiActivity;
import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.actiivty.OrderActivity;
import com.bx.food.ui.actiivty.SettingActivity;
import com.bx.food.ui.actiivty.UserInfoActivity;
import com.bx.food.ui.actiivty.WebActivity;
import com.bx.food.ui.actiivty.YOUhuijuanActyivity;
import com.bx.food.ui.fragment.MindFragment;
import com.ivying.utils.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okio.Okio;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The "mine" page and the screens it opens. */
public class MineTest extends AppTest {

    // Addresses. From order confirmation: add one (a region must be picked first), tap it and
    // the order shows it; from the mine page: edit it, delete it.
    @Test
    public void addressesAddPickEditDelete() {
        registerAndLogin();
        // Opens order confirmation straight from these extras; the wait shows the goods loaded
        // from them.
        DingdanActivity order = start(DingdanActivity.class, new Intent().putExtra("id", "1")
                .putExtra("mony", "9.90").putExtra("jsonString", "").putExtra("num", "1"));
        waitFor(() -> texts(order).contains("红富士苹果"));
        order.findViewById(R.id.cardview).performClick();
        Intent pickIntent = opened(order, AddsActivity.class);
        // Built from the very intent the order screen started; the list built later without it
        // shows that a tapped row then finishes nothing.
        ActivityController<AddsActivity> pick = Robolectric.buildActivity(AddsActivity.class, pickIntent).setup();
        pick.get().findViewById(R.id.cardview).performClick();
        EditAddsActivity add = follow(pick.get(), EditAddsActivity.class);
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_phone, "13912345678");
        type(add, R.id.edit_info, "科技园1号");
        tap(add, R.id.tv_comment);
        // Submitting with name, phone and detail but no region picked is refused with this toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.relative);
        Dialog regions = ShadowDialog.getLatestDialog();
        // The regions are picked level by level in one dialog, and the three names end up joined
        // before the detail in the order's address line.
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            click(regions.getWindow().getDecorView(), name);
        }
        tap(add, R.id.tv_comment);
        waitFor(add::isFinishing);

        // Pausing and resuming makes the list reload, so the address saved on the edit screen
        // shows.
        pick.pause().resume();
        waitFor(() -> texts(pick.get()).contains("张三"));
        click(pick.get(), "张三");
        assertTrue(pick.get().isFinishing());
        // The picked row's result code and intent go back to the order screen, which fills its
        // name and address from them; the name line puts three spaces between name and phone.
        shadowOf(order).receiveResult(pickIntent, shadowOf(pick.get()).getResultCode(),
                shadowOf(pick.get()).getResultIntent());
        assertEquals("张三   13912345678", text(order, R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园1号", text(order, R.id.tv_adds));

        ActivityController<AddsActivity> list = Robolectric.buildActivity(AddsActivity.class).setup();
        waitFor(() -> texts(list.get()).contains("张三"));
        click(list.get(), "张三");
        assertFalse(list.get().isFinishing()); // only order confirmation takes a tapped address
        click(list.get(), "编辑");
        EditAddsActivity edit = follow(list.get(), EditAddsActivity.class);
        type(edit, R.id.edit_name, "李四");
        tap(edit, R.id.tv_comment);
        waitFor(edit::isFinishing);
        list.pause().resume();
        waitFor(() -> texts(list.get()).contains("李四"));
        click(list.get(), "编辑");
        EditAddsActivity delete = follow(list.get(), EditAddsActivity.class);
        click(delete, "删除");
        waitFor(delete::isFinishing);
        list.pause().resume();
        // Waiting on both conditions covers the toast and a list reload that lags behind it.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(list.get()).contains("李四"));
    }

    // Back on the address list, the rows shown before go while it reloads; when the reload
    // fails none is left to tap.
    @Test
    public void addressListReloadFails() throws Exception {
        registerAndLogin();
        // Saves the address straight through the API, so only the list screen's reload is under
        // test.
        api().saveAddress(HttpConstants.getTime(), HttpConstants.stringToMD5(),
                SPUtils.getInstance().getString("token"), "张三", "13912345678", "440000", "440300",
                "440305", "科技园1号", "").blockingFirst();
        ActivityController<AddsActivity> list = Robolectric.buildActivity(AddsActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler);
        waitFor(() -> texts(list.get()).contains("张三"));
        // The resume, and the reload it starts, run inside offline; 100 ms of clock lets the
        // failed reload reach the list.
        offline(() -> list.pause().resume());
        advance(100);
        assertEquals(0, rows.getChildCount());
    }

    // The mine page. Signed out its entries open LoginActivity; signed in it shows avatar,
    // name and phone and each entry opens its screen.
    @Test
    public void minePageShowsUserAndOpensEntries() {
        MainActivity main = openMine();
        View mine = minePage(main);
        click(mine, "收货地址");
        opened(main, LoginActivity.class);

        String phone = registerAndLogin();
        // Leaving the tab and coming back makes the mine page read the user who has now signed in.
        tap(main, R.id.tvHome);
        tap(main, R.id.tvDemo);
        // The default name is 用户 and the last four digits of the phone: substring(7) of an
        // eleven-digit number such as 13912345678 gives 5678.
        waitFor(() -> texts(mine).contains(phone) && texts(mine).contains("用户" + phone.substring(7))
                && ((ImageView) mine.findViewById(R.id.iv_head)).getDrawable() != null);

        mine.findViewById(R.id.linear_head).performClick();
        Intent info = opened(main, UserInfoActivity.class);
        assertEquals(phone, info.getStringExtra("user_phone"));
        assertEquals("用户" + phone.substring(7), info.getStringExtra("name"));
        assertTrue(info.getStringExtra("image").endsWith("/img/grey.png"));
        click(mine, "待收货");
        assertEquals(3, opened(main, OrderActivity.class).getIntExtra("type", -1));
        String[] entries = {"我的优惠券", "收货地址", "意见反馈", "设置"};
        Class<?>[] screens = {YOUhuijuanActyivity.class, AddsActivity.class, JianyiActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine, entries[i]);
            opened(main, screens[i]);
        }
        click(mine, "关于我们");
        // About is told apart from the privacy page, which passes type "2", by carrying no type
        // extra.
        assertNull(opened(main, WebActivity.class).getStringExtra("type"));
    }

    // Profile. An unchanged name is not sent; a picked avatar goes to user/edithead (the cropped
    // and compressed file where the picker made one; a copy where no file path is behind the pick);
    // a changed name goes to user/editUserMessage when the screen pauses.
    @Test
    public void profileSendsAvatarAndChangedName() throws Exception {
        registerAndLogin();
        Userbean.DataBean me = me();
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra("image", me.getHead_img()).putExtra("name", me.getNick_name())
                        .putExtra("user_phone", me.getUser_phone())).setup();
        UserInfoActivity info = screen.get();
        assertEquals(me.getUser_phone(), text(info, R.id.edittext_phone));
        screen.pause().resume();
        assertNull(ShadowDialog.getLatestDialog()); // no request, so no loading dialog

        pickImage(info, R.id.image_head);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new head image is stored under /upload/head/, as read back from the backend through
        // me().
        assertTrue(me().getHead_img().contains("/upload/head/"));
        // Different images behind the plain, cut and compressed paths let the uploaded bytes show
        // which one was sent.
        LocalMedia cropped = new LocalMedia();
        cropped.setPath("stubs/backend/img/grey.png");
        cropped.setCut(true);
        cropped.setCutPath("stubs/backend/img/blue.png");
        cropped.setCompressed(true);
        cropped.setCompressPath("stubs/backend/img/red.png");
        String first = me().getHead_img();
        pick(info, R.id.image_head, cropped);
        waitFor(() -> !first.equals(me().getHead_img()));
        // The file served at the new head URL is byte for byte the compressed image, so the
        // compressed path wins over the cut and plain ones.
        assertArrayEquals(Files.readAllBytes(Paths.get(cropped.getCompressPath())),
                Okio.buffer(Okio.source(new URL(me().getHead_img()).openStream())).readByteArray());
        String second = me().getHead_img();
        // contentImage() gives a pick with no file path behind it; a new URL shows that a copy was
        // still uploaded.
        pick(info, R.id.image_head, contentImage());
        waitFor(() -> !second.equals(me().getHead_img()));

        type(info, R.id.edit_name, "新名字");
        // Only the pause sends the changed name; the backend's nick name then matches.
        screen.pause();
        waitFor(() -> "新名字".equals(me().getNick_name()));
    }

    // Settings. Signed out every row opens LoginActivity; signed in: change phone (an empty
    // number asks for one), change password, privacy page, logout.
    @Test
    public void settingsChangePhonePasswordAndLogout() {
        SettingActivity setting = start(SettingActivity.class);
        // Each row is clicked and checked in turn, so every one of them, logout included, goes to
        // login when signed out.
        for (String row : new String[]{"修改手机号", "修改密码", "隐私政策", "退出登录"}) {
            click(setting, row);
            opened(setting, LoginActivity.class);
        }

        String oldPhone = registerAndLogin();
        click(setting, "修改手机号");
        EditPhoneActiivty editPhone = follow(setting, EditPhoneActiivty.class);
        tap(editPhone, R.id.tv_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String newPhone = newPhone();
        sendCode(editPhone, R.id.edit_phone, R.id.tv_send, newPhone);
        // The code is looked up in the test backend by the old number.
        type(editPhone, R.id.edit_code, backend.smsCode(oldPhone, "4"));
        tap(editPhone, R.id.Tv_ok);
        waitFor(editPhone::isFinishing);
        assertEquals(newPhone, me().getUser_phone());

        click(setting, "修改密码");
        EditPassActiivty editPass = follow(setting, EditPassActiivty.class);
        type(editPass, R.id.edit_out_pass, "123456");
        type(editPass, R.id.edit_new_pass, "654321");
        tap(editPass, R.id.tv_comment);
        waitFor(editPass::isFinishing);
        // A login with the new phone and the new password answering code 1 shows both changes
        // reached the backend.
        assertEquals(1, passwordLogin(newPhone, "654321").getCode());

        click(setting, "隐私政策");
        assertEquals("2", opened(setting, WebActivity.class).getStringExtra("type"));

        // Set first, so its clearing on logout can be seen.
        SPUtils.getInstance().put("business", "1");
        click(setting, "退出登录");
        // The 退出 button of the confirm dialog is what clears token and business and opens the
        // login.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertEquals("", SPUtils.getInstance().getString("token"));
        assertEquals("", SPUtils.getInstance().getString("business"));
        opened(setting, LoginActivity.class);
    }

    // Feedback. Empty text is refused; a picked image is uploaded (type opinion) and its
    // server path goes with the text to account/opinion.
    @Test
    public void feedbackUploadsImageAndSends() throws Exception {
        registerAndLogin();
        JianyiActivity feedback = start(JianyiActivity.class);
        tap(feedback, R.id.tv_comment);
        assertEquals("请填写资料", ShadowToast.getTextOfLatestToast());
        pickImage(feedback, R.id.relative);
        // imagepath is private; it is read by reflection through value() to see the server path of
        // the upload.
        Field uploaded = JianyiActivity.class.getDeclaredField("imagepath");
        waitFor(() -> value(uploaded, feedback) != null);
        assertTrue(((String) value(uploaded, feedback)).startsWith("upload/opinion/"));
        Object first = value(uploaded, feedback);
        pick(feedback, R.id.relative, contentImage()); // no file path behind it: a copy is uploaded
        // Waiting for a different path shows the second pick was uploaded as a file of its own.
        waitFor(() -> !first.equals(value(uploaded, feedback)));
        type(feedback, R.id.editetxt, "希望多上些蔬菜");
        tap(feedback, R.id.tv_comment);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    // My coupons per status tab; switching tabs replaces the list rather than adding to it.
    @Test
    public void couponsPerStatusTab() {
        registerAndLogin();
        YOUhuijuanActyivity coupons = start(YOUhuijuanActyivity.class);
        waitFor(() -> texts(coupons).contains("全场立减券") && texts(coupons).contains("苹果专享券"));
        // 新人券 belongs only to the tab tapped next, so its absence shows the first tab filters.
        assertFalse(texts(coupons).contains("新人券"));
        tap(coupons, R.id.tv_three);
        waitFor(() -> texts(coupons).contains("新人券"));
        assertFalse(texts(coupons).contains("全场立减券"));
    }

    // A tab whose coupons fail to come shows none of the tab before; of two tabs tapped at
    // once, only the last one's coupons show.
    @Test
    public void couponTabsAfterFailedOrCrossedLoads() throws Exception {
        registerAndLogin();
        YOUhuijuanActyivity coupons = start(YOUhuijuanActyivity.class);
        RecyclerView list = coupons.findViewById(R.id.recycler);
        waitFor(() -> texts(coupons).contains("全场立减券"));
        // The tab-two request fails while offline; the list must then be empty rather than keep
        // tab one's rows.
        offline(() -> tap(coupons, R.id.tv_two));
        assertEquals(0, list.getChildCount());

        // Tapped back to back with no wait, so tab three's answer may arrive after tab one's.
        coupons.findViewById(R.id.tv_three).performClick();
        coupons.findViewById(R.id.tv_one).performClick();
        waitFor(() -> texts(coupons).contains("全场立减券") && texts(coupons).contains("苹果专享券"));
        // Real time lets a late tab-three answer arrive, and advance(0) runs whatever it posted;
        // two rows left means that answer was dropped.
        Thread.sleep(500);
        advance(0);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // Customer service from the mine page: phone and QR image from account/customerService; a
    // tap on the phone opens the dialer with it.
    @Test
    public void customerServiceShowsPhoneAndDials() {
        registerAndLogin();
        MainActivity main = openMine();
        click(minePage(main), "联系客服");
        Dialog kefu = ShadowDialog.getLatestDialog();
        TextView phone = kefu.findViewById(R.id.tv_phone);
        // Both load after the dialog shows, so the wait covers the text and the drawable.
        waitFor(() -> phone.getText().toString().equals("400-800-0000")
                && ((ImageView) kefu.findViewById(R.id.erweima_imnage)).getDrawable() != null);
        phone.performClick();
        // startedBy returns the intent MainActivity started; the dialer intent carries a tel: URI
        // of the shown number.
        Intent dial = startedBy(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }

    // About: WebActivity without "type" shows the account/introduce HTML.
    @Test
    public void aboutShowsIntroduceHtml() {
        WebActivity about = start(WebActivity.class);
        WebView web = about.findViewById(R.id.webview);
        // The HTML is handed to loadDataWithBaseURL once it arrives, so the shadow's last call is
        // polled.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>关于我们</h3>"));
    }

    // Sign-in call: index/signIn answers for a user id (the seeded merchant, id 1); a second
    // one the same day is refused.
    @Test
    public void signInOncePerDay() {
        BaseBean first = api().getsign("1").blockingFirst();
        // The message serves as the assertion text, so a refusal shows why.
        assertEquals(first.getMsg(), 1, first.getCode());
        BaseBean second = api().getsign("1").blockingFirst();
        assertEquals(0, second.getCode());
        assertEquals("今日已签到", second.getMsg());
    }

    // ---- helpers ----

    /** MainActivity of a returning user (privacy accepted) on its fourth page. */
    private static MainActivity openMine() {
        // tvDemo is the fourth tab, the one whose fragment minePage reads.
        MainActivity main = main();
        tap(main, R.id.tvDemo);
        return main;
    }

    private static View minePage(MainActivity main) {
        // The mine page's view, read from the MindFragment that the activity's fragment manager
        // holds.
        return fragment(main.getSupportFragmentManager(), MindFragment.class).getView();
    }

    /** The stored user as user/getUserCenterMessage gives it. */
    private static Userbean.DataBean me() {
        // Reads the token on each call, so after a phone or name change it fetches the user fresh
        // from the backend.
        return user(SPUtils.getInstance().getString("token"));
    }
}
