/*
 * Keeps the last value emitted by updateData and replays it as a one-item Flowable until refresh
 * is requested or clearCache empties it.
 */
package com.allalix.hfs.fudao.mvp.models

import io.reactivex.Flowable

abstract class SimpleCache<T> {

    private var cachedValue: T? = null

    fun getData(refresh: Boolean): Flowable<T> {

        val value = cachedValue

        return if (refresh || value == null) {

            updateData().map {
                // Each emitted item replaces the stored value, so a failing or empty fetch keeps
                // the previous one.
                cachedValue = it
                it
            }

        } else {
            Flowable.fromArray(value)
        }
    }

    fun clearCache() {
        cachedValue = null
    }

    protected abstract fun updateData(): Flowable<T>

    companion object {
        fun <T> create(updater: () -> Flowable<T>): SimpleCache<T> = object : SimpleCache<T>() {
            override fun updateData(): Flowable<T> = updater()
        }
    }

}
