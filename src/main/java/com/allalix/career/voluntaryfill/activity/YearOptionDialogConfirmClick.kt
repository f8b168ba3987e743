package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls m() and then b() on the year picker. A null picker skips both.
 */
internal class YearOptionDialogConfirmClick(val layout: YearOptionDialogLayout) :((View)->Unit) by{
    layout.activity.yearPickerView?.m()
    layout.activity.yearPickerView?.b()
}
