/*
 * Tracks live activities in a list by listening to application lifecycle callbacks: creation
 * appends, destruction removes, and the other callbacks do nothing. The single shared instance
 * lets code find the activity beneath the newest one.
 */
package com.drabetro.client.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the app's activities in the order they were created (the application registers it). */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    /**
     * Ordered by creation, not by focus: the last entry is the most recently created activity that
     * is still alive.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /** The activity below the top one, or null. */
    public Activity getPreActivity() {
        int size = activities.size();
        // With three activities A, B and C, size is 3, and index 1 gives B.
        return size < 2 ? null : activities.get(size - 2);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
