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


}
