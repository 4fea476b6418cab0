package com.syterex.medicalapparatus.http.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities built on BaseActivity and BaseFragmentActivity, in start order, so that all of
 * them can be finished at once (e.g. after a password change).
 */
public class ActivityStackManager {

    private static final ActivityStackManager manager = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every registered activity that is not already finishing, newest first.
     */
    public void finishAllActivity() {
        List<Activity> copy = new ArrayList<>(activities);
        for (int i = copy.size() - 1; i >= 0; i--) {
            Activity activity = copy.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
