package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bx.food.bean.BaseBean;
import com.bx.food.common.MyLazyFragment;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.RetrofitUtils;
import com.bx.food.util.DoubleClickHelper;
import com.ivying.base.BaseFragmentAdapter;
import com.ivying.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The rules the jobs rest on. */
public class RulesTest extends AppTest {

    // Every request carries the current Unix time in seconds and the sign the backend makes from
    // that time; a request whose time does not match its sign is refused.
    @Test
    public void timeAndSignAsTheBackendChecksThem() {
        String time = HttpConstants.getTime();
        String sign = HttpConstants.stringToMD5();
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) <= 5);
        assertEquals(1, api().introduce(time, sign, "").blockingFirst().getCode());
        BaseBean tampered = api().introduce(String.valueOf(Long.parseLong(time) + 1), sign, "")
                .blockingFirst();
        assertEquals(0, tampered.getCode());
        assertEquals("签名错误", tampered.getMsg());
    }

    // A cookie the server set is sent again by the client that a restarted app builds.
    @Test
    public void cookieOutlivesTheClient() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Set-Cookie", "sid=s1; Max-Age=3600; Path=/");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/c";
            assertEquals("null", fetchInNewApp(url));
            assertEquals("sid=s1", fetchInNewApp(url));
        } finally {
            server.stop(0);
        }
    }

    private static String fetchInNewApp(String url) throws Exception {
        Field retrofit = RetrofitUtils.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        RetrofitUtils.cookieStore = null;
        OkHttpClient client = (OkHttpClient) RetrofitUtils.getDefault().callFactory();
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    // The token stored by the app is the one the cart reads through PictureSelector's SPUtils.
    @Test
    public void bothSpUtilsSeeTheSameToken() {
        SPUtils.getInstance().put("token", "t-shared");
        assertEquals("t-shared", com.luck.picture.lib.tools.SPUtils.getInstance().getString("token"));
    }

    // A second call within 1.5 s of the one before counts as a double click, a later one does not.
    @Test
    public void doubleClickWindow() {
        DoubleClickHelper.isOnDoubleClick();
        advance(1000);
        assertTrue(DoubleClickHelper.isOnDoubleClick());
        advance(1600);
        assertFalse(DoubleClickHelper.isOnDoubleClick());
    }

    // The pager's adapter knows the page shown after a tab switch; MainActivity.onKeyDown hands
    // key events to it.
    @Test
    @SuppressWarnings("unchecked")
    public void currentFragmentFollowsTheTab() throws Exception {
        MainActivity main = main();
        Field field = MainActivity.class.getDeclaredField("mPagerAdapter");
        field.setAccessible(true);
        BaseFragmentAdapter<MyLazyFragment> adapter = (BaseFragmentAdapter<MyLazyFragment>) field.get(main);
        waitFor(() -> adapter.getCurrentFragment() != null);
        assertSame(adapter.getItem(0), adapter.getCurrentFragment());
        View mine = main.findViewById(R.id.tvDemo);
        mine.performClick();
        waitFor(() -> adapter.getCurrentFragment() == adapter.getItem(3));
    }
}
