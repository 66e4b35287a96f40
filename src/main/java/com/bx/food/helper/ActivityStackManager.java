/*
 * Holds the live activities in one list that the whole process shares, so any caller can finish
 * all of them at once.
 */
package com.bx.food.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app. MyActivity adds itself when created and removes itself when
 * destroyed.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity. Each one removes itself later, in its onDestroy.
     */
    public void finishAllActivities() {
        // Iterates over a copy because finishing can lead to removeActivity changing the list;
        // activities that are already finishing are skipped so that none is finished twice.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
