package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls b() and never calls m(), unlike the confirm click.
 */
internal class CategoryDialogDismissClick(val layout: CategoryDialogLayout) :((View)->Unit) by{
    layout.activity.categoryPickerView?.b()
}
