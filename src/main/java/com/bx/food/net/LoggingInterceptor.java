/*
 * Sits in OkHttp's interceptor chain. It logs the outgoing request and passes it on with
 * chain.proceed. It then logs the status, the elapsed time and up to MAX_BODY bytes of the reply,
 * and returns the response untouched.
 */
package com.bx.food.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its response with android.util.Log. The response is passed on unchanged:
 * its body is read through a peeked copy.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    /**
     * Response bodies are logged up to this many bytes.
     */
    private static final long MAX_BODY = 1024 * 1024;

    private final LoggingLevel level;

    public LoggingInterceptor(LoggingLevel level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url() + " [" + level + "]");
        // Form fields are logged as sent; other bodies (file uploads) only by their type.
        if (request.body() instanceof FormBody) {
            Buffer buffer = new Buffer();
            // The form is written into a separate buffer, so the request body can still be written
            // again when the call is sent.
            request.body().writeTo(buffer);
            Log.d(TAG, buffer.readUtf8());
        } else if (request.body() != null) {
            Log.d(TAG, "body: " + request.body().contentType());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // nanoTime measures the interval without jumping when the wall clock changes; dividing by
        // 1000000 turns nanoseconds into milliseconds.
        long ms = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + ms + " ms)");
        // peekBody copies at most MAX_BODY bytes into a new body, so the caller can still read the
        // original stream in full.
        Log.d(TAG, response.peekBody(MAX_BODY).string());
        return response;
    }
}
