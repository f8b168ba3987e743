package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls returnData() and then dismiss() on the year picker. A null picker skips both.
 */
internal class YearOptionDialogConfirmClick(val layout: YearOptionDialogLayout) :((View)->Unit) by{
    layout.activity.yearPickerView?.returnData()
    layout.activity.yearPickerView?.dismiss()
}
