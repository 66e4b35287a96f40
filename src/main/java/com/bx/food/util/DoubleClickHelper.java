/*
 * Keeps a single timestamp for the whole process, so presses from any screen share the same
 * window.
 */
package com.bx.food.util;

import android.os.SystemClock;

/**
 * Tells a second press from a first one, e.g. for "press back again to exit".
 */
public final class DoubleClickHelper {

    /**
     * A call within this many milliseconds of the one before counts as the second press.
     */
    private static final long WINDOW = 1500;

    /**
     * Time of the last call; set far enough back that the very first call is never a second press.
     */
    private static long lastTime = -WINDOW;

    private DoubleClickHelper() {
    }

    public static boolean isOnDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // With a WINDOW of 1500, calls at 10000 and 11200 ms give true on the second call, while
        // calls at 10000 and 11600 ms both give false; every call restarts the window.
        boolean second = now - lastTime < WINDOW;
        lastTime = now;
        return second;
    }
}
