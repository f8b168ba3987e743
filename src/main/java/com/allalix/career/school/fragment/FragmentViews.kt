package com.allalix.career.school.fragment

import android.support.v4.app.Fragment
import android.view.View

/** The fragment's view; support Fragment 28 has no requireView(), these pages call it. */
internal fun Fragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this has no view")
