/*
 * Holds a static bind method whose body is empty.
 */
package app.manage.ui;

import com.lornevik.ui.widgets.dialog.GrayTipDialog;

public final class GrayTipBinder {
    public static void bind(GrayTipDialog.ActionCallback callback) {
    }
}
