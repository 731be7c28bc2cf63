/*
 * Binds an already inflated progress item view, checking five required children and keeping the
 * root, progress bar and image view. bind stops at the first absent child and reports it by
 * resource name.
 */
package app.launcher.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressItemBinding implements ViewBinding {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The inner ConstraintLayout and both text views are taken but not stored, so they are
     * required yet unreachable through this binding.
     */
    public ProgressItemBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar2, ImageView imageView2, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.progressBar = progressBar2;
        this.imageView = imageView2;
    }

    public static ProgressItemBinding bind(View view) {
        // i is updated before each lookup, so on failure it holds the ID of the missing view for
        // the message.
        int i = 2131230832;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131230832);
        if (constraintLayout != null) {
            i = 2131231098;
            ProgressBar progressBar = (ProgressBar) view.findViewById(2131231098);
            if (progressBar != null) {
                i = 2131231108;
                ImageView imageView = (ImageView) view.findViewById(2131231108);
                if (imageView != null) {
                    i = 2131231231;
                    TextView textView = (TextView) view.findViewById(2131231231);
                    if (textView != null) {
                        i = 2131231232;
                        TextView textView2 = (TextView) view.findViewById(2131231232);
                        if (textView2 != null) {
                            // The passed view itself becomes the root and must be a
                            // ConstraintLayout, or the cast throws.
                            return new ProgressItemBinding((ConstraintLayout) view, constraintLayout, progressBar, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
