/*
 * Sets up the application process: on creation it logs a startup trace, opens shared preferences
 * named "data", starts activity tracking and installs a global RxJava error handler.
 * ActivityTracker pushes each started activity except MainActivity onto the shared ActivityStack
 * instance and pops activities when they are destroyed. RxJava errors passed to the handler become
 * warning log lines instead of reaching the thread's default handler.
 */
package com.lornevik.ui.app

import android.app.Activity

import app.base.BaseApplication
import app.activity.ActivityStack
import app.launcher.anim.ActivityLifecycleAdapter
import app.utils.TraceLog
import app.utils.SpUtils
import io.reactivex.plugins.RxJavaPlugins

import com.lornevik.launcher.MainActivity

class App : BaseApplication() {

  override fun onCreate() {
    super.onCreate()
    TraceLog.logInfo("")
    SpUtils.init(this, "data")
    registerActivityTracker()
    setRxErrorHandler()
  }

  fun registerActivityTracker() {
    val stack = ActivityStack.getInstance()
    registerActivityLifecycleCallbacks(ActivityTracker(stack))
  }

  fun setRxErrorHandler() {
    RxJavaPlugins.setErrorHandler { throwable: Throwable? ->
      logRxError(throwable!!)
    }
  }

  // Keeps every started activity except MainActivity on the stack until it is destroyed
  internal class ActivityTracker(private val stack: ActivityStack) : ActivityLifecycleAdapter() {

    override fun onActivityStarted(activity: Activity) {
      // onActivityStarted runs every time an activity becomes visible again, so push is called for
      // the same activity after each restart.
      if (activity !is MainActivity) {
        stack.push(activity)
      }
    }

    override fun onActivityDestroyed(activity: Activity) {
      // Pop is called for every destroyed activity, including MainActivity, which is never pushed.
      stack.pop(activity)
    }
  }

  object AppInstanceHolder {
    /**
     * Reads BaseApplication.context through getInstance2 on every access rather than caching it.
     */
    val instance: BaseApplication
      get() = getInstance2()
  }

  companion object {
    @JvmStatic
    fun getInstance2(): BaseApplication {
      return BaseApplication.context
    }

    fun logRxError(e: Throwable) {
      // A null message still concatenates, giving "RxJavaPlugins:null".
      val error = "RxJavaPlugins:" + e.message
      TraceLog.logWarning(error)
    }
  }
}
