/*
 * Tracks whether the app is in the foreground and notifies registered listeners on each change.
 * Activity resume and pause push FOREGROUND or BACKGROUND into a subject, which debounces them by
 * one second and drops values equal to the current state before dispatchState stores and
 * dispatches them. Resume also reapplies the saved eye-protection mode.
 */
package com.allalix.hfs.fudao.lifecycle

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import com.tencent.bugly.crashreport.CrashReport
import com.allalix.fudao.util.EyeProtectHelper
import com.allalix.hfs.utils.OverlayPermissionUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
object AppLifecycleCallbacksManager : AppLifecycleCallbacksImpl(), AppLifecycleCallback {

    private const val BACKGROUND = 0
    private const val FOREGROUND = 1

    /**
     * Starts as BACKGROUND, so the first resume that outlasts the debounce fires onForeground;
     * volatile because the debounce thread writes it while other threads read it.
     */
    @Volatile
    private var state:Int = BACKGROUND;

    private var startedCount = 0

    private val stateFilter:(Int)-> Boolean = { code:Int -> code!=state }

    private val listeners: MutableSet<AppLifecycleCallback> = mutableSetOf()
    private val stateSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Pausing one activity and resuming another within a second emits BACKGROUND then FOREGROUND;
     * the debounce keeps only FOREGROUND and the filter drops it because state is already
     * FOREGROUND, so listeners hear nothing.
     */
    init {
        // Debounce rapid resume/pause switches before dispatching the state
        stateSubject.subscribeOn(Schedulers.io()).debounce (1L, TimeUnit.SECONDS).filter(stateFilter).subscribe {
            dispatchState(it)
        }
    }

    private fun dispatchState(value: Int) {
        state = value;
        if (value ==FOREGROUND) onForeground() else onBackground();
    }

    fun isForeground() = state == FOREGROUND

    fun isBackground() = state == BACKGROUND

    fun addListener(listener: AppLifecycleCallback) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AppLifecycleCallback) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    /**
     * Both dispatch methods iterate over a copy, so a listener may add or remove listeners during
     * its callback; a failing listener is reported through CrashReport and the rest still run.
     */
    override fun onBackground() = synchronized(listeners) {
        listeners.toList().forEach {
            try {
                it.onBackground()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    override fun onForeground() = synchronized(listeners) {
        listeners.toList().forEach {
            try {
                it.onForeground()
            } catch (e: Exception) {
                CrashReport.postCatchedException(e)
            }
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        this.stateSubject.onNext(FOREGROUND);
        activity?.let {
            // From API 23 the saved mode is applied only with overlay permission; below that no
            // check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (OverlayPermissionUtil.hasPermissions(activity)) {
                    EyeProtectHelper.applySavedMode(activity)
                }
            } else {
                EyeProtectHelper.applySavedMode(activity)
            }
        }
    }




    override fun onActivityPaused(activity: Activity?) {
        this.stateSubject.onNext(BACKGROUND)
    }

    override fun onActivityStarted(activity: Activity?) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity?) {
        startedCount--
        if (startedCount == 0) {
            EyeProtectHelper.hideOverlay()
        }
    }
}
