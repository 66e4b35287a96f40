/*
 * Supplies one transformer that requests apply with compose, so each of them gets the same thread
 * switching without repeating it.
 */
package com.bx.food.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Runs the request on the io scheduler and delivers its results on the main thread, so the
     * callbacks may update views.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
