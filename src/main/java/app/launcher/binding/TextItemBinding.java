/*
 * Inflates a text list item and exposes its root and two AppCompatTextView fields. inflate
 * requires five views; the item's LinearLayout and two plain text views must exist but are dropped
 * by the constructor, so only title and subtitle can be reached through this binding.
 */
package app.launcher.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lornevik.launcher.R;

import androidx.viewbinding.ViewBinding;

public final class TextItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Backed by the view with ID txtCountries, not a view named subtitle.
     */
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public TextItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.titleView = appCompatTextView;
        this.subtitleView = appCompatTextView2;
    }

    public static TextItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the caller must add getRoot() to a container itself.
        View inflate = layoutInflater.inflate(R.layout.text_item_layout, null, false);
        // Tracks the ID under test so the exception below names the first missing view; a layout
        // without txtEpisodes, for example, fails with that resource name.
        int i = R.id.itemTextLayout;
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.itemTextLayout);
        if (linearLayout != null) {
            i = R.id.titleView;
            AppCompatTextView appCompatTextView = (AppCompatTextView) inflate.findViewById(R.id.titleView);
            if (appCompatTextView != null) {
                i = R.id.txtCountries;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) inflate.findViewById(R.id.txtCountries);
                if (appCompatTextView2 != null) {
                    i = R.id.txtEpisodes;
                    TextView textView = (TextView) inflate.findViewById(R.id.txtEpisodes);
                    if (textView != null) {
                        i = R.id.txtStar;
                        TextView textView2 = (TextView) inflate.findViewById(R.id.txtStar);
                        if (textView2 != null) {
                            // The root cast requires a ConstraintLayout at the top of
                            // text_item_layout.
                            return new TextItemBinding((ConstraintLayout) inflate, linearLayout, appCompatTextView, appCompatTextView2, textView, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
