package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls dismiss() on the subjects picker and never calls returnData().
 */
internal class SubjectDialogDismissClick(val layout: SubjectDialogLayout) :((View)->Unit) by{
    layout.activity.subjectsPickerView?.dismiss()
}
