/*
 * init records the application and registers this object for activity lifecycle callbacks;
 * application is lateinit, so reading it before init throws. Only resume and pause change what is
 * kept, and the other callbacks do nothing.
 */
package com.yy.mobile.util.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the application and the resumed activity, null when none is resumed.
 */
object YYActivityManager : Application.ActivityLifecycleCallbacks {
    lateinit var application: Application
        private set
    private var currentActivity: Activity? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? = currentActivity

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the recorded activity is the one pausing, so a late pause of another
        // activity leaves the resumed one in place.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
