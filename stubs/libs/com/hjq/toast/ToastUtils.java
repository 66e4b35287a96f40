// Stand-in written for this project; replaces the toast library's ToastUtils.
package com.hjq.toast;

import android.widget.Toast;

import com.bx.food.common.MyApplication;

/** Shows short toasts through the application context. */
public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * The toast is made on the calling thread, so this must run on a thread with a Looper.
     * Android's Toast throws otherwise. The library's ToastUtils passes the call to the main
     * thread instead.
     */
    public static void show(CharSequence text) {
        Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
