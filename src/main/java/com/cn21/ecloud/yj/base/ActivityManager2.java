/*
 * Keeps one process-wide stack of activities, with the last entry counting as the current one.
 * pushActivity moves an activity that is already present to the top instead of adding it twice.
 * Every list method is synchronized on the single instance, so pushes, removals and finishes from
 * different threads don't interleave.
 */
package com.cn21.ecloud.yj.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, pushed and removed by BaseActivity.
 */
public class ActivityManager2 {

    private static final ActivityManager2 INSTANCE = new ActivityManager2();

    private final List<Activity> activities = new ArrayList<>();
    private Context context;

    public static ActivityManager2 getInstance() {
        return INSTANCE;
    }

    void setContext(Context context) {
        // Keeping the application context rather than the one passed in avoids holding an activity
        // beyond its life.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishAllActivities() {
        finishAllActivitiesExcept(null);
    }

    public synchronized void finishAllActivitiesExcept(Class<?> keep) {
        // Iterates a copy because entries are removed inside the loop. With keep null every
        // activity is finished; otherwise only those that are not instances of keep.
        for (Activity activity : new ArrayList<>(activities)) {
            if (keep == null || !keep.isInstance(activity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
