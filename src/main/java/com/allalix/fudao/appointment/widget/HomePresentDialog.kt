/*
 * Presents a sign-up dialog that collects a student's name, phone number, grade and subject and
 * posts them through AccountDataSource. The parent class supplies the grade and subject pickers
 * and the selected values. This class binds its own layout's views to them in onActivityCreated,
 * and submit validates the fields before sending. A progress indicator stays up while the request
 * runs and is cleared on both completion and error.
 */
package com.allalix.fudao.appointment.widget

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.allalix.base.subscribeBy
import com.allalix.fudao.appointment.R
import com.allalix.fudao.appointment.orderhelper.orderdialog.OrderDialogHelper
import com.allalix.fudao.log.EventCollector
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.extensions.view.onClick
import kotlinx.android.synthetic.main.dialog_home_present.*
import org.kodein.di.direct
import org.kodein.di.generic.instance

class HomePresentDialog : SignUpClassDialog() {

    /**
     * Resolved from the Kodein container on first access, which is the first submit that passes
     * validation.
     */
    private val accountDataSource: AccountDataSource by lazy {
        getLateInitKodein().direct.instance<AccountDataSource>()
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_home_present
    }

    override fun getGradeTv(): TextView {
        return gradeTv
    }

    override fun getSubjectTv(): TextView {
        return subjectTv
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pickers are anchored to the dialog window's decor view; if the dialog or window is
        // absent, taps on the grade and subject fields do nothing.
        val parent = dialog?.window?.decorView as? ViewGroup
        gradeTv.onClick {
            parent?.let {
                showGradePicker(parent)
            }
        }
        subjectTv.onClick {
            parent?.let {
                showSubjectPicker(parent)
            }
        }
        submitTv.onClick {
            EventCollector.logEvent("kf_sy_lqtc_Bljlq")
            submit()
        }
        closeImg.onClick {
            dismissAllowingStateLoss()
        }
    }

    override fun submit() {
        val studentName = studentNameTv.text.trim().toString()
        if (studentName.isEmpty()) {
            toast("名字不能为空")
            return
        }
        val studentNumber = studentNumberTv.text.trim().toString()
        if (studentNumber.isEmpty()) {
            toast("手机号不能为空")
            return
        }
        // The grade check rejects only when the field is blank and selectedGrade() returns 0; the
        // subject check below follows the same rule.
        if (gradeTv.text.trim().isEmpty() && selectedGrade() == 0) {
            toast("请选择年级")
            return
        }
        if (subjectTv.text.trim().isEmpty() && selectedSubject() == 0) {
            toast("请选择科目")
            return
        }
        showProgress("正在提交...")
        // The dialog is closed in onComplete rather than onNext, so closing does not depend on the
        // success flag; onNext only decides which toast to show.
        this.accountDataSource.postAccountEvent(studentName, studentNumber, selectedGrade(), selectedSubject())
                .subscribeBy(onComplete = {
                    dismissProgress()
                    dismiss()
                }, onError = {
                    dismissProgress()
                    toast("网络错误，请稍后重试")
                }, onNext = {
                    if (it.success) {
                        OrderDialogHelper.showResultToast(requireActivity())
                    } else {
                        // A code of -1 shows the generic network-error message instead of the
                        // server's msg.
                        if (it.code == -1) {
                            toast("网络错误，请稍后重试")
                        } else {
                            toast(it.msg)
                        }
                    }
                }
        )
    }
}
