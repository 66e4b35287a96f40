/*
 * Exercises MainActivity's first-start consent dialog and its tab bar. The consent tests read the
 * dialog through ShadowDialog and the stored "initdialog" value through SPUtils. The decline test
 * swaps in a SecurityManager for one click, so System.exit is recorded instead of ending the run.
 * The tab test marks consent as given up front so no dialog covers the tabs, then checks each
 * tab's page, highlight and colour, and the two-press exit on back.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bx.food.ui.actiivty.LoginActivity;
import com.bx.food.ui.actiivty.WebActivity;
import com.bx.food.ui.fragment.ClassifyFragment;
import com.bx.food.util.DoubleClickHelper;
import com.bx.food.util.widget.NoScrollViewPager;
import com.ivying.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MainActivityTest extends AppTest {

    // The consent dialog shows on a first start, its links open the two agreement pages,
    // accepting stores "1" and the next start shows no dialog.
    @Test
    public void consentAcceptedOnceWithLinks() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_fwxy).performClick();
        assertTrue(texts(follow(main, WebActivity.class)).contains("服务协议"));
        dialog.findViewById(R.id.tv_yszc).performClick();
        assertTrue(texts(follow(main, WebActivity.class)).contains("隐私政策"));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_queding).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SPUtils.getInstance().getString("initdialog"));
        start(MainActivity.class);
        // The second start may show other dialogs, but none may carry the accept button; the first
        // start's dialog is still in the shown list and is let through.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(shown == dialog || shown.findViewById(R.id.tv_queding) == null);
        }
    }

    // Declining finishes every activity, then asks to end the process (stopped here, so the
    // test JVM lives on).
    @Test
    public void consentDeclinedFinishesAllAndExits() {
        MainActivity main = start(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_fwxy).performClick();
        WebActivity web = follow(main, WebActivity.class);
        // Starts at -1, so the later check for 0 proves checkExit ran rather than passing on a
        // default.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission, so the app keeps running and the earlier manager can
            // be put back afterwards.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit stopped by the test");
            }
        });
        try {
            dialog.findViewById(R.id.tv_quxiao).performClick();
        } catch (SecurityException expected) {
            // System.exit was called and stopped.
        } finally {
            // Restored in finally, so later tests run without the stopping manager even if the
            // click throws something else.
            System.setSecurityManager(before);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(main.isFinishing());
        assertTrue(web.isFinishing());
        assertEquals("", SPUtils.getInstance().getString("initdialog"));
    }

    // The tabs show pages 0..3 with one highlight; the cart tab without a token opens the
    // login and changes nothing; back once (here 返回 on the 分类 tab) hints, back again soon after
    // moves the app away.
    @Test
    public void tabsAndBackToExit() {
        // Marks consent as given, so MainActivity opens with no dialog over the tabs.
        SPUtils.getInstance().put("initdialog", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        TextView[] tabs = {main.findViewById(R.id.tvHome), main.findViewById(R.id.tvTeaching),
                main.findViewById(R.id.tvMine), main.findViewById(R.id.tvDemo)};
        tabs[1].performClick();
        assertShown(pager, tabs, 1);
        tabs[2].performClick();
        opened(main, LoginActivity.class);
        assertShown(pager, tabs, 1);

        registerAndLogin();
        // The order 2, 3, 0, 1 reaches every tab from a different one and ends back on tab 1.
        for (int page : new int[] {2, 3, 0, 1}) {
            tabs[page].performClick();
            assertShown(pager, tabs, page);
        }

        // A back press of an earlier test may still be inside the window.
        DoubleClickHelper.isOnDoubleClick();
        // Advancing 1600 ms after that call puts any earlier press out of the way, so the click on
        // 返回 is taken as a first press and shows the hint.
        advance(1600);
        click(fragment(main.getSupportFragmentManager(), ClassifyFragment.class).getView(), "返回");
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // 1000 ms later the second press still counts as the double: it moves the task back and
        // shows no further toast.
        advance(1000);
        int toasts = ShadowToast.shownToastCount();
        pressBack(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The exit runs 300 ms later and would end the JVM: destroying the screen drops it unrun.
        controller.pause().stop().destroy();
    }

    private static void assertShown(NoScrollViewPager pager, TextView[] tabs, int page) {
        // Waits because the pager may settle on the page after the click returns. Then exactly the
        // tab of that page is selected and drawn in R.color.blackss, and every other tab in
        // R.color.gray.
        waitFor(() -> pager.getCurrentItem() == page);
        for (int i = 0; i < tabs.length; i++) {
            assertEquals("tab " + i, i == page, tabs[i].isSelected());
            assertEquals(tabs[i].getResources().getColor(i == page ? R.color.blackss : R.color.gray),
                    tabs[i].getCurrentTextColor());
        }
    }

    private static void pressBack(MainActivity main) {
        // Sends both the down and the up of one press, as a device does.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
