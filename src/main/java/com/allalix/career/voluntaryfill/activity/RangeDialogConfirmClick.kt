package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls m() and then b() on the range picker. A null picker skips both.
 */
internal class RangeDialogConfirmClick(val layout: RangeDialogLayout) :((View)->Unit) by{
    layout.activity.rangePickerView?.m()
    layout.activity.rangePickerView?.b()
}
