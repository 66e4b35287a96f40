/*
 * JUnit checks, run on the AppTest base, that requests carry a current seconds-based time with a
 * sign the server accepts, and that a cookie set by a server survives rebuilding the Retrofit
 * client. The cookie check swaps out RetrofitUtils' static Retrofit and cookie store, then
 * restores both in a finally block so later tests keep the shared instances.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bx.food.net.CookieStore;
import com.bx.food.net.HttpConstants;
import com.bx.food.net.RetrofitUtils;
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

    // Every request carries the current Unix time in seconds and the sign made from that time.
    @Test
    public void timeInSecondsAndItsSign() {
        String time = HttpConstants.getTime();
        String sign = HttpConstants.stringToMD5();
        // Compares against epoch seconds with five seconds of slack, so a time given in
        // milliseconds or a stale value fails.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) <= 5);
        assertEquals(1, api().introduce(time, sign, "").blockingFirst().getCode());
    }

    // A cookie the server set is sent again by the client that a restarted app builds.
    @Test
    public void cookieOutlivesTheClient() throws Exception {
        // Port 0 lets the system pick a free loopback port. The handler echoes the request's
        // Cookie header, and String.valueOf turns a missing header into the text "null".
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
        // The restarted app's Retrofit is dropped again afterwards: later tests keep the one built first.
        Field retrofit = RetrofitUtils.class.getDeclaredField("mRetrofit");
        Object app = value(retrofit, null);
        CookieStore cookies = RetrofitUtils.cookieStore;
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/c";
            // The first fresh client has no cookie yet, so the server echoes "null". The second
            // fresh client must send the cookie the first one received.
            assertEquals("null", fetchInNewApp(retrofit, url));
            assertEquals("sid=s1", fetchInNewApp(retrofit, url));
        } finally {
            server.stop(0);
            retrofit.set(null, app);
            RetrofitUtils.cookieStore = cookies;
        }
    }

    private static String fetchInNewApp(Field retrofit, String url) throws Exception {
        // Both statics are cleared before each call, so getDefault() finds neither a built
        // Retrofit nor a cookie store.
        retrofit.set(null, null);
        RetrofitUtils.cookieStore = null;
        OkHttpClient client = (OkHttpClient) RetrofitUtils.getDefault().callFactory();
        return client.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
