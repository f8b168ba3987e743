package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This only calls b() on the subjects picker and never calls m().
 */
internal class SubjectDialogDismissClick(val layout: SubjectDialogLayout) :((View)->Unit) by{
    layout.activity.subjectsPickerView?.b()
}
