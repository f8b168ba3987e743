package com.allalix.hfs.fudao.tools

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

import io.reactivex.disposables.Disposable

/**
 *onDestroy 时自动 dispose,不需要手动处理了
 * @param event LifecycleOwner 生命周期后也会自动 dispose
 */
fun Disposable.bind(owner: LifecycleOwner, event: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
    owner.lifecycle.addObserver(DefaultLifeCycleObserver(this, event))
}

/** Disposes this when the owner is destroyed. */
fun Disposable.bindToLifecycle(owner: LifecycleOwner) = bind(owner)

/** Disposes this when the owner is destroyed (the tutoring tab's RxBus subscriptions). */
fun Disposable.appendTo(owner: LifecycleOwner) = bind(owner)

/** Disposes this when the owner is destroyed. */
fun Disposable.autoDispose(owner: LifecycleOwner) = bind(owner)

/** Same as [bind]: the name the courseware dialog uses. */
fun Disposable.lifeCycleBind(owner: LifecycleOwner) = bind(owner)
