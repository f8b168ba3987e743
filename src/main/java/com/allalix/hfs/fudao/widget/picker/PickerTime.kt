/*
 * Wraps a date/time wheel picker in a custom layout with a title, a cancel button and a confirm
 * button, shown inside decorView rather than as a dialog. Construction builds the whole picker
 * once, and show and dismiss only pass through. The chosen time reaches the listener only when
 * confirm is tapped.
 */
package com.allalix.hfs.fudao.widget.picker

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.allalix.afd.widget.R
import java.util.Calendar

/**
 * booleanArray goes to setType and chooses which time columns appear. selectDate is the initial
 * position, and startDate to endDate is the allowed range.
 */
class PickerTime(context: Context,
                 booleanArray: BooleanArray,
                 startDate: Calendar,
                 endDate: Calendar,
                 selectDate: Calendar,
                 title: String,
                 listener: OnTimeSelectListener,
                 decorView: ViewGroup) {

    private lateinit var pvCustomTime: TimePickerView

    init {
        // Outside taps are set not to cancel, so only the cancel and confirm buttons close the
        // picker.
        pvCustomTime = TimePickerBuilder(context, listener)
                .setDate(selectDate)
                .setRangDate(startDate, endDate)
                .setType(booleanArray)
                .setOutSideCancelable(false)
                .setLayoutRes(R.layout.dialog_picker_time,
                        CustomListener {
                            // The nullable casts skip any of these views that the layout lacks.
                            val pickerTitle = it?.findViewById(R.id.pickerTitle) as TextView?
                            val cancelTv = it?.findViewById(R.id.cancelBtn) as TextView?
                            val confirmTv = it?.findViewById(R.id.okBtn) as TextView?

                            pickerTitle?.text = title
                            cancelTv?.setOnClickListener { pvCustomTime.dismiss() }
                            confirmTv?.setOnClickListener {
                                // Sends the selected date to the listener, then closes. Cancel
                                // closes without sending anything.
                                pvCustomTime.returnData()
                                pvCustomTime.dismiss()
                            }
                        })
                .setDecorView(decorView)
                .isDialog(false)
                .setDividerColor(ContextCompat.getColor(context, R.color.c03))
                .setContentTextSize(14)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.r12))
                .setTextColorOut(ContextCompat.getColor(context, R.color.c09))
                .setLineSpacingMultiplier(2.0f)
                .setBgColor(0)
                .setCyclic(false)
                .build()
    }

    fun show() {
        pvCustomTime.show()
    }

    fun dismiss() {
        pvCustomTime.dismiss()
    }

}
