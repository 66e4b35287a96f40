package com.bx.food.net;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Where CookieJarImpl keeps the cookies of the responses and finds those for a request.
 */
public interface CookieStore {

    /**
     * Keeps the cookies a response from url set. A cookie replaces the stored one with the same
     * name, domain and path; one that has already expired removes it.
     */
    void add(HttpUrl url, List<Cookie> cookies);

    /**
     * The unexpired cookies that belong to a request to url.
     */
    List<Cookie> get(HttpUrl url);
}
