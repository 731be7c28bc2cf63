/*
 * Focus listener for AppListAdapter cells. Gain scales the cell from 1.0 to 1.1 over 300 ms, and
 * loss scales it from 1.1 back to 1.0. The name text is marked selected with focus only while it
 * is visible.
 */
package app.home.adapter;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.utils.AppUtils;

import java.util.Objects;

public final class ScaleFocusListener implements View.OnFocusChangeListener {
    public final AppListAdapter adapter;
    public final TextView textView;

    public ScaleFocusListener(AppListAdapter appListAdapter, TextView textView) {
        this.adapter = appListAdapter;
        this.textView = textView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        AppListAdapter appListAdapter = this.adapter;
        TextView textView = this.textView;
        Objects.requireNonNull(appListAdapter);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21 the elevation rises to 1.2 on gain and returns to 1.0, not 0, on
                // loss. The focused cell therefore sits above unfocused siblings at 1.0.
                view.setTranslationZ(1.2f);
            }
            AppUtils.scaleView(view, 300, 1.0f, 1.1f);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                view.setTranslationZ(1.0f);
            }
            AppUtils.scaleView(view, 300, 1.1f, 1.0f);
        }
        if (textView.getVisibility() == 0) {
            textView.setSelected(hasFocus);
        }
    }
}
