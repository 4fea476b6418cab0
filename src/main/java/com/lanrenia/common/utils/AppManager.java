package com.lanrenia.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities of the BaseNewActivity family.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing. Calling it
     * again for the same activity does nothing.
     */
    public void finishActivity(Activity activity) {
        boolean removed;
        synchronized (this) {
            removed = activities.remove(activity);
        }
        if (removed && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity on the stack, newest first, and empties it.
     */
    public void finishAllActivity() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(activities);
            activities.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
