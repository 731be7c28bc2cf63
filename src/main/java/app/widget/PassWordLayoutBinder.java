/*
 * Holds a static bind method that accepts a change listener; its body is empty.
 */
package app.widget;

import com.lornevik.ui.widgets.PassWordLayout;

public final class PassWordLayoutBinder {
    public static void bind(PassWordLayout.PwdChangeListener listener) {
    }
}
