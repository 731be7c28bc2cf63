package app.base

import f.o.b

open class App2 : b() {

    companion object {
        lateinit var context: App2
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }
}
