/*
 * Copies each focus change of the watched view into the given TextView's selected state: true on
 * gain, false on loss.
 */
package app.home.adapter;

import android.view.View;
import android.widget.TextView;

public final class SelectedFocusListener implements View.OnFocusChangeListener {
    public final TextView textView;

    public SelectedFocusListener(TextView textView) {
        this.textView = textView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        this.textView.setSelected(hasFocus);
    }
}
