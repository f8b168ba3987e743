/*
 * Shows a wheel picker of subject labels inside the given parent and reports the chosen label with
 * its subject code. Labels come from AppointmentH5SubjectDef codes at construction, and setOptions
 * can swap them. The OptionsPickerView is created lazily by the first show() and kept for later
 * calls. Pressing OK makes the picker return the wheel position, which selectListener turns into a
 * label and then into a code through parseReverse.
 */
package com.allalix.fudao.appointment.orderhelper.orderdialog

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AppointmentH5SubjectDef

class SubjectPicker(val context: Context,
                    val cyclic: Boolean,
                    val parent: ViewGroup,
                    private val listener: (String, Int) -> Unit) {
    /**
     * Null until show() runs buildPicker for the first time.
     */
    private var pickerView: OptionsPickerView<String>? = null
    private val options = mutableListOf<String>()
    /**
     * Starts as a no-op lambda so the dismiss callback can always be invoked.
     */
    private var subjetPickerDismissListener: () -> Unit = {}

    /**
     * Only options1 is used, because the picker has a single wheel of labels.
     */
    private val selectListener = OnOptionsSelectListener { options1, options2, option3, v ->
        val value = options[options1]
        listener.invoke(value, resolveCode(options1))
    }

    init {
        loadSubjectOptions()
    }

    private fun loadSubjectOptions() {
        // Labels appear on the wheel in this insertion order: 21, 20, 3, 6, 5, 27.
        AppointmentH5SubjectDef.parseMsg(21).run { options.add(this) }
        AppointmentH5SubjectDef.parseMsg(20).run { options.add(this) }
        AppointmentH5SubjectDef.parseMsg(3).run { options.add(this) }
        AppointmentH5SubjectDef.parseMsg(6).run { options.add(this) }
        AppointmentH5SubjectDef.parseMsg(5).run { options.add(this) }
        AppointmentH5SubjectDef.parseMsg(27).run { options.add(this) }
    }

    /**
     * For select = 0 this takes the label built from code 21 and returns parseReverse of that
     * label.
     */
    private fun resolveCode(select: Int): Int {
        val option = options[select]
        return AppointmentH5SubjectDef.parseReverse(option)
    }

    private fun buildPicker() {
        val layoutListener = CustomListener { view ->
            val pickerTitle = view.findViewById<TextView>(R.id.pickerTitle)
            val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
            val okBtn = view.findViewById<TextView>(R.id.okBtn)
            pickerTitle.text = "选择科目"
            cancelBtn.setOnClickListener {
                pickerView?.dismiss()
            }
            // returnData pushes the current selection to selectListener, then the dialog is
            // closed.
            okBtn.setOnClickListener {
                pickerView?.apply {
                    returnData()
                    dismiss()
                }
            }
        }

        pickerView = OptionsPickerBuilder(context, selectListener)
                .setLayoutRes(R.layout.dialog_picker_options, layoutListener)
                .setDecorView(parent)
                .setTextXOffset(0, 0, 0)
                .setDividerColor(ContextCompat.getColor(context, R.color.c03))
                .setCyclic(false, false, false)
                .setContentTextSize(17)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.r12))
                .setTextColorOut(ContextCompat.getColor(context, R.color.c09))
                .setLineSpacingMultiplier(2f)
                .setBgColor(ContextCompat.getColor(context, R.color.c04))
                .setCyclic(cyclic, cyclic, cyclic)
                .setSelectOptions(0, 16)
                .build<String>()
        pickerView?.let { it.setPicker(options) }

        // Forwards every dismissal, whether from OK or Cancel, to the registered callback.
        pickerView?.setOnDismissListener {
            subjetPickerDismissListener.invoke()
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        this.subjetPickerDismissListener = listener
    }

    /**
     * Builds the picker once; later calls show the same instance.
     */
    fun show() {
        if (pickerView == null) {
            buildPicker()
        }
        pickerView?.show()
    }

    /**
     * Clears the labels and refills them from list, keeping the same list instance that
     * selectListener and resolveCode read.
     */
    fun setOptions(list: List<String>) {
        options.clear()
        list.forEach {
            options.add(it)
        }
    }
}
