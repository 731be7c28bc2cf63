package app.base

import androidx.multidex.MultiDexApplication

open class App2 : MultiDexApplication() {

    companion object {
        lateinit var context: App2
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
