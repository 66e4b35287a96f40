/*
 * Drives the catalogue screens through Robolectric against the stub backend and checks what each
 * screen shows and which screen a tap starts. Each test opens a screen through the helpers
 * inherited from AppTest, waits for the backend's answer by stepping the clock inside waitFor, and
 * then reads views and started intents. The offline blocks repeat a request while the backend
 * cannot be reached, to show that failed loads neither move the page counter nor leave rows from
 * the list before. The three helpers at the end pull a list's refresh, switch the home page's
 * sub-tab and wait until a given text appears.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.food.ui.actiivty.HomeAllActivity;
import com.bx.food.ui.actiivty.HomeClassActivity;
import com.bx.food.ui.actiivty.SerchActivity;
import com.bx.food.ui.actiivty.ShangJiaActivity;
import com.bx.food.ui.actiivty.ShopInfoActivity;
import com.bx.food.ui.fragment.ClassifyFragment;
import com.bx.food.ui.fragment.HomeFragment;
import com.bx.food.ui.fragment.Home_OneFragment;
import com.bx.food.ui.fragment.Home_one_fragment;
import com.bx.food.ui.fragment.Home_threeFragment;
import com.bx.food.ui.fragment.Home_two_fragment;
import com.google.android.material.tabs.TabLayout;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import shopbackend.StubBackend;

/** The home page, flash sales, boutique and new goods lists, categories and search. */
public class CatalogueTest extends AppTest {

    // index/index fills the home page; banners, category entries, search box and sub-tabs
    // lead on.
    @Test
    public void homePageShowsIndexAndLeadsOn() {
        MainActivity main = main();
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        View root = home.getView();
        waitShown(root, "粮油");
        Home_OneFragment one = fragment(home.getChildFragmentManager(), Home_OneFragment.class);
        waitShown(one.getView(), "菠菜");
        String shown = texts(one.getView());
        assertTrue(shown, shown.contains("秒杀价:6.90\n") && shown.contains("库尔勒香梨\n")
                && shown.contains("黄心土豆\n"));
        TextView hours = one.getView().findViewById(R.id.tv_hour);
        // Waits until the countdown has written a digit, which shows the remaining time has
        // arrived and started ticking.
        waitFor(() -> hours.getText().toString().matches("\\d"));
        // cal turns seconds into hours, minutes and seconds: 3660 is 1×3600 + 1×60 + 0, so it
        // reads 1时1分0秒.
        assertEquals("1时0分0秒", one.cal(3600));
        assertEquals("1时1分0秒", one.cal(3660));
        // The old prices of boutique and new goods are struck through, each line in the pages as
        // wide as the old price it crosses.
        View boutique = row(one.getView().findViewById(R.id.recycler), 0);
        // A positive width means the strike line was sized from a measured price and is not left
        // at zero.
        assertTrue(boutique.findViewById(R.id.tv_view).getLayoutParams().width > 0);
        View fresh = row(fragment(one.getChildFragmentManager(), Home_one_fragment.class).getView()
                .findViewById(R.id.recycler_one), 1);
        TextView old = fresh.findViewById(R.id.tv_mony_out);
        // With UNSPECIFIED specs the view reports its natural width, which the strike line's width
        // must equal.
        old.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(old.getMeasuredWidth(), fresh.findViewById(R.id.tv_view).getLayoutParams().width);

        // Banners 0 and 1 jump to goods 1 and merchant 2; banner 2 (jump_status "0") opens nothing.
        ViewPager banners = (ViewPager) ((XBanner) root.findViewById(R.id.banner)).getChildAt(0);
        // Moving to the middle page without animation keeps the pages on both sides alive
        // (ViewPager keeps one page either side by default), so all three banners exist as
        // children and can be clicked.
        banners.setCurrentItem(1, false);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is read on its
            // own; null means that banner started nothing.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                opened.add(next.getComponent().getClassName() + " " + next.getStringExtra("id"));
            }
        }
        // Three children with only two entries in the set proves that one banner opened nothing.
        assertEquals(3, banners.getChildCount());
        assertEquals(new HashSet<>(Arrays.asList(ShopInfoActivity.class.getName() + " 1",
                ShangJiaActivity.class.getName() + " 2")), opened);

        // The second category entry must open the category screen with that category's id and
        // title.
        row(root.findViewById(R.id.recycler), 1).performClick();
        Intent category = opened(main, HomeClassActivity.class);
        assertEquals("2", category.getStringExtra("id"));
        assertEquals("水果", category.getStringExtra("title"));

        root.findViewById(R.id.tv_sousuo).performClick();
        opened(main, SerchActivity.class);

        ViewPager pages = root.findViewById(R.id.viewpager);
        // tv_all2 inside the boutique pane switches the outer pager to page 1, the flash sales;
        // linear_three switches it to page 2.
        one.getView().findViewById(R.id.tv_all2).performClick();
        assertEquals(1, pages.getCurrentItem());
        root.findViewById(R.id.linear_three).performClick();
        assertEquals(2, pages.getCurrentItem());
    }

    // The home page comes back whole when the system recreates its screen: the boutique pages
    // show their goods and 更多抢购 still leads to the flash sales.
    @Test
    public void homePageComesBackWhenRecreated() {
        // Stored before the activity is built, so the value is already there when MainActivity
        // first starts.
        SPUtils.getInstance().put("initdialog", "1");
        // The controller is kept so that recreate() can destroy and rebuild the activity, as the
        // system does on a configuration change.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitShown(fragment(screen.get().getSupportFragmentManager(), HomeFragment.class).getView(), "库尔勒香梨");
        screen.recreate();
        // After recreate() the old activity and its fragments are gone, so the home fragment and
        // its child are looked up again in the new one.
        HomeFragment home = fragment(screen.get().getSupportFragmentManager(), HomeFragment.class);
        Home_OneFragment one = fragment(home.getChildFragmentManager(), Home_OneFragment.class);
        waitShown(one.getView(), "库尔勒香梨");
        one.getView().findViewById(R.id.tv_all2).performClick();
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    // A failed load-more on the flash-sale and new-goods tabs ends its indicator; a home refresh
    // that fails leaves no stale rows; one that brings a new remaining time counts that down to 0.
    @Test
    public void homeListsStayRightWhenReloading() throws Exception {
        MainActivity main = main();
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        View one = fragment(home.getChildFragmentManager(), Home_OneFragment.class).getView();
        waitShown(one, "菠菜");
        // row() is asked for a row of each list before going offline, so these lists hold rows
        // that the failed refresh must then clear.
        RecyclerView sales = homeTab(main, R.id.linear_two, Home_two_fragment.class).findViewById(R.id.recycler);
        row(sales, 1);
        RecyclerView news = homeTab(main, R.id.linear_three, Home_threeFragment.class).findViewById(R.id.recycler);
        row(news, 2);
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refresh);
        offline(() -> {
            loadMore(sales, 2, 2);
            loadMore(news, 3, 3);
            refresh.autoRefresh();
            // Each of the three lists must reach zero children; the clock is stepped on every poll
            // so the emptied adapters get laid out.
            for (RecyclerView list : new RecyclerView[] {one.findViewById(R.id.recycler), sales, news}) {
                waitFor(() -> {
                    advance(20);
                    return list.getChildCount() == 0;
                });
            }
        });

        // The backend's flash sale now ends an hour sooner.
        Field start = StubBackend.class.getDeclaredField("t0");
        start.setAccessible(true);
        long t0 = start.getLong(backend);
        start.setLong(backend, t0 - 3600);
        try {
            refresh.autoRefresh();
            waitShown(one, "菠菜");
        } finally {
            start.setLong(backend, t0);
        }
        // Runs the clock for 3700 seconds, longer than the hour that was taken off, so the
        // countdown must have reached its end.
        advance(3700_000);
        String left = text(one, R.id.tv_hour) + ":" + text(one, R.id.tv_fen) + ":" + text(one, R.id.tv_miao);
        // Hours, minutes and seconds joined with colons must read 0:0:0, or 0:0:1 if the last tick
        // has not yet run.
        assertTrue(left, left.matches("0:0:[01]"));
    }

    // The flash-sale tab lists index/rushList with status labels and a countdown; 去抢购 opens
    // the goods with the sale's status.
    @Test
    public void flashSalesListCountsDownAndOpensGoods() {
        MainActivity main = main();
        View root = homeTab(main, R.id.linear_two, Home_two_fragment.class);
        waitShown(root, "已抢20%");
        RecyclerView list = root.findViewById(R.id.recycler);
        ProgressBar sold = row(list, 0).findViewById(R.id.huanjing_prigress);
        // The sold bar of the first row shows 35 per cent.
        assertEquals(35, sold.getProgress());
        TextView time = root.findViewById(R.id.tv_time);
        // Waits for the countdown text, which must show 0 or 1 hours.
        waitFor(() -> time.getText().toString().matches("剩余时间：[01]:\\d+:\\d+"));
        Home_two_fragment two = fragment(fragment(main.getSupportFragmentManager(),
                HomeFragment.class).getChildFragmentManager(), Home_two_fragment.class);
        // This cal puts 剩余时间： in front and joins hours, minutes and seconds with colons, so 3600
        // reads 1:0:0.
        assertEquals("剩余时间：1:0:0", two.cal(3600));
        assertEquals("剩余时间：1:1:0", two.cal(3660));

        loadMore(list, 2, 2);
        // tv_comment is the row's 去抢购 button; it must pass both the goods id and the sale's status
        // as type "2".
        row(list, 0).findViewById(R.id.tv_comment).performClick();
        Intent goods = opened(main, ShopInfoActivity.class);
        assertEquals("1", goods.getStringExtra("id"));
        assertEquals("2", goods.getStringExtra("type"));
    }

    // The boutique list pages index/boutiqueList; a row opens the goods.
    @Test
    public void boutiqueListPagesAndOpensGoods() {
        HomeAllActivity all = start(HomeAllActivity.class);
        View root = all.getWindow().getDecorView();
        waitShown(root, "花生油5L");
        RecyclerView list = root.findViewById(R.id.recycler);
        loadMore(list, 4, 4);
        row(list, 2).performClick();
        // The third row after paging is goods 6.
        assertEquals("6", opened(all, ShopInfoActivity.class).getStringExtra("id"));
    }

    // A load-more that fails leaves the page where it was, for the next one to ask again; a
    // refresh that fails leaves no rows of the old list.
    @Test
    public void boutiqueListAfterFailedLoads() throws Exception {
        HomeAllActivity all = start(HomeAllActivity.class);
        View root = all.getWindow().getDecorView();
        waitShown(root, "花生油5L");
        RecyclerView list = root.findViewById(R.id.recycler);
        offline(() -> loadMore(list, 4, 4));
        // The private page counter is read by reflection; it still holds 1 after the failed
        // load-more, so the next one asks for page 2 again.
        assertEquals(1, value(HomeAllActivity.class.getDeclaredField("page"), all));
        offline(() -> refresh(list));
        // Zero children means the failed refresh emptied the list and did not keep the old rows.
        assertEquals(0, list.getChildCount());
    }

    // The new-goods tab pages index/newList; a tile opens the goods.
    @Test
    public void newGoodsListPagesAndOpensGoods() {
        MainActivity main = main();
        View root = homeTab(main, R.id.linear_three, Home_threeFragment.class);
        waitShown(root, "赣南脐橙");
        RecyclerView list = root.findViewById(R.id.recycler);
        loadMore(list, 3, 3);
        row(list, 0).performClick();
        assertEquals("8", opened(main, ShopInfoActivity.class).getStringExtra("id"));
    }

    // Classify lists aoshop/classA; a category loads its goods (class_a), paged; an empty one
    // shows 暂无数据.
    @Test
    public void classifyLoadsGoodsOfChosenCategory() {
        MainActivity main = main();
        // tvTeaching switches the main screen to the classify fragment.
        main.findViewById(R.id.tvTeaching).performClick();
        View root = fragment(main.getSupportFragmentManager(), ClassifyFragment.class).getView();
        waitShown(root, "菠菜");
        RecyclerView left = root.findViewById(R.id.recycler_left);
        row(left, 1).findViewById(R.id.tv_cate_name).performClick();
        waitShown(root, "库尔勒香梨");
        // The goods of the first category must be gone, not just followed by the new ones.
        assertFalse(texts(root).contains("菠菜"));
        RecyclerView right = root.findViewById(R.id.recycler_right);
        loadMore(right, 3, 3);
        row(right, 2).performClick();
        assertEquals("3", opened(main, ShopInfoActivity.class).getStringExtra("id"));

        row(left, 3).findViewById(R.id.tv_cate_name).performClick();
        waitShown(root, "暂无数据");
        // The adapter itself must hold no items, so 暂无数据 is not drawn over hidden old rows.
        assertEquals(0, right.getAdapter().getItemCount());
    }

    // A failed load-more keeps the page it asked for; a category whose goods fail to load shows
    // no stale rows.
    @Test
    public void classifyStaysRightWhenRequestsFail() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tvTeaching).performClick();
        ClassifyFragment classify = fragment(main.getSupportFragmentManager(), ClassifyFragment.class);
        View root = classify.getView();
        waitShown(root, "菠菜");
        RecyclerView right = root.findViewById(R.id.recycler_right);
        Field page = ClassifyFragment.class.getDeclaredField("page");
        offline(() -> {
            loadMore(right, 3, 3);
            // The failed load-more leaves the counter at page 1.
            assertEquals(1, value(page, classify));
            // Choosing another category while offline must empty the goods list rather than keep
            // the old category's rows.
            row(root.findViewById(R.id.recycler_left), 1).findViewById(R.id.tv_cate_name).performClick();
            waitFor(() -> {
                advance(20);
                return right.getChildCount() == 0;
            });
        });
    }

    // The category page has aoshop/classB tabs; a tab lists its goods (class_b); 经常购买
    // asks index/oftenBuy, which without a login answers with the backend's message.
    @Test
    public void categoryPageTabsListGoods() {
        HomeClassActivity page = start(HomeClassActivity.class,
                new Intent().putExtra("title", "水果").putExtra("id", "2"));
        // The pager's fragments are attached later, so their tags can be looked up only once there
        // is at least one.
        waitFor(() -> page.getSupportFragmentManager().getFragments().size() > 0);
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives each page,
        // here the first tab's.
        View root = page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        waitShown(root, "库尔勒香梨");
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Tab 1 carries the name of the second subcategory from aoshop/classB.
        assertEquals("柑橘", tabs.getTabAt(1).getText().toString());
        loadMore(root.findViewById(R.id.recycler), 2, 2);

        tabs.getTabAt(2).select();
        // String.valueOf keeps the comparison from failing while no toast has been shown yet.
        waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    // The category page comes back when the system recreates it; a page without subcategories
    // reloads its goods on a pull, here 经常购买 once the user has logged in.
    @Test
    public void categoryPageComesBackAndReloads() {
        ActivityController<HomeClassActivity> screen = Robolectric.buildActivity(HomeClassActivity.class,
                new Intent().putExtra("title", "水果").putExtra("id", "2")).setup();
        waitFor(() -> screen.get().getSupportFragmentManager().getFragments().size() > 0);
        // After recreate() the page is fetched again from the controller; the first tab's fragment
        // must still find and show its goods.
        screen.recreate();
        HomeClassActivity page = screen.get();
        View first = page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        waitShown(first, "库尔勒香梨");

        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(2).select();
        waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After logging in, a pull on the 经常购买 tab asks again and now gets an empty list instead
        // of the login message.
        registerAndLogin();
        View often = page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        ((SmartRefreshLayout) often.findViewById(R.id.refresh)).autoRefresh();
        waitShown(often, "暂无数据");
    }

    // A typed name lists the matching goods, paged; a name nothing matches shows 暂无数据.
    @Test
    public void searchListsMatchingGoods() {
        SerchActivity search = start(SerchActivity.class);
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.tv_sousuo);
        box.setText("苹果");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, which starts
        // the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShown(root, "红富士苹果");
        RecyclerView list = search.findViewById(R.id.recycler);
        loadMore(list, 1, 1);
        row(list, 0).performClick();
        assertEquals("1", opened(search, ShopInfoActivity.class).getStringExtra("id"));

        box.setText("榴莲");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShown(root, "暂无数据");
        // The rows of the earlier search must be gone once nothing matches.
        assertFalse(texts(root).contains("红富士苹果"));
    }

    // A load-more that fails leaves the page where it was; a search that fails leaves no
    // rows of the one before; of two searches made at once, only the last one's goods show.
    @Test
    public void searchAfterFailedLoads() throws Exception {
        SerchActivity search = start(SerchActivity.class);
        View root = search.getWindow().getDecorView();
        EditText box = search.findViewById(R.id.tv_sousuo);
        RecyclerView list = search.findViewById(R.id.recycler);
        search(box, "苹果");
        waitShown(root, "红富士苹果");
        offline(() -> loadMore(list, 1, 1));
        // The failed load-more leaves the counter at page 1.
        assertEquals(1, value(SerchActivity.class.getDeclaredField("page"), search));
        offline(() -> search(box, "香梨"));
        // Waits until the latest dialog has closed, so the failed search has finished before the
        // list is checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getChildCount());

        // Two searches started back to back: the sleep gives the earlier request real time to
        // answer, and the clock step handles whatever it posted, so a late answer to 苹果 would show
        // up as extra items.
        search(box, "苹果");
        search(box, "香梨");
        waitShown(root, "库尔勒香梨");
        Thread.sleep(500);
        advance(0);
        // Only 库尔勒香梨 from the last search may remain.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void search(EditText box, String name) {
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls the list's refresh and waits for its answer. */
    private static void refresh(RecyclerView list) {
        // The list must sit directly inside a SmartRefreshLayout, otherwise the cast fails.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoRefresh returns false when it did not start a refresh, which would make the wait
        // below meaningless.
        assertTrue(refresh.autoRefresh());
        waitFor(() -> {
            advance(50);
            // The layout goes back to RefreshState.None once the answer, or the failure, has been
            // handled.
            return refresh.getState() == RefreshState.None;
        });
    }

    /** Shows the home page's sub-tab through its button and returns that page's view. */
    private static View homeTab(MainActivity main, int button, Class<? extends Fragment> page) {
        HomeFragment home = fragment(main.getSupportFragmentManager(), HomeFragment.class);
        home.getView().findViewById(button).performClick();
        return fragment(home.getChildFragmentManager(), page).getView();
    }

    /** Waits, letting the clock run so views lay out, until the view's tree shows the text. */
    private static void waitShown(View root, String text) {
        waitFor(() -> {
            advance(20);
            // The text must be followed by the line break that ends a view's entry, so the start
            // of a longer text does not count as a match.
            return texts(root).contains(text + "\n");
        });
    }
}
