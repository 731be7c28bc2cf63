package app.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton. The holder class creates the instance once, on the first getInstance
 * call.
 */
public class ActivityStack {

    private ActivityStack() {
    }

    public static class InstanceHolder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public List<Activity> activities = new ArrayList<>();

    /** Started activities are pushed on every start, so one already on the stack is not added again. */
    public void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    /** The live list: callers may remove from it while iterating. */
    public List<Activity> getActivities() {
        return activities;
    }

    public void clear() {
        activities.clear();
    }

}
