/*
 * Holds what every test shares: one stub backend, started on the first test and kept for the run,
 * the system property that points the app's Retrofit at it, and helpers that act as the host
 * would. Requests answer on background threads while Robolectric's main looper stays paused, so
 * waitFor, advance and the click helpers run the looper in small steps until the screen reaches
 * the state expected. Activity helpers follow started intents by hand, and the API helpers call
 * the backend directly with blocking calls to prepare accounts or read them back.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.food.bean.CodeLoginBean;
import com.bx.food.bean.Userbean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.MainService;
import com.bx.food.net.RetrofitUtils;
import com.ivying.utils.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopbackend.StubBackend;

/**
 * Base of the app's tests: one stub backend for the whole run, the app pointed at it through the
 * API address setting, and the host's part (letting the main looper run while requests answer on
 * other threads, following the activities the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so one backend serves every test class; this class never stops it.
     */
    protected static StubBackend backend;
    /**
     * Mixed into newPhone so two numbers taken within the same nanosecond still differ.
     */
    private static int phones;

    @Before
    public void pointAppAtBackend() throws Exception {
        // Started on the first test only; every later test reuses it.
        if (backend == null) {
            backend = StubBackend.start(0);
        }
        // Set before each test, so every test starts from the backend's address.
        System.setProperty("food.api.url", backend.apiUrl());
        // PictureSelector's SPUtils keeps the preferences of an earlier test's application.
        Field map = com.luck.picture.lib.tools.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        // The map is static, so it outlives the application Robolectric replaces for each test;
        // clearing it makes the next lookup read this test's preferences.
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
    }

    /**
     * ButterKnife drops every click until a task it posts after a click has run; Robolectric drops
     * pending tasks between tests, so they run here.
     */
    @After
    public void runPostedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainService api() {
        // A new service proxy on each call over the app's shared Retrofit, so helpers reach the
        // same address as the app.
        return RetrofitUtils.getDefault().create(MainService.class);
    }

    /**
     * Runs the steps with every request the app makes failing as with no network (its Retrofit
     * rebuilt on a port that nothing listens on), then points the app back at the backend.
     */
    protected static void offline(Runnable steps) throws Exception {
        Field retrofit = RetrofitUtils.class.getDeclaredField("mRetrofit");
        Object online = value(retrofit, null);
        int port;
        // Binding port 0 and closing the socket again yields a port that was free a moment ago and
        // now has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // With mRetrofit cleared, RetrofitUtils builds a new instance on its next use, reading the
        // changed address.
        retrofit.set(null, null);
        System.setProperty("food.api.url", "http://127.0.0.1:" + port + "/api/");
        try {
            steps.run();
        } finally {
            // The original instance is put back rather than rebuilt, and the address is restored,
            // even when steps throw.
            retrofit.set(null, online);
            System.setProperty("food.api.url", backend.apiUrl());
        }
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 passes with a 20 ms sleep each make the 10 s limit; the check follows each idle, so
        // a condition that is already true costs one pass.
        for (int i = 0; i < 500; i++) {
            // idle runs only the tasks due now; the sleep gives background request threads real
            // time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Lets the main looper's clock run on, e.g. past a postDelayed. */
    protected static void advance(long millis) {
        // Moves the paused looper clock on and runs the tasks due within that span; advance(0)
        // runs those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() brings the activity to resumed and visible, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent startedBy(Activity activity) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand the intent out; getNextStartedActivity removes what it
        // returns, so each intent is read once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start the given screen and returns that intent. */
    protected static Intent opened(Activity from, Class<?> screen) {
        Intent intent = startedBy(from);
        // Fails at once on a different screen rather than waiting on.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Follows the next activity that the given one starts, as the host would, and starts it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The started intent is passed on, so its extras reach the new screen.
        return start(expected, opened(from, expected));
    }

    /** The fragment of that type the manager holds. */
    protected static <F extends Fragment> F fragment(FragmentManager manager, Class<F> type) {
        // Returns the first match in the manager's list.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** All texts shown in the view's tree, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Invisible and gone views hide their subtrees; off-screen views and empty texts are still
        // listed, with an empty text giving an empty line.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown view whose text is exactly the given one. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match; a partial match does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a shown view with the text and clicks it (or the row holding it). */
    protected static void click(View root, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = withText(root, text)) != null);
        View view = found[0];
        // Climbs to the nearest ancestor with a click listener, for a text inside a clickable row,
        // stopping at the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the tasks the click posted, so their effects show before the next step.
        advance(0);
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The row at that position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> {
            // Each pass moves the clock 20 ms, so layout posted to the looper can place the row.
            advance(20);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pulls the list's load-more and waits for its answer; the list holds before rows first and
     * after rows then (the backend pages by 10, so a repeated first page would double it).
     */
    protected static void loadMore(RecyclerView list, int before, int after) {
        View parent = list;
        // Walks up to the enclosing SmartRefreshLayout; the list must sit inside one.
        while (!(parent instanceof SmartRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) parent;
        assertEquals(before, list.getAdapter().getItemCount());
        // autoLoadMore returns false when the layout does not start loading, which fails here.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> {
            advance(50);
            // None means the load finished and the layout is back at rest.
            return refresh.getState() == RefreshState.None;
        });
        // E.g. loadMore(list, 10, 20) for a second page of ten; a repeated first page also gives
        // 20, and a load that adds nothing fails at 10.
        assertEquals(after, list.getAdapter().getItemCount());
    }

    /** MainActivity of a returning user, who accepted the privacy terms before. */
    protected static MainActivity main() {
        // Stored before the screen is built, so the value is there when the screen starts.
        SPUtils.getInstance().put("initdialog", "1");
        return start(MainActivity.class);
    }

    /** Clicks the view, then lets the click debouncer's reset run so the next click counts. */
    protected static void tap(Activity activity, int id) {
        // performClick calls the listener directly, without touch handling.
        activity.findViewById(id).performClick();
        advance(0);
    }

    /**
     * setText fires the field's text watchers just as typing would.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the phone and asks for a code; returns once the countdown shows the send went through. */
    protected static void sendCode(Activity activity, int phoneField, int sendButton, String phone) {
        type(activity, phoneField, phone);
        tap(activity, sendButton);
        // The send counts as done once the button shows the countdown, whose text ends in " s".
        waitFor(() -> text(activity, sendButton).endsWith(" s"));
    }

    /** The value of a field the app keeps to itself (static: owner null). */
    protected static Object value(Field field, Object owner) {
        try {
            field.setAccessible(true);
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen's picker and hands its result listener one picked image, as the gallery does. */
    protected static void pickImage(Activity activity, int picker) throws Exception {
        // A real file copied from the stub's image gives the app a path it can read and upload;
        // the source is read relative to the working directory.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.copy(Paths.get("stubs", "backend", "img", "grey.png"), file.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        pick(activity, picker, media);
    }

    /** Opens the screen's picker and hands its result listener the given item, as the gallery does. */
    protected static void pick(Activity activity, int picker, LocalMedia media) throws Exception {
        // PictureSelector ignores an open within 800 ms of the last one, whichever test made it.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing this static time makes the next open count however recently another test opened
        // the picker.
        last.setLong(null, 0L);
        tap(activity, picker);
        // Checks only that a PictureSelector screen was started, by its package prefix.
        assertEquals("com.luck.picture.lib", startedBy(activity).getComponent().getClassName()
                .substring(0, "com.luck.picture.lib".length()));
        // The listener is static, set by the open just made; calling it delivers the pick as the
        // gallery would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
    }

    /** A picked image as newer systems give it: a content URI that the resolver gives no file path for. */
    protected static LocalMedia contentImage() throws Exception {
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // Registers the image bytes for this URI, so the app can read it through the resolver
        // although no file exists.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                Files.newInputStream(Paths.get("stubs", "backend", "img", "grey.png")));
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setMimeType("image/png");
        return media;
    }

    /** A phone number that no earlier test used. */
    protected static String newPhone() {
        // Keeps the last 8 digits of nanoTime plus the counter, zero-padded after 139: nanoTime
        // ending in 12345678 with counter 0 gives 13912345678.
        return "139" + String.format("%08d", (System.nanoTime() + phones++) % 100000000L);
    }

    /** Registers a new account through the app's API, logs it in and stores its token. */
    protected static String registerAndLogin() {
        String phone = newPhone();
        // Type "1" asks for a registration code; smsCode then reads the code the backend sent to
        // this phone for that type.
        api().getCode(HttpConstants.getTime(), HttpConstants.stringToMD5(), phone, "1").blockingFirst();
        api().userReg(HttpConstants.getTime(), HttpConstants.stringToMD5(), phone,
                backend.smsCode(phone, "1"), "123456").blockingFirst();
        // Stores the token as the app does after a login, so screens started next find a logged-in
        // user.
        SPUtils.getInstance().put("token", passwordLogin(phone, "123456").getData().getToken());
        return phone;
    }

    /** The backend's answer to a password login through the app's API. */
    protected static CodeLoginBean passwordLogin(String phone, String password) {
        return api().userLogin(HttpConstants.getTime(), HttpConstants.stringToMD5(), phone, password, "2")
                .blockingFirst();
    }

    /** The account the backend knows the token by, as user/getUserCenterMessage gives it. */
    protected static Userbean.DataBean user(String token) {
        // blockingFirst waits on the test thread for the answer, so the test reads it directly.
        return api().getUserCenterMessage(HttpConstants.getTime(), HttpConstants.stringToMD5(), token)
                .blockingFirst().getData();
    }
}
