package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls returnData() and then dismiss() on the category picker. A null picker makes both calls no-ops.
 */
internal class CategoryDialogConfirmClick(val layout: CategoryDialogLayout) :((View)->Unit) by{
    layout.activity.categoryPickerView?.returnData()
    layout.activity.categoryPickerView?.dismiss()
}
