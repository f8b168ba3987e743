package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls returnData() and then dismiss() on the range picker. A null picker skips both.
 */
internal class RangeDialogConfirmClick(val layout: RangeDialogLayout) :((View)->Unit) by{
    layout.activity.rangePickerView?.returnData()
    layout.activity.rangePickerView?.dismiss()
}
