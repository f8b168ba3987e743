/*
 * Shows a wheel picker of grade labels inside the given parent and reports the chosen label with
 * its numeric code. The label list is filled at construction from AppointmentH5GradeDef codes and
 * can be replaced with setOptions. show() builds the OptionsPickerView on its first call and
 * reuses it afterwards. The custom OK button sends the current wheel position to selectListener,
 * which reads that label from options and turns it back into a code before calling listener.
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
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AppointmentH5GradeDef

/**
 * listener receives the selected label and the code that parseReverse gives for that label.
 */
class GradePicker(val context: Context,
                val cyclic: Boolean,
                val parent: ViewGroup,
                private val listener: (String, Int) -> Unit) {
    /**
     * Stays null until the first show(), so the dialog is only built when it is first opened.
     */
    private var pickerView: OptionsPickerView<String>? = null
    private val options = mutableListOf<String>()
    /**
     * Defaults to an empty lambda, so a dismissal does nothing until setOnDismissListener is
     * called.
     */
    private var gradePickerDismissListener: () -> Unit = {}

    /**
     * options1 is the position on the single wheel in use; options2, option3 and v are ignored.
     */
    private val selectListener = OnOptionsSelectListener { options1, options2, option3, v ->
        val value = options[options1]
        listener.invoke(value, resolveCode(options1))
    }

    init {
        loadGradeOptions()
    }

    private fun loadGradeOptions() {
        // The order of these adds sets the wheel order, so the position given to selectListener
        // indexes straight into this list.
        AppointmentH5GradeDef.parseMsg(10).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(20).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(30).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(50).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(61).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(62).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(71).run { options.add(this) }
        AppointmentH5GradeDef.parseMsg(72).run { options.add(this) }
    }

    /**
     * For select = 2 this reads the label added from code 30 and returns whatever parseReverse
     * maps that label to.
     */
    private fun resolveCode(select: Int): Int {
        val option = options[select]
        return AppointmentH5GradeDef.parseReverse(option)
    }

    private fun buildPicker() {
        val layoutListener = CustomListener { view ->
            val pickerTitle = view.findViewById<TextView>(R.id.pickerTitle)
            val cancelBtn = view.findViewById<TextView>(R.id.cancelBtn)
            val okBtn = view.findViewById<TextView>(R.id.okBtn)
            pickerTitle.text = "选择年级"
            cancelBtn.setOnClickListener {
                pickerView?.dismiss()
            }
            // returnData reports the current position to selectListener before the dialog closes;
            // the cancel button only dismisses, so it reports no selection.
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
        // The picker is handed this class's options list when it is built.
        pickerView?.let { it.setPicker(options) }

        pickerView?.setOnDismissListener {
            gradePickerDismissListener.invoke()
        }
    }

    fun setOnDismissListener(listener: () -> Unit) {
        this.gradePickerDismissListener = listener
    }

    fun show() {
        if (pickerView == null) {
            buildPicker()
        }
        pickerView?.show()
    }

    /**
     * Replaces the labels in place; resolveCode still converts each selected label through
     * parseReverse.
     */
    fun setOptions(list: List<String>) {
        options.clear()
        list.forEach {
            options.add(it)
        }
    }
}
