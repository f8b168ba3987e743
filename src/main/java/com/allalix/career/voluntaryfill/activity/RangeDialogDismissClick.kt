package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls b() on the range picker and never calls m().
 */
internal class RangeDialogDismissClick(val layout: RangeDialogLayout) :((View)->Unit) by{
    layout.activity.rangePickerView?.b()
}
