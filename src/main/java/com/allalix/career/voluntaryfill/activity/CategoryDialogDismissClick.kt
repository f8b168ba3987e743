package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls dismiss() and never calls returnData(), unlike the confirm click.
 */
internal class CategoryDialogDismissClick(val layout: CategoryDialogLayout) :((View)->Unit) by{
    layout.activity.categoryPickerView?.dismiss()
}
