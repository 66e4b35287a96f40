/*
 * Builds and caches one Retrofit instance for the app, backed by an OkHttp client with logging,
 * short timeouts, a disk cache and a cookie jar over a persistent cookie store; isNetworkAvailable
 * checks connectivity first and only then triggers that lazy build.
 */
package com.bx.food.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bx.food.common.MyApplication;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/************************************
 * Retrofit2 + OKhttp3 + RxJava2 封装
 ************************************/
public class RetrofitUtils {

    public static final String RESPONSE_SUCCESS = "请求成功";

    /**
     * Created on the first getDefault call while still null, then shared by the cookie jar of the
     * client built there.
     */
    public static CookieStore cookieStore;

    private static Retrofit mRetrofit;

    /**
     * One builder shared across calls; getDefault configures this object in place, so everything
     * it adds accumulates here.
     */
    public static final OkHttpClient.Builder OKHTTPBUILDER = new OkHttpClient().newBuilder();

    /**
     * 判断当前网络是否可用
     *
     * @param context 上下文
     */
    public static void isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and one that exists but is not
        // connected is handled the same way.
        if (networkInfo == null || !networkInfo.isConnected()) {
            ToastUtils.show("无网络");
        } else {
            getDefault();
        }
    }

    public static Retrofit getDefault() {
        if (mRetrofit == null) {
            Context context = MyApplication.getAppContext();
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(LoggingLevel.ALL);
            // Builder setters keep the last value, so the connect timeout ends up 4 seconds, not
            // 800; reads and writes also time out after 4 seconds.
            OkHttpClient.Builder httpClient = OKHTTPBUILDER.connectTimeout(800L, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .writeTimeout(4L, TimeUnit.SECONDS)
                    .readTimeout(4L, TimeUnit.SECONDS)
                    .connectTimeout(4L, TimeUnit.SECONDS);
            File cacheFile = new File(context.getCacheDir().getAbsolutePath(), "okHttpCache");
            new Cache(cacheFile, 1024 * 1024 * 20);
            if (cookieStore == null) {
                cookieStore = new PersistentCookieStore(MyApplication.getAppContext());
            }
            // The response cache lives in the external cache directory, capped at 10 MiB (10 *
            // 1024 * 1024 bytes).
            OkHttpClient okHttpClient = httpClient
                    .cache(new Cache(new File(context.getExternalCacheDir(), "okhttpcache"), 10 * 1024 * 1024))
                    .cookieJar(new CookieJarImpl(cookieStore))
                    .build();
            if (mRetrofit == null) {
                // The base URL comes from the food.api.url system property, with a built-in
                // fallback; Retrofit tries converter factories in the order added, so Gson comes
                // before scalars.
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(System.getProperty("food.api.url", "https://www.food-shop.example/api/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
            }
        }
        return mRetrofit;
    }
}
