/*
 * Stores the created application in the companion's context, readable only after onCreate has run.
 */
package app.base

import androidx.multidex.MultiDexApplication

open class BaseApplication : MultiDexApplication() {

    companion object {
        lateinit var context: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
