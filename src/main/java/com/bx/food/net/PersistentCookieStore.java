/*
 * Keeps an in-memory map of cookies that mirrors a private SharedPreferences file. The constructor
 * loads every readable entry, add updates both the map and the file, and get answers from the map
 * alone. Both public methods are synchronized on the store, so calls from several OkHttp threads
 * see one consistent map.
 */
package com.bx.food.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in SharedPreferences, one entry per cookie holding its SerializableHttpCookie
 * form in Base64, so they outlive the client and the process.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;

    /**
     * The stored cookies by their preference key (name, domain and path).
     */
    private final Map<String, Cookie> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each value is cast to String because encode writes strings; an entry decode cannot read
        // is skipped here but stays in the preference file.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode((String) entry.getValue());
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            // A server deletes a cookie by setting it again with an expiry in the past.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                // Session cookies also end up here, since OkHttp gives a cookie without an expiry
                // the latest possible expiresAt, so they are persisted too.
                cookies.put(key, cookie);
                editor.putString(key, encode(cookie));
            }
        }
        // apply writes the file in the background; the map is already updated, so the next get
        // sees the change at once.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies are filtered out here but not removed. matches compares the URL's
            // host, path and scheme with the cookie's domain, path and secure flag.
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private static String encode(Cookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableHttpCookie(cookie));
        } catch (IOException e) {
            // Writing to memory does not fail.
            throw new IllegalStateException(e);
        }
        // NO_WRAP keeps the Base64 text on one line, and decode reads it back with the same flag.
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Null for an entry that no longer reads, e.g. one written under another serialVersionUID.
     */
    private static Cookie decode(String text) {
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return ((SerializableHttpCookie) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            Log.w("PersistentCookieStore", "dropping unreadable cookie", e);
            return null;
        }
    }
}
