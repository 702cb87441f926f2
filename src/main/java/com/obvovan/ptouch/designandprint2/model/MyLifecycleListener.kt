/*
 * Tracks the class name of the most recently resumed activity in one static field that every
 * instance shares, readable from Java through @JvmStatic. Each resume overwrites it. A destroy
 * clears it only when the destroyed activity's class matches, so destroying a background screen
 * leaves the front screen's name in place.
 */
package com.obvovan.ptouch.designandprint2.model

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by each screen on itself. Records the class name of the screen last resumed, so
 * other screens (SharedFileReceiveActivity) can tell which one is in front. The name stays while
 * that screen is paused behind another and is cleared when it is destroyed.
 */
class MyLifecycleListener : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmStatic
        var currentActivityName: String? = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityName = activity.javaClass.name
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Matching is by class name, so when two live instances of one class exist, destroying
        // either one clears the name.
        if (currentActivityName == activity.javaClass.name) {
            currentActivityName = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
