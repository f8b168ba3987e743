package com.allalix.yxdnaui

import android.app.Dialog
import android.content.Context
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * The dialogs made for each context (activity), so that they can be dismissed when it goes.
 */
private val dialogsByContext = WeakHashMap<Context, MutableList<WeakReference<Dialog>>>()

internal fun trackDialog(context: Context, dialog: Dialog) {
    synchronized(dialogsByContext) {
        dialogsByContext.getOrPut(context) { mutableListOf() }.add(WeakReference(dialog))
    }
}

/**
 * Dismisses every dialog still showing that was made with [context], and forgets them, so a
 * finishing activity leaks no window.
 */
fun releaseDialogs(context: Context) {
    val dialogs = synchronized(dialogsByContext) { dialogsByContext.remove(context) } ?: return
    dialogs.mapNotNull { it.get() }.forEach {
        if (it.isShowing) {
            it.dismiss()
        }
    }
}
