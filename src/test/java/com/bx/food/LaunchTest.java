package com.bx.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.food.ui.actiivty.LauchActivity;
import com.bx.food.ui.actiivty.PageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTest {

    // J1: the launcher opens the splash page after 1 s; it counts down and goes on to MainActivity,
    // and a tap on the label goes on at once, closing the page.
    // The app's screens stay portrait: a rotation would rebuild pages that have no empty constructor.
    @Test
    public void launcherCountsDownToMain() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo screen : packages.getPackageInfo("com.bx.food", PackageManager.GET_ACTIVITIES).activities) {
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
        waitFor(() -> label.getText().toString().equals("跳过 6s"));
        waitFor(() -> image.getDrawable() != null);
        waitFor(() -> label.getText().toString().equals("跳过 5s"));
        label.performClick();
        opened(page, MainActivity.class);
        assertTrue(page.isFinishing()); // so its countdown opens no second MainActivity
    }
}
