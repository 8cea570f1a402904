/*
 * Application class that sets up Hilt's app-level injection and starts Firebase when the process
 * is created.
 */
package com.fenrito.beautycentermanagement

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class EBeautyApp : Hilt_EBeautyApp() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    companion object {
        const val TAG = "EBeautyApp"
    }
}
