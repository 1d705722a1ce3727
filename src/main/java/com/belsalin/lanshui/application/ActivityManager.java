package com.belsalin.lanshui.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own stack of open activities, kept by MyApplication's lifecycle callbacks.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * The instance is created on the first call.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Removing first means a pushed-again activity moves to the top and appears once.
        activities.remove(activity);
        activities.add(activity);
    }

    /**
     * Takes a destroyed activity off the stack.
     */
    public void exitActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity on top, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void exitAllActivity() {
        exitAllActivity(new Class<?>[0]);
    }

    /**
     * Finishes every activity except those of the given classes.
     */
    public void exitAllActivity(Class<?>... keep) {
        List<Class<?>> keepList = Arrays.asList(keep);
        // The loop runs over a copy because it removes from activities.
        for (Activity activity : new ArrayList<>(activities)) {
            // Classes are matched exactly, so a subclass of a kept class is still finished.
            if (!keepList.contains(activity.getClass())) {
                activities.remove(activity);
                // An activity already finishing is not finished again.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
