package com.dradenex.xinglai.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, so that exiting the app can finish them all. BaseActivity adds each screen
 * on create and removes it on destroy.
 */
public class ActivityTask {
    private static final ActivityTask instance = new ActivityTask();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityTask() {
    }

    public static ActivityTask getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
