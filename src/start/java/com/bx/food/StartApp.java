/*
 * Drives the app under Robolectric as one launch. For each intent it builds that activity, runs
 * the main looper in 100 ms steps until the activity starts another one, prints the visible texts,
 * then moves on to that intent. The loop ends when a screen starts nothing within its wait or when
 * MainActivity has been printed, and the backend is stopped in every case.
 */
package com.bx.food;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import shopbackend.StubBackend;

/**
 * The start: Robolectric stands in for the Android host. It starts the stub backend, points the app
 * at it (food.api.url), launches the manifest's launcher activity, follows every activity the app
 * itself starts, as the host would, and prints each screen with its texts. It stops once
 * MainActivity's screen is printed.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; apiUrl gives the address the app is sent to.
        StubBackend backend = StubBackend.start(0);
        // Set before the first activity is built, so the app's first request already goes to the
        // stub.
        System.setProperty("food.api.url", backend.apiUrl());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // intent becomes null when a screen starts nothing within its wait, which ends the
            // run.
            while (intent != null) {
                ComponentName component = intent.getComponent();
                // setup() runs create, start, resume and makes the activity visible, as a launch
                // by the host would.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
                Intent next = null;
                // Let the screen load and count down (real threads and requests take real time).
                for (int i = 0; i < 100 && next == null; i++) {
                    // idleFor moves the looper clock on 100 ms and runs the tasks due, while the
                    // sleep gives background threads real time, so each pass spans about 100 ms on
                    // both clocks, up to 10 s per screen.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                    next = shadowOf(activity).getNextStartedActivity();
                    // MainActivity is the last screen, so its wait stops after pass 20, about 2 s,
                    // instead of the full 10 s.
                    if (component.getClassName().equals(MainActivity.class.getName()) && i == 20) {
                        break;
                    }
                }
                print(activity);
                if (component.getClassName().equals(MainActivity.class.getName())) {
                    break;
                }
                // When the wait ran out, next is null and the loop ends after this screen.
                intent = next;
            }
        } finally {
            // Runs even when a screen throws, so the stub's port is freed.
            backend.stop();
        }
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // Pages that a pager keeps aside, off the screen, are not shown.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
