/*
 * Collects a name, grade and subject in a sign-up dialog and sends them as a free order request
 * through the teacher data source. onActivityCreated clears the labels and wires the pickers,
 * close and submit clicks. submit validates the input, shows progress while the request runs, and
 * on success either dismisses with a result toast in portrait or swaps to the order layout in
 * landscape.
 */
package com.allalix.fudao.appointment.orderhelper

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.allalix.fudao.appointment.R
import com.allalix.fudao.appointment.orderhelper.orderdialog.OrderDialogHelper
import com.allalix.fudao.appointment.widget.SignUpClassDialog
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.OrderFreeParam
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.fdUiSubscribeBy
import com.allalix.hfs.fudao.datasource.repositories.TeacherDataSource
import com.allalix.hfs.fudao.extensions.isPortrait
import com.allalix.hfs.fudao.extensions.view.onClick
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.generic.instance

class OrderSubmitFragment : SignUpClassDialog() {

    /**
     * Resolved once when the fragment is constructed, through a direct Kodein lookup rather than a
     * lazy delegate.
     */
    private val teacherDataSource: TeacherDataSource = getLateInitKodein().direct.instance()

    override fun getContentViewId(): Int {
        return R.layout.fragment_order_submit
    }

    override fun getSubjectTv(): TextView {
        // requireView throws when no view exists, so these getters are only usable between view
        // creation and destruction.
        return requireView().findViewById(R.id.subjectTv)
    }

    override fun getGradeTv(): TextView {
        return requireView().findViewById(R.id.gradeTv)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both labels start empty, so submit treats an empty label together with a zero selection
        // as a missing choice.
        getGradeTv().text = ""
        getSubjectTv().text = ""
        // Parent for the grade/subject pickers: the dialog's decor view in portrait,
        // otherwise the provided container or the activity's content view
        val group = if (requireContext().isPortrait()) {
            dialog.window?.decorView as ViewGroup
        } else {
            pickerContainer() ?: requireActivity().findViewById<ViewGroup>(android.R.id.content)
        }
        getGradeTv().onClick { showGradePicker(group) }
        getSubjectTv().onClick { showSubjectPicker(group) }

        // The safe call means a layout without closeIv simply gets no close handler.
        requireView().findViewById<ImageView>(R.id.closeIv)?.onClick {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.submitTv).onClick {
            submit()
        }
    }

    override fun submit() {
        val name = requireView().findViewById<EditText>(R.id.nameTv).text.trim().toString()
        if (name.isEmpty()) {
            toast("名字不能为空")
            return
        }
        // The check fails only when both conditions hold: for example, an empty label with
        // selectedGrade 3 still passes.
        if (getGradeTv().text.trim().toString().isEmpty() && selectedGrade() == 0) {
            toast("请选择年级")
            return
        }
        if (getSubjectTv().text.trim().toString().isEmpty() && selectedSubject() == 0) {
            toast("请选择科目")
            return
        }
        showProgress("正在提交..")
        // The request carries the selected values, not the label text.
        teacherDataSource.submitOrderFree(OrderFreeParam(name, selectedGrade(), selectedSubject()))
                .fdUiSubscribeBy(onFinally = {
                    dismissProgress()
                }, onFail = { t ->
                    toast(t.msg)
                }) {
                    // Orientation is read again when the request completes, so the branch follows
                    // the current orientation rather than the one at submit time.
                    if (requireContext().isPortrait()) {
                        dismiss()
                        OrderDialogHelper.showResultToast(requireActivity())

                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.submitLayout).visibility = View.GONE
                        requireView().findViewById<View>(R.id.orderLayout).visibility = View.VISIBLE
                        requireView().findViewById<FrameLayout>(R.id.rootLayout).setBackgroundResource(R.color.c01)
                    }
                }.addTo(compositeDisposable())
    }
}
