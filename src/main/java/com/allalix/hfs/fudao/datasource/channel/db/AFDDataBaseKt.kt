/*
 * Transaction helper for any Room database: it runs the block, marks success only if the block
 * returns, and passes exceptions to a callback.
 */
@file:JvmName("AFDDataBaseKt")

package com.allalix.hfs.fudao.datasource.channel.db

import android.arch.persistence.room.RoomDatabase

val onError: (Exception) -> Unit = { it.printStackTrace() }

internal inline fun RoomDatabase.transact(crossinline error: (Exception) -> Unit = { onError(it) }, crossinline block: () -> Unit) {
    beginTransaction()
    try {
        block()
        setTransactionSuccessful()
    } catch (e: Exception) {
        // The exception is not rethrown, so the caller only learns of it through this callback.
        error.invoke(e)
    } finally {
        endTransaction()
    }
}
