/*
 * Dialog fragment that shows dialog_prevent_install with the shared dim style, can be cancelled,
 * and gives its tv_ok view a CancelClickListener bound to this dialog.
 */
package app.dialog.ui

import android.os.Bundle
import android.widget.TextView
import app.dialog.BaseDialogFragment
import com.common.R as CommonR
import com.filemanager.R

class PreventInstallDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style only when it builds its dialog, so setStyle has to run
        // here in onCreate.
        setStyle(STYLE_NORMAL, CommonR.style.style_dialog_dim)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_prevent_install
    }

    override fun applyWindowAttributes() {
        isCancelable = true
        // If the view is not created yet or has no tv_ok, the safe calls skip this and no click
        // listener is set.
        view?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener(CancelClickListener(this))
    }

}
