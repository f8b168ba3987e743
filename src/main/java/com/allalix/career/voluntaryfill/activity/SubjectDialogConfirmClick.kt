package com.allalix.career.voluntaryfill.activity

import android.view.View

/**
 * This calls returnData() and then dismiss() on the subjects picker. A null picker skips both.
 */
internal class SubjectDialogConfirmClick(val layout: SubjectDialogLayout) :((View)->Unit) by{
    layout.activity.subjectsPickerView?.returnData()
    layout.activity.subjectsPickerView?.dismiss()
}
