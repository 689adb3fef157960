/*
 * Sets up process-wide state when the Android process starts: stores itself in app, starts
 * Crashlytics through Fabric and opens the Room database into db. Both lateinit fields throw if
 * read before onCreate has run.
 */
package com.quadatix.mb2b.app

import android.app.Application

import com.crashlytics.android.Crashlytics
import com.quadatix.mb2b.db.AppDatabase
import com.quadatix.mb2b.rest.MobileService

import io.fabric.sdk.android.Fabric

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this

        Fabric.with(this, Crashlytics())

        db = AppDatabase.getInstance(this)!!
    }

    companion object {
        lateinit var app: App

        /**
         * Created when the companion object is first used, not in onCreate.
         */
        var mobileService = MobileService.create()

        lateinit var db: AppDatabase
    }
}
