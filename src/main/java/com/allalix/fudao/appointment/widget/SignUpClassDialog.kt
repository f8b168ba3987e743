package com.allalix.fudao.appointment.widget

import android.view.ViewGroup
import android.widget.TextView
import com.allalix.fudao.appointment.orderhelper.orderdialog.GradePicker
import com.allalix.fudao.appointment.orderhelper.orderdialog.SubjectPicker
import com.allalix.hfs.fudao.mvp.BaseDialogFragment

/**
 * A sign-up form for a free lesson: grade and subject are chosen with pickers, whose codes the
 * subclass's submit sends.
 */
abstract class SignUpClassDialog : BaseDialogFragment() {
    private var grade = 0
    private var subject = 0

    abstract fun getGradeTv(): TextView

    abstract fun getSubjectTv(): TextView

    abstract fun submit()

    /** Where the pickers go off portrait; null means the activity's content. */
    open fun pickerContainer(): ViewGroup? = null

    fun selectedGrade() = grade

    fun selectedSubject() = subject

    fun showGradePicker(parent: ViewGroup) {
        GradePicker(requireContext(), false, parent) { text, code ->
            grade = code
            getGradeTv().text = text
        }.show()
    }

    fun showSubjectPicker(parent: ViewGroup) {
        SubjectPicker(requireContext(), false, parent) { text, code ->
            subject = code
            getSubjectTv().text = text
        }.show()
    }
}
