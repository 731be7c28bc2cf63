/*
 * Inflates the main pager layout and holds typed references to its two buttons, their container
 * and the ViewPager2. inflate looks up each required view in turn and fails on the first one
 * missing, so a layout edit that drops or renames an ID breaks at inflate time rather than later
 * in use.
 */
package app.launcher.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.lornevik.launcher.R;

import androidx.viewbinding.ViewBinding;

public final class MainPagerBinding implements ViewBinding {
    public final LinearLayout buttonContainer;
    public final Button firstButton;
    public final ViewPager2 pager;
    public final ConstraintLayout root;
    public final Button secondButton;

    @Override
    public final View getRoot() {
        return this.root;
    }

    /**
     * The guideline is required by inflate but not stored; callers reach only the five fields.
     */
    public MainPagerBinding(ConstraintLayout constraintLayout, Button button, Button button2, Guideline guideline, LinearLayout linearLayout, ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.firstButton = button;
        this.secondButton = button2;
        this.buttonContainer = linearLayout;
        this.pager = viewPager2;
    }

    public static MainPagerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from its XML attributes; the caller
        // attaches getRoot() itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_main, null, false);
        // i always holds the ID being checked, so the error below names the first view not found.
        int i = R.id.firstButton;
        Button button = (Button) inflate.findViewById(R.id.firstButton);
        if (button != null) {
            i = R.id.secondButton;
            Button button2 = (Button) inflate.findViewById(R.id.secondButton);
            if (button2 != null) {
                i = R.id.textGuideline;
                Guideline guideline = (Guideline) inflate.findViewById(R.id.textGuideline);
                if (guideline != null) {
                    i = R.id.textLayout;
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.textLayout);
                    if (linearLayout != null) {
                        i = R.id.viewPager;
                        ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.viewPager);
                        if (viewPager2 != null) {
                            // The inflated root is cast, so the layout's top element must be a
                            // ConstraintLayout.
                            return new MainPagerBinding((ConstraintLayout) inflate, button, button2, guideline, linearLayout, viewPager2);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
