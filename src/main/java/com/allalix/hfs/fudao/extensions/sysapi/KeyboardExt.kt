/*
 * Hides the soft keyboard. Activity, Dialog and Fragment find the focused view and delegate to the
 * View version, which asks InputMethodManager to hide input for that view's window.
 */
package com.allalix.hfs.fudao.extensions.sysapi

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard(): Unit? {
    // Returns null and hides nothing when no view has focus.
    return currentFocus?.hideKeyboard()
}

fun Dialog.hideKeyboard(): Unit? {
    return currentFocus?.hideKeyboard()
}

fun Fragment.hideKeyboard(): Unit? {
    return (activity as Activity?)?.hideKeyboard()
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A view not attached to a window has no token, so nothing happens.
    windowToken?.let {
        imm.hideSoftInputFromWindow(it, 0)
    }
}
