/*
 * Stores the running Application in INSTANCE on creation; reading it earlier throws.
 */
package com.valdario.UIApplication

import android.app.Application

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        INSTANCE=this
    }

    companion object {
        lateinit var INSTANCE:MyApplication
        private set
    }
}
