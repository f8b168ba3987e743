package com.allalix.hfs.fudao.tools

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes [disposable] when its owner reaches [event] (or is destroyed first), then stops
 * observing.
 */
class DefaultLifeCycleObserver(private val disposable: Disposable,
                               private val event: Lifecycle.Event) : GenericLifecycleObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event || event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
            source.lifecycle.removeObserver(this)
        }
    }
}
