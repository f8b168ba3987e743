package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls b() on the year picker and never calls m().
 */
internal class YearOptionDialogDismissClick(val layout: YearOptionDialogLayout) :((View)->Unit) by{
    layout.activity.yearPickerView?.b()
}
