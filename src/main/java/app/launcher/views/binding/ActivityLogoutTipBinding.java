/*
 * View binding that keeps the root LinearLayout and two text views as final fields. inflate builds
 * the layout without a parent and looks each view up once, and getRoot returns that root for the
 * caller to show.
 */
package app.launcher.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lornevik.launcher.R;

/** View binding of layout activity_logout_tip. */
public final class ActivityLogoutTipBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView titleView;
    public final TextView tvRebind;

    private ActivityLogoutTipBinding(LinearLayout root, TextView titleView, TextView tvRebind) {
        this.root = root;
        this.titleView = titleView;
        this.tvRebind = tvRebind;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityLogoutTipBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_logout_tip, null, false);
        // The cast needs the layout's top element to be a LinearLayout; a missing id leaves that
        // field null instead of throwing.
        return new ActivityLogoutTipBinding((LinearLayout) view, view.findViewById(R.id.title_view), view.findViewById(R.id.tv_rebind));
    }
}
