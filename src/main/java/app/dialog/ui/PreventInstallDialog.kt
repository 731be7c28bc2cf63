package app.dialog.ui

import android.os.Bundle
import android.widget.TextView
import app.dialog.BaseDialogFragment
import com.common.R as CommonR
import com.filemanager.R

class PreventInstallDialog : BaseDialogFragment() {

    override fun Q(savedInstanceState: Bundle?) {
        super.Q(savedInstanceState)
        u0(STYLE_NORMAL, CommonR.style.style_dialog_dim)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_prevent_install
    }

    override fun applyWindowAttributes() {
        t0(true)
        F?.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener(CancelClickListener(this))
    }

}
