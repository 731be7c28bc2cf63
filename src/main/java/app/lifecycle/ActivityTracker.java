/*
 * Single shared map from activity class to activity; only the class keys are weakly held.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityTracker {
    public static final ActivityTracker INSTANCE=new ActivityTracker();
    public final Map<Class<?>, Activity> activityMap   = new WeakHashMap<>();
}
