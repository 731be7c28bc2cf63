package com.lornevik.data;

import android.graphics.drawable.Drawable;

/**
 * One launchable app. Lists of it are saved with Gson, so the drawables are transient.
 * Natural order: higher {@link #sort} first.
 */
public class AppData implements Comparable<AppData> {
    public String appName;
    public String packageName;
    public String launcherActivityName;
    public String posterUrl;
    public transient Drawable bannerDrawable;
    public transient Drawable appDrawableIcon;
    public int sort;
    public transient boolean isEditing;

    @Override
    public int compareTo(AppData other) {
        return Integer.compare(other.sort, sort);
    }
}
