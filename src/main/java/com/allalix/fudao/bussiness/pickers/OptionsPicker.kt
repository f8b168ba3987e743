/*
 * Fills one wheel with the subclass's labels, building the bigkoo view on the first show and
 * reusing it afterwards. OK makes the picker report the wheel position to the select listener,
 * which maps it back to its row and passes label and code on. Cancel only dismisses. Every
 * dismissal runs the current dismiss listener.
 */
package com.allalix.fudao.bussiness.pickers

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.allalix.fudao.lesson.R

/**
 * A one-wheel filter picker of the tutoring tabs: each row is a label and the code handed to the
 * listener (null for "all"). Shown over [parent], built on the first [show].
 */
abstract class OptionsPicker(val context: Context,
                             private val parent: ViewGroup,
                             private val title: String,
                             private val listener: (String, String?) -> Unit) {
    /**
     * Null until the first show. The button handlers read it at click time, after build has
     * assigned it.
     */
    private var pickerView: OptionsPickerView<String>? = null
    /**
     * Called through the picker's dismiss hook, so a listener set after building still applies.
     */
    private var dismissListener: () -> Unit = {}

    protected abstract val options: List<Pair<String, String?>>

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun show() {
        val picker = pickerView ?: build().also { pickerView = it }
        picker.show()
    }

    private fun build(): OptionsPickerView<String> {
        // Read once and kept, so wheel labels and the rows looked up on select stay the same list
        // even where options is recomputed on each read, as in TimePicker.
        val rows = options
        val layoutListener = CustomListener { view ->
            view.findViewById<TextView>(R.id.pickerTitle).text = title
            view.findViewById<TextView>(R.id.cancelBtn).setOnClickListener { pickerView?.dismiss() }
            view.findViewById<TextView>(R.id.okBtn).setOnClickListener {
                pickerView?.apply {
                    // returnData hands the current wheel position to the select listener before
                    // the dialog closes.
                    returnData()
                    dismiss()
                }
            }
        }
        // options1 is the first wheel's index; the other wheels are unused.
        val picker = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, _, _, _ ->
            val row = rows[options1]
            listener(row.first, row.second)
        }).setLayoutRes(R.layout.dialog_picker_options, layoutListener)
                .setDecorView(parent)
                .setCyclic(false, false, false)
                .build<String>()
        // The wheel holds only labels; each code stays in rows at the same index.
        picker.setPicker(rows.map { it.first })
        picker.setOnDismissListener { dismissListener() }
        return picker
    }
}
