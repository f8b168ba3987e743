package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls dismiss() on the range picker and never calls returnData().
 */
internal class RangeDialogDismissClick(val layout: RangeDialogLayout) :((View)->Unit) by{
    layout.activity.rangePickerView?.dismiss()
}
