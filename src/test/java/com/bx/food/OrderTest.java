/*
 * Covers the cart tab of MainActivity, order confirmation in DingdanActivity, the order list in
 * OrderActivity with payment and confirmation, and the order detail. Setup goes straight to the
 * backend through api(): addCart, address and order put rows in place, and cartNum reads a cart
 * count back. Each test then checks the screens against what the backend holds. Screens that
 * return a pick (address or coupon) are started from the intent the caller fired, and their result
 * is passed back with receiveResult. Payment answers reach WXPayEntryActivity.onResp through
 * payResult.
 */
package com.bx.food;

import static com.bx.food.net.HttpConstants.getTime;
import static com.bx.food.net.HttpConstants.stringToMD5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.food.bean.SubmitGoodsOrder;
import com.bx.food.bean.OrderBean;
import com.bx.food.ui.actiivty.AddsActivity;
import com.bx.food.ui.actiivty.DingdanActivity;
import com.bx.food.ui.actiivty.KeyongYouhuiActiivty;
import com.bx.food.ui.actiivty.OrderActivity;
import com.bx.food.ui.actiivty.OrderInfoActivity;
import com.bx.food.ui.fragment.ShopFragment;
import com.bx.food.wxapi.PayModule;
import com.bx.food.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The cart, order confirmation, the order list with payment, and the order detail. */
public class OrderTest extends AppTest {

    private static String token() {
        // Read on each call, so it follows whatever token registerAndLogin last stored.
        return SPUtils.getInstance().getString("token");
    }

    private static void addCart(int goodsId, int num) {
        // Adds num of goods goodsId to the signed-in user's cart and blocks until the backend
        // answers.
        api().addCart(getTime(), stringToMD5(), token(), goodsId + "", "", num + "")
                .blockingFirst();
    }

    /** The backend's count for the cart row of that goods. */
    private static String cartNum(String goodsName) {
        // Returns the goods_num of the first row whose name matches, or null once the goods is no
        // longer in the cart; tests wait on null to see a delete reach the backend.
        for (SubmitGoodsOrder.DataBean row : api().cartList(getTime(), stringToMD5(),
                token()).blockingFirst().getData()) {
            if (row.getGoods_name().equals(goodsName)) {
                return row.getGoods_num();
            }
        }
        return null;
    }

    /** Opens the cart tab of MainActivity and waits for its rows; returns the cart page's view. */
    private static View openCart(MainActivity main, int rows) {
        // tvMine is the tab that shows ShopFragment.
        main.findViewById(R.id.tvMine).performClick();
        View page = fragment(main.getSupportFragmentManager(), ShopFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.swipeRecyclerView);
        // Waits for the adapter to hold the expected rows and for at least one of them to be laid
        // out, so callers can click rows at once.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return page;
    }

    /** Selects all rows of the cart tab and checks out; returns the order confirmation it opens. */
    private static DingdanActivity checkout(int rows) {
        MainActivity main = main();
        View cart = openCart(main, rows);
        // Select-all first, so every row goes into the order.
        cart.findViewById(R.id.linear_select).performClick();
        cart.findViewById(R.id.tv_comment).performClick();
        return follow(main, DingdanActivity.class);
    }

    private static View cartRow(View cart, int i) {
        // The index counts children of the RecyclerView, that is laid-out rows, not adapter
        // positions; with few rows the two agree.
        return ((RecyclerView) cart.findViewById(R.id.swipeRecyclerView)).getChildAt(i);
    }

    private static String money(View cart) {
        return text(cart.findViewById(R.id.rela_bottom), R.id.tv_money);
    }

    // The cart lists its rows; select and select-all keep the total, and +, − (priced by the
    // ladder tier reached), a typed quantity and a delete keep it too; +, − and a typed quantity
    // reach aoshop/editCart; the swipe menu deletes a row; checkout beyond max_buy is refused,
    // within it opens DingdanActivity.
    @Test
    public void cartEditsAndChecksOut() {
        registerAndLogin();
        addCart(4, 2);
        addCart(3, 1);
        MainActivity main = main();
        View cart = openCart(main, 2);
        // Rows read as name, price, 减, count and 加. 上海青 3.50 × 2 is 7.0 and 赣南脐橙 6.00 × 1 is 6.0,
        // and neither counts until selected.
        assertTrue(texts(cart).contains("上海青\n￥3.50\n减\n2\n加\n赣南脐橙\n￥6.00\n减\n1\n加\n"));
        assertEquals("￥0", money(cart));
        cartRow(cart, 0).performClick();
        assertEquals("￥7.0", money(cart));
        cart.findViewById(R.id.linear_select).performClick();
        // Select-all adds the second row: 7.0 + 6.0 = 13.0.
        assertEquals("￥13.0", money(cart));

        cartRow(cart, 1).findViewById(R.id.tvAdd).performClick();
        waitFor(() -> "2".equals(cartNum("赣南脐橙")));
        // 赣南脐橙 goes to 2, so 12.0 + 7.0 = 19.0; each wait on cartNum makes sure the backend took
        // the change before the total is read.
        assertEquals("￥19.0", money(cart));
        cartRow(cart, 0).findViewById(R.id.tvAdd).performClick(); // 3, below the tier of 20
        waitFor(() -> "3".equals(cartNum("上海青")));
        // 上海青 goes to 3, still at 3.50: 10.5 + 12.0 = 22.5.
        assertEquals("￥22.5", money(cart));
        cartRow(cart, 0).findViewById(R.id.tvDel).performClick();
        waitFor(() -> "2".equals(cartNum("上海青")));
        assertEquals("￥19.0", money(cart));
        cartRow(cart, 0).findViewById(R.id.tvNum).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_sum)).setText("101");
        dialog.findViewById(R.id.tv_queding).performClick();
        waitFor(() -> "101".equals(cartNum("上海青")));
        // At 101, 上海青 is priced at the tier it reached: 315.0 − 12.0 leaves 303.0, or 3.00 each.
        assertEquals("￥315.0", money(cart));
        cart.findViewById(R.id.tv_comment).performClick();
        assertEquals("上海青最大选择100", ShadowToast.getTextOfLatestToast());
        // 101 is over the limit of 100, so checkout is refused and nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        cartRow(cart, 0).findViewById(R.id.tvDel).performClick();
        waitFor(() -> "100".equals(cartNum("上海青")));
        // 100 × 3.00 + 12.0 = 312.0.
        assertEquals("￥312.0", money(cart));

        ((SwipeMenuLayout) cartRow(cart, 1)).smoothOpenRightMenu();
        ((ViewGroup) cartRow(cart, 1).findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // The swipe menu's first button deletes the row; the backend loses it before the list
        // drops to one child.
        waitFor(() -> cartNum("赣南脐橙") == null);
        waitFor(() -> ((RecyclerView) cart.findViewById(R.id.swipeRecyclerView)).getChildCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only 上海青 is left: 100 × 3.00 = 300.0.
        assertEquals("￥300.0", money(cart));

        cart.findViewById(R.id.tv_comment).performClick();
        // The "sum" extra carries 100, the count of the row that is left.
        assertEquals("100", opened(main, DingdanActivity.class).getStringExtra("sum"));
    }

    // The cart with more rows than the screen shows: select-all totals the rows not bound yet too; a
    // pull-to-refresh lets the list scroll while it waits, and then lists the cart once.
    @Test
    public void cartOfManyRowsSelectsAllAndRefreshes() {
        registerAndLogin();
        for (int goods : new int[] {3, 4, 6, 7}) {
            addCart(goods, 1);
        }
        View cart = openCart(main(), 4);
        RecyclerView list = cart.findViewById(R.id.swipeRecyclerView);
        // Goods 3 and 4 give 6.00 + 3.50 = 9.5 of the 157.5, so goods 6 and 7 make up 148.0; a
        // total short of that would mean unbound rows were left out.
        assertTrue(list.getChildCount() < 4);
        cart.findViewById(R.id.linear_select).performClick();
        assertEquals("￥157.5", money(cart));

        SmartRefreshLayout refresh = cart.findViewById(R.id.refresh);
        synchronized (backend) { // holds the reload while the list scrolls to unbound rows
            assertTrue(refresh.autoRefresh());
            // Advances the clock in 50 ms steps until the layout reports Refreshing, so the reload
            // request is out before the list scrolls.
            waitFor(() -> {
                advance(50);
                return refresh.getState() == RefreshState.Refreshing;
            });
            // Scrolling binds the off-screen rows while the reload is still held.
            list.scrollBy(0, 1000);
        }
        // Once the lock is released the reload lands; four rows, not eight, means the cart was
        // listed once.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    // Order confirmation from the cart refuses to submit without an address; the address is
    // picked in AddsActivity, a coupon for the item in KeyongYouhuiActiivty (the total drops by
    // it); cash on delivery submits the order and opens the order list, which shows it.
    @Test
    public void orderConfirmationTakesAddressCouponAndPayType() {
        registerAndLogin();
        addCart(4, 2);
        DingdanActivity order = checkout(1);
        RecyclerView goods = order.findViewById(R.id.recycler);
        // The goods row shows name, unit price, count and the coupon prompt, with no coupon yet;
        // 3.50 × 2 gives the 7.0 total.
        waitFor(() -> texts(goods).equals("上海青\n3.50\nX 2\n使用优惠券\n"));
        assertEquals("7.0", text(order, R.id.tv_mony));
        order.findViewById(R.id.tv_comment).performClick();
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());

        // Saved through the API before the picker opens, so the list holds exactly this one row.
        address();
        order.findViewById(R.id.cardview).performClick();
        Intent pickIntent = opened(order, AddsActivity.class);
        AddsActivity pick = start(AddsActivity.class, pickIntent);
        RecyclerView addresses = pick.findViewById(R.id.recycler);
        waitFor(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).performClick();
        // The picker's result is handed back by hand; the order then shows the address, with three
        // spaces between name and phone.
        shadowOf(order).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("张三   13800000009", text(order, R.id.tv_name));
        assertEquals("广东省深圳市南山区科技园1号", text(order, R.id.tv_adds));

        // Tapping the goods row opens the coupons usable for it.
        goods.getChildAt(0).performClick();
        Intent couponIntent = opened(order, KeyongYouhuiActiivty.class);
        KeyongYouhuiActiivty coupons = start(KeyongYouhuiActiivty.class, couponIntent);
        RecyclerView couponList = coupons.findViewById(R.id.recycler);
        waitFor(() -> couponList.getChildCount() == 1);
        couponList.getChildAt(0).performClick();
        shadowOf(order).receiveResult(couponIntent, shadowOf(coupons).getResultCode(),
                shadowOf(coupons).getResultIntent());
        // The coupon takes 5.00 off: 7.0 − 5.00 = 2.00.
        assertEquals("2.00", text(order, R.id.tv_mony));
        waitFor(() -> texts(goods).contains("已优惠5.00"));

        // linear_huodao selects cash on delivery, whose order the list shows with 确认收货 rather than
        // a pay button.
        order.findViewById(R.id.linear_huodao).performClick();
        order.findViewById(R.id.tv_comment).performClick();
        OrderActivity orders = follow(order, OrderActivity.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The order list opens by itself after submit; tab 0 holds the single new order.
        RecyclerView all = tab(orders, 0, 1);
        assertEquals("确认收货", button(all, 0, R.id.tv_bu_2).getText().toString()); // cash on delivery
        assertEquals("￥2.00", button(all, 0, R.id.tv_mony_boot).getText().toString());
    }

    // After a submit that fails, the next one sends the coupons as they are then: a coupon
    // moved to the other item goes with that item alone.
    @Test
    public void resubmitSendsCouponsAsTheyAre() throws Exception {
        registerAndLogin();
        address();
        addCart(4, 1);
        addCart(1, 1);
        DingdanActivity order = checkout(2);
        RecyclerView goods = order.findViewById(R.id.recycler);
        // Both goods rows and the saved address must be in place before coupons are picked.
        waitFor(() -> goods.getChildCount() == 2 && !text(order, R.id.tv_name).isEmpty());
        coupon(order, 0);
        // The first submit fails offline with the coupon on row 0; moving it to row 1 must leave
        // row 0 without it.
        offline(() -> order.findViewById(R.id.tv_comment).performClick());
        coupon(order, 1);
        waitFor(() -> texts(goods).contains("使用优惠券") && texts(goods).contains("已优惠5.00"));
        // A submit that reaches OrderActivity shows the backend took the coupons as they are now
        // shown.
        order.findViewById(R.id.tv_comment).performClick();
        follow(order, OrderActivity.class);
    }

    /** Picks the first coupon KeyongYouhuiActiivty offers for the order's item at that row. */
    private static void coupon(DingdanActivity order, int row) {
        row(order.findViewById(R.id.recycler), row).performClick();
        Intent intent = opened(order, KeyongYouhuiActiivty.class);
        KeyongYouhuiActiivty coupons = start(KeyongYouhuiActiivty.class, intent);
        RecyclerView list = coupons.findViewById(R.id.recycler);
        row(list, 0).performClick();
        // The picked coupon's result goes back to the order screen exactly as the picker set it.
        shadowOf(order).receiveResult(intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
    }

    /** Saves an address through the app's API; returns its id. */
    private static String address() {
        api().saveAddress(getTime(), stringToMD5(), token(), "张三", "13800000009",
                "440000", "440300", "440305", "科技园1号", "").blockingFirst();
        // Returns the first address in the list; each test here saves only one, so it is the one
        // just saved.
        return api().getAddressList(getTime(), stringToMD5(), token()).blockingFirst()
                .getData().get(0).getId() + "";
    }

    /** Submits one order per goods line through the app's API. */
    private static void order(String address, String goods, String coupon, String payType) {
        // Any answer other than code 1 fails the test at once, so setup errors show here.
        assertEquals(1, api().submitGoodsOrder(getTime(), stringToMD5(), token(),
                address, goods, "", coupon, payType).blockingFirst().getCode());
    }

    /** The list of the order page's tab, once it shows the given number of rows. */
    private static RecyclerView tab(OrderActivity orders, int tab, int rows) {
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // getItem must hand back the fragment the pager shows; a fresh instance's view would never
        // appear and the wait would not end.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        waitFor(() -> page.getView() != null);
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        // Waits for the given row count and a laid-out row, so callers can read buttons at once.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static TextView button(RecyclerView list, int row, int id) {
        return row(list, row).findViewById(id);
    }

    private static void payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // onResp is called straight on a created WXPayEntryActivity with the given error code.
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }

    // The order list pages its tab; paying goes through PayModule, a failed payment shows
    // 支付失败 and keeps the row, a paid one drops it (and no row of another tab); cancel shows 已取消;
    // a cash-on-delivery receipt is confirmed after its dialog (whose cancel sends nothing); tabs
    // filter by status; a tab shown again shows its first page once.
    @Test
    public void ordersPageCancelPayAndConfirm() throws Exception {
        registerAndLogin();
        String address = address();
        // Nine goods lines make nine 上海青 orders; with 赣南脐橙 and 菠菜 that is eleven, listed newest
        // first.
        StringBuilder nine = new StringBuilder("[");
        for (int i = 0; i < 9; i++) {
            nine.append(i == 0 ? "" : ",").append("{\"id\":4,\"num\":1}");
        }
        // Orders of pay type "0" get a pay button; "1" is cash on delivery, shown with 确认收货.
        order(address, nine + "]", "", "0");
        order(address, "[{\"id\":3,\"num\":1}]", "", "1");
        order(address, "[{\"id\":8,\"num\":1}]", "", "0");
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("type", 0));
        // Both tabs show the first ten of the eleven orders; loadMore brings 全部 to eleven.
        RecyclerView unpaid = tab(orders, 1, 10);
        RecyclerView all = tab(orders, 0, 10);
        loadMore(all, 10, 11);

        // PayModule keeps the app id of the last payment started, whichever test started it.
        Field appId = PayModule.class.getDeclaredField("appId");
        appId.setAccessible(true);
        // Cleared, so the wait below proves this very click started a payment with the expected
        // app id.
        appId.set(null, null);
        assertEquals("菠菜", button(all, 0, R.id.tv_title).getText().toString());
        button(all, 0, R.id.tv_bu_2).performClick();
        waitFor(() -> "wxstubappid".equals(value(appId, null)));
        payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment keeps all eleven rows.
        assertEquals(11, all.getAdapter().getItemCount());
        payResult(BaseResp.ErrCode.ERR_OK);
        // A paid one drops 菠菜 from 全部 alone, leaving ten rows with 赣南脐橙 on top, while unpaid keeps
        // its ten.
        waitFor(() -> all.getAdapter().getItemCount() == 10);
        waitFor(() -> button(all, 0, R.id.tv_title).getText().toString().equals("赣南脐橙"));
        assertEquals(10, unpaid.getAdapter().getItemCount());

        // Row 1 is now the newest 上海青; cancelling it hides tv_one and labels the row 已取消.
        button(all, 1, R.id.tv_one).performClick();
        waitFor(() -> button(all, 1, R.id.tv_bu_2).getText().toString().equals("已取消"));
        assertEquals(View.GONE, button(all, 1, R.id.tv_one).getVisibility());

        assertEquals("确认收货", button(all, 0, R.id.tv_bu_2).getText().toString());
        button(all, 0, R.id.tv_bu_2).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("此商品为货到付款！！"));
        dialog.findViewById(R.id.tv_quxiao).performClick();
        // The dialog's cancel closes it; the second tap opens it again for the real confirm.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        button(all, 0, R.id.tv_bu_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));

        // Unpaid: the paid-here 菠菜 and eight 上海青; not the cancelled one nor the received 赣南脐橙.
        unpaid = tab(orders, 1, 9);
        assertEquals("菠菜", button(unpaid, 0, R.id.tv_title).getText().toString());

        // The pager drops 全部's view on the way to the last tab; back there, page 1 is reloaded
        // once, with the paid-here 菠菜 the backend still holds.
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(3).select();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Each pass advances the clock 50 ms and lets the pager's scroller step, until tab 0's
        // view is dropped.
        waitFor(() -> {
            advance(50);
            pager.computeScroll(); // the host's drawing lets the scroll settle
            return first.getView() == null;
        });
        // Back on tab 0 there are ten rows, the first page of the backend's eleven orders.
        RecyclerView again = tab(orders, 0, 10);
        waitFor(() -> button(again, 0, R.id.tv_title).getText().toString().equals("菠菜"));
        // Ten, not twenty: the page is loaded once.
        assertEquals(10, again.getAdapter().getItemCount());
    }

    // A row of the order list opens the detail: goods, address, amounts with coupon and gift,
    // pay type and status; a cancelled order shows no status label.
    @Test
    public void orderDetailShowsTheOrder() {
        registerAndLogin();
        String address = address();
        // Ten 库尔勒香梨 with a spec list sent in the coupon slot and pay type "1", then one 菠菜 with
        // pay type "0".
        order(address, "[{\"id\":2,\"num\":10}]", "[{\"spec_item\":\"2\",\"spec_cont\":\"1\"}]", "1");
        order(address, "[{\"id\":8,\"num\":1}]", "", "0");
        // The newest order, 菠菜, is cancelled through the API before the list opens.
        OrderBean.DataBean latest = api().getMyGoodsOrderList(getTime(), stringToMD5(),
                token(), "", "1").blockingFirst().getData().get(0);
        api().orderCancel(getTime(), stringToMD5(), token(), latest.getId() + "")
                .blockingFirst();
        OrderActivity orders = start(OrderActivity.class, new Intent().putExtra("type", 0));
        RecyclerView all = tab(orders, 0, 2);

        // Row 1 is the older 库尔勒香梨 order, since the list runs newest first.
        row(all, 1).performClick();
        OrderInfoActivity info = follow(orders, OrderInfoActivity.class);
        waitFor(() -> !text(info, R.id.tv_title).isEmpty());
        assertEquals("库尔勒香梨", text(info, R.id.tv_title));
        assertEquals("广东省深圳市南山区科技园1号", text(info, R.id.tv_adds));
        assertEquals("X 10 赠1", text(info, R.id.tv_sum));
        assertEquals("-5.00", text(info, R.id.jian_mony));
        assertEquals("￥70.00", text(info, R.id.tv_mony));
        assertEquals("待付款", text(info, R.id.tv_comment));
        assertEquals("货到付款", text(info, R.id.tv_pay_type));

        row(all, 0).performClick();
        OrderInfoActivity cancelled = follow(orders, OrderInfoActivity.class);
        waitFor(() -> text(cancelled, R.id.tv_type).equals("已取消"));
        // A cancelled order leaves tv_comment empty and shows its state in tv_type.
        assertEquals("", text(cancelled, R.id.tv_comment));
        assertEquals("微信支付", text(cancelled, R.id.tv_pay_type));
    }

    // The order tabs when the system recreates the screen: the restored tab lists its own status.
    @Test
    public void orderTabsSurviveRecreation() {
        registerAndLogin();
        // Two goods lines make two orders; the newer one, 菠菜, is cancelled next, so 赣南脐橙 heads the
        // unpaid tab.
        order(address(), "[{\"id\":3,\"num\":1},{\"id\":8,\"num\":1}]", "", "0");
        OrderBean.DataBean latest = api().getMyGoodsOrderList(getTime(), stringToMD5(),
                token(), "", "1").blockingFirst().getData().get(0);
        api().orderCancel(getTime(), stringToMD5(), token(), latest.getId() + "").blockingFirst();
        // Opened on tab 1, then recreated as on a configuration change, so the pager restores its
        // fragments.
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("type", 1)).setup().recreate().get();
        // The pager's restored page of the tab, not the new one its adapter would make.
        RecyclerView unpaid = orders.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.viewpager + ":1").getView().findViewById(R.id.recycler);
        // The tag is the one FragmentPagerAdapter gives the fragment at position 1 of that pager.
        waitFor(() -> unpaid.getChildCount() > 0);
        assertEquals("赣南脐橙", button(unpaid, 0, R.id.tv_title).getText().toString());
        // Shown as it resumes and again as the pager makes it current: the later load replaces
        // the earlier one, so each order is listed once.
        advance(500);
        // The adapter's count must equal the size of the list the API returns for these arguments;
        // a doubled list would exceed it.
        assertEquals(api().getMyGoodsOrderList(getTime(), stringToMD5(), token(), "0", "1").blockingFirst()
                .getData().size(), unpaid.getAdapter().getItemCount());
    }
}
