/*
 * A thin adapter that holds no cookies itself: all keeping, replacing and expiring of cookies is
 * done by the CookieStore it wraps, which OkHttp reaches through the two callbacks.
 */
package com.bx.food.net;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The client's cookie jar: cookies from responses go into the store, and each request takes the
 * store's cookies for its URL.
 */
public class CookieJarImpl implements CookieJar {

    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
