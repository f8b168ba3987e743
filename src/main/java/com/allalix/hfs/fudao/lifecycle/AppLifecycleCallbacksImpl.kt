/*
 * A subclass passed to Application.registerActivityLifecycleCallbacks receives every activity's
 * lifecycle events. The nullable Activity and Bundle parameters match the platform interface's
 * Java signatures.
 */
package com.allalix.hfs.fudao.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that do nothing; subclasses override the ones they need.
 */
open class AppLifecycleCallbacksImpl : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity?) {}
    override fun onActivityResumed(activity: Activity?) {}
    override fun onActivityPaused(activity: Activity?) {}
    override fun onActivityStopped(activity: Activity?) {}
    /**
     * outState is the Bundle the activity saves into; this empty body adds nothing to it.
     */
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity?) {}
}
