package com.allalix.hfs.fudao.extensions.sysapi

import android.view.View

/** Hides the soft keyboard shown for this view's window (the resource screens' name for [hideKeyboard]). */
fun View.hideKeyboardInView() = hideKeyboard()
