/*
 * Drives the app from its launcher entry. It checks that every activity the package declares under
 * com.bx.food is portrait and that the launch intent names LauchActivity. It then advances the
 * clock 1000 ms to reach PageActivity, records every text the countdown label takes, and taps the
 * label to reach MainActivity.
 */
package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.food.ui.actiivty.LauchActivity;
import com.bx.food.ui.actiivty.PageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LaunchTest extends AppTest {

    // The launcher opens the splash page after 1 s; it counts down and goes on to MainActivity,
    // and a tap on the label goes on at once, closing the page.
    // The app's screens stay portrait.
    @Test
    public void launcherCountsDownToMain() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo screen : packages.getPackageInfo("com.bx.food", PackageManager.GET_ACTIVITIES).activities) {
            // Activities declared under other packages are skipped.
            if (screen.name.startsWith("com.bx.food.")) {
                assertEquals(screen.name, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.screenOrientation);
            }
        }
        Intent launch = packages.getLaunchIntentForPackage("com.bx.food");
        assertEquals(LauchActivity.class.getName(), launch.getComponent().getClassName());
        LauchActivity lauch = start(LauchActivity.class, launch);
        advance(1000);
        PageActivity page = follow(lauch, PageActivity.class);
        TextView label = page.findViewById(R.id.tv_view);
        ImageView image = page.findViewById(R.id.image_view);
        // Every value the label shows, as a busy machine may post two rounds before the looper runs.
        List<String> shown = new ArrayList<>(Collections.singletonList(label.getText().toString()));
        label.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        waitFor(() -> image.getDrawable() != null);
        // The watcher sees every change of text, so 6s is in the list even when it and 5s were set
        // in a single looper pass.
        waitFor(() -> shown.contains("跳过 5s"));
        assertTrue(shown.toString(), shown.contains("跳过 6s"));
        label.performClick();
        opened(page, MainActivity.class);
        assertTrue(page.isFinishing()); // so its countdown opens no second MainActivity
    }
}
