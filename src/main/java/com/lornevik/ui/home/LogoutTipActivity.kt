/*
 * Shows the logout tip screen, inflating its layout through view binding and wiring two click
 * handlers. Once the rebind view is first laid out, it takes focus, so key navigation starts
 * there. Clicking that view runs LogoutLoginListener, while clicking the title view runs
 * LogoutCancelListener.
 */
package com.lornevik.ui.home

import android.view.ViewTreeObserver

import app.launcher.views.binding.ActivityLogoutTipBinding
import app.ui.logout.LogoutCancelListener
import app.ui.logout.LogoutLoginListener

import com.lornevik.ui.base.BaseActivity

class LogoutTipActivity : BaseActivity() {

    /**
     * With lazy, inflation waits until the first use in initViews, when layoutInflater is
     * available.
     */
    private val binding: ActivityLogoutTipBinding by lazy { ActivityLogoutTipBinding.inflate(layoutInflater) }

    override fun getLayoutId(): Int {
        return 2131427363
    }

    override fun initViews() {
        setContentView(binding.root)
        binding.tvRebind.run {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so focus is requested only on the first
                    // layout pass and not on later relayouts.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // take focus once the view has been laid out
                    requestFocus()
                    requestFocusFromTouch()
                }
            })
            // this@LogoutTipActivity names the activity, because a plain this inside run refers to
            // the rebind view.
            setOnClickListener(LogoutLoginListener(this@LogoutTipActivity))
        }
        binding.titleView.setOnClickListener(LogoutCancelListener(this))
    }

    companion object {
        const val MODE = 0
    }

}
