/*
 * Opens the soft keyboard of the password layout whenever the view it is attached to is clicked.
 */
package app.widget;

import android.view.View;

import com.lornevik.ui.widgets.PassWordLayout;

public class PassWordClickListener implements View.OnClickListener {
    public final PassWordLayout layout;

    public PassWordClickListener(PassWordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        this.layout.showKeyboard();
    }
}
