/*
 * Checks the goods detail page, its quantity dialog for the cart and buy now, and the merchant
 * page against the stub backend. goods() opens a detail page and waits until its title has loaded,
 * quantityDialog() opens the dialog behind a bottom button, and tap() changes the quantity by
 * repeated clicks. The prices and messages the tests expect come from the backend's ladder and its
 * min_buy and max_buy limits. Every quantity count assumes the dialog starts at 1.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.food.ui.actiivty.DingdanActivity;
import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.actiivty.ShangJiaActivity;
import com.bx.food.ui.actiivty.ShopInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods detail, the quantity dialog (cart and buy now) and the merchant page. */
public class GoodsTest extends AppTest {

    private static ShopInfoActivity goods(String id, String type) {
        ShopInfoActivity info = start(ShopInfoActivity.class,
                new Intent().putExtra("type", type).putExtra("id", id));
        // An empty title means the detail request has not yet answered; the tests read nothing
        // before it has.
        waitFor(() -> !text(info, R.id.tv_title).isEmpty());
        return info;
    }

    private static int countdown(ShopInfoActivity info) {
        // Turns the hour, minute and second fields into seconds: 01, 59 and 30 give 3600 + 3540 +
        // 30 = 7170.
        return Integer.parseInt(text(info, R.id.tv_s)) * 3600 + Integer.parseInt(text(info, R.id.tv_f)) * 60
                + Integer.parseInt(text(info, R.id.tv_m));
    }

    /** Opens the quantity dialog through the given bottom button of the goods page. */
    private static View quantityDialog(ShopInfoActivity info, int button) {
        info.findViewById(button).performClick();
        // The dialog is taken as the latest one shown, so it must be read straight after the
        // click.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(View dialog, int id, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(id).performClick();
        }
    }

    // A running flash-sale goods shows its images, sale price, ladder, tags and a countdown;
    // customer service asks for a login first, then shows the shop's phone; "进店" opens the shop.
    @Test
    public void goodsDetailShowsEverythingAndLeadsOn() {
        ShopInfoActivity info = goods("1", "2");
        assertEquals("限时抢购", text(info, R.id.tv_time_totle));
        assertEquals("6.90￥", text(info, R.id.tv_monys));
        ViewPager pages = (ViewPager) ((ViewGroup) info.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager, which holds two images.
        assertEquals(2, pages.getAdapter().getCount());
        // Images load in the background, so the test waits until the first page has a drawable.
        waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        RecyclerView ladder = info.findViewById(R.id.recycler_jieti);
        assertEquals(3, ladder.getAdapter().getItemCount());
        assertTrue(texts(ladder).startsWith("￥9.90\n1件起\n￥8.50\n10件起\n"));
        assertEquals("当季\n脆甜\n", texts(info.findViewById(R.id.tagflow)));
        // Waits until the hour field is no longer 00, so the countdown holds the backend's
        // remaining time.
        waitFor(() -> !text(info, R.id.tv_s).equals("00"));
        int left = countdown(info);
        // The sale runs for at most two hours, so at most 7200 seconds are left.
        assertTrue(left > 0 && left <= 7200);
        advance(1000);
        // One second on the clock takes exactly one second off the countdown.
        assertEquals(left - 1, countdown(info));
        assertEquals("1时0分0秒", info.cal(3600));
        assertEquals("1时1分0秒", info.cal(3660));
        // The sold label agrees with its bar, and the old price is struck through.
        assertEquals(35, ((ProgressBar) info.findViewById(R.id.huanjing_prigress)).getProgress());
        assertEquals("已售35%", text(info, R.id.tv_prigre));
        assertTrue(info.findViewById(R.id.tv_view).getLayoutParams().width > 0);

        info.findViewById(R.id.linear_kefu).performClick();
        // Without a login, customer service opens the login screen instead of the phone dialog.
        opened(info, LoginActivity.class);
        registerAndLogin();
        info.findViewById(R.id.linear_kefu).performClick();
        TextView phone = ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone);
        assertEquals("13800000001", phone.getText().toString());
        phone.performClick();
        // Tapping the number starts an ACTION_DIAL intent with a tel: URI, so the dialler opens
        // without placing a call.
        Intent dial = startedBy(info);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        info.findViewById(R.id.tv_jindian).performClick();
        assertEquals("1", opened(info, ShangJiaActivity.class).getStringExtra("id"));
    }

    // Add to cart refuses a quantity beyond max_buy, prices by the ladder, and the cart
    // screen then lists the goods.
    @Test
    public void addToCartKeepsMaxAndCartListsIt() {
        registerAndLogin();
        ShopInfoActivity info = goods("6", "0");
        View dialog = quantityDialog(info, R.id.linear_shop);
        assertEquals("加入购物车", text(dialog, R.id.tv_comment));
        tap(dialog, R.id.tvAdd, 4);
        // Starting at 1, four taps give 5 items priced at ￥55.00.
        assertEquals("￥55.00", text(dialog, R.id.tv_mony));
        // Sixteen more taps give 21, one above max_buy, so confirming is refused with the toast.
        tap(dialog, R.id.tvAdd, 16);
        dialog.findViewById(R.id.tv_comment).performClick();
        assertEquals("最多选择20", ShadowToast.getTextOfLatestToast());
        // One tap down gives 20, which is allowed, and the cart row then shows 20.
        tap(dialog, R.id.tvDel, 1);
        dialog.findViewById(R.id.tv_comment).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("加入购物车", ShadowToast.getTextOfLatestToast());

        MainActivity main = main();
        main.findViewById(R.id.tvMine).performClick();
        View cart = main.findViewById(R.id.swipeRecyclerView);
        waitFor(() -> texts(cart).contains("东北大米10kg\n￥55.00\n减\n20\n"));
    }

    // Between two tiers, raised or lowered to, the price is the tier the quantity reached.
    @Test
    public void quantityBetweenTiersTakesTheTierReached() {
        registerAndLogin();
        View dialog = quantityDialog(goods("1", "0"), R.id.linear_shop);
        // Starting at 1, eleven taps give 12, above the 10-item tier, so the price is ￥8.50.
        tap(dialog, R.id.tvAdd, 11);
        assertEquals("￥8.50", text(dialog, R.id.tv_mony));
        // Going down to 11 still leaves the quantity at or above 10, so the price stays at the
        // tier reached.
        tap(dialog, R.id.tvDel, 1);
        assertEquals("11", text(dialog, R.id.tvNum));
        assertEquals("￥8.50", text(dialog, R.id.tv_mony));
    }

    // Buy now refuses a quantity below min_buy, then opens the order screen, which loads the
    // goods through order/buyActive.
    @Test
    public void buyNowKeepsMinAndOpensOrder() {
        registerAndLogin();
        ShopInfoActivity info = goods("2", "0");
        assertEquals("库尔勒香梨(满10,赠1)", text(info, R.id.tv_title));
        View dialog = quantityDialog(info, R.id.linear_goumai);
        assertEquals("立即购买", text(dialog, R.id.tv_comment));
        // The quantity starts at 1, below min_buy 2, so buy now is refused.
        dialog.findViewById(R.id.tv_comment).performClick();
        assertEquals("最少选择2", ShadowToast.getTextOfLatestToast());
        // One tap brings the quantity to 2, which opens the order screen and closes the dialog.
        tap(dialog, R.id.tvAdd, 1);
        dialog.findViewById(R.id.tv_comment).performClick();
        DingdanActivity order = follow(info, DingdanActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> texts(order.findViewById(R.id.recycler)).contains("库尔勒香梨\n7.50\nX 2\n"));
        // 2 × 7.50 = 15.00.
        assertEquals("15.00", text(order, R.id.tv_mony)); // the total of both
        assertEquals(View.VISIBLE, order.findViewById(R.id.linear_add).getVisibility());
    }

    // The merchant page lists its goods by sales, then by price and by time; a further page
    // adds nothing when all are shown; an unknown merchant shows the backend's message.
    @Test
    public void merchantPageSortsAndPages() {
        ShangJiaActivity shop = start(ShangJiaActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView list = shop.findViewById(R.id.recycler);
        // The first load is sorted by sales, with 上海青 on top; the next two tabs sort by price and
        // by time.
        waitFor(() -> firstTitle(list).equals("上海青"));
        assertEquals("鲜丰蔬果行", text(shop, R.id.tv_title));
        shop.findViewById(R.id.linear_two).performClick();
        waitFor(() -> firstTitle(list).equals("库尔勒香梨"));
        shop.findViewById(R.id.linear_three).performClick();
        waitFor(() -> firstTitle(list).equals("菠菜"));

        loadMore(list, 6, 6);

        // An id the backend does not know makes it answer 商家不存在, which the page shows as a toast.
        start(ShangJiaActivity.class, new Intent().putExtra("id", "99"));
        waitFor(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // A sort tab whose goods fail to come shows none of the order before.
    @Test
    public void merchantPageSortFails() throws Exception {
        ShangJiaActivity shop = start(ShangJiaActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView list = shop.findViewById(R.id.recycler);
        waitFor(() -> firstTitle(list).equals("上海青"));
        // Choosing the price sort while offline must empty the grid rather than keep the rows
        // sorted by sales.
        offline(() -> shop.findViewById(R.id.linear_two).performClick());
        advance(100);
        assertEquals(0, list.getChildCount());
    }

    /** Title of the grid's first item, once the grid has laid it out. */
    private static String firstTitle(RecyclerView list) {
        // Goes through row(), so the grid must have laid out its first item before the title can
        // be read.
        return text(row(list, 0), R.id.tv_title);
    }
}
