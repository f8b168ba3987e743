package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls dismiss() on the year picker and never calls returnData().
 */
internal class YearOptionDialogDismissClick(val layout: YearOptionDialogLayout) :((View)->Unit) by{
    layout.activity.yearPickerView?.dismiss()
}
