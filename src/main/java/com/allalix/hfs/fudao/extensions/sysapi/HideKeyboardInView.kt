package com.allalix.hfs.fudao.extensions.sysapi

import android.view.View

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboardInView(view: View) = view.hideKeyboard()
