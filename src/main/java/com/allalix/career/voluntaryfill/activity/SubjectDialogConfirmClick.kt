package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls m() and then b() on the subjects picker. A null picker skips both.
 */
internal class SubjectDialogConfirmClick(val layout: SubjectDialogLayout) :((View)->Unit) by{
    layout.activity.subjectsPickerView?.m()
    layout.activity.subjectsPickerView?.b()
}
