/*
 * Wraps a one-, two- or three-level options wheel picker in a custom layout with a title, a cancel
 * button and a confirm button. The shorter constructors fill the missing levels with null and
 * delegate to the full constructor. The full constructor builds the picker into decorView and
 * loads the item lists, and show and dismiss then pass straight through. The selection reaches the
 * caller's listener only when confirm is tapped.
 */
package com.allalix.hfs.fudao.widget.picker

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.allalix.afd.widget.R

class PickerOptions {

    /**
     * Assigned in the constructor. The button listeners read it only when tapped, so it is set by
     * then.
     */
    private lateinit var pvCustomOptions: OptionsPickerView<Any>

    constructor(context: Context,
                title: String,
                listener: OnOptionsSelectListener,
                options1Items: List<Any>,
                decorView: ViewGroup) : this(context, title, listener, options1Items, null, decorView)

    constructor(context: Context,
                title: String,
                listener: OnOptionsSelectListener,
                options1Items: List<Any>,
                options2Items: List<List<Any>>?,
                decorView: ViewGroup) : this(context, title, listener, options1Items, options2Items, null, decorView)

    constructor(context: Context,
                title: String,
                listener: OnOptionsSelectListener,
                options1Items: List<Any>,
                options2Items: List<List<Any>>?,
                options3Items: List<List<List<Any>>>?,
                decorView: ViewGroup) {
        pvCustomOptions = OptionsPickerBuilder(context, listener)
                .setLayoutRes(R.layout.dialog_picker_options, CustomListener {
                    // The casts are nullable, so if the layout lacks one of these ids, that view
                    // is skipped instead of causing a failure.
                    val pickerTitle = it?.findViewById(R.id.pickerTitle) as TextView?
                    val cancelTv = it?.findViewById(R.id.cancelBtn) as TextView?
                    val confirmTv = it?.findViewById(R.id.okBtn) as TextView?

                    pickerTitle?.text = title
                    cancelTv?.setOnClickListener { pvCustomOptions.dismiss() }
                    confirmTv?.setOnClickListener {
                        // Reports the current wheel selection to the listener before closing.
                        // Cancel closes without reporting anything.
                        pvCustomOptions.returnData()
                        pvCustomOptions.dismiss()
                    }
                })
                .setDecorView(decorView)
                .setDividerColor(ContextCompat.getColor(context, R.color.c30))
                .setCyclic(false, false, false)
                .setContentTextSize(14)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.c12))
                .setTextColorOut(ContextCompat.getColor(context, R.color.c26))
                .setLineSpacingMultiplier(2.0f)
                .setBgColor(0)
                .setCyclic(false, false, false)
                .build()
        // Levels passed as null are left unset, which is how the shorter constructors produce one-
        // or two-level pickers from this same call.
        pvCustomOptions.setPicker(options1Items, options2Items, options3Items)
    }

    fun show() {
        pvCustomOptions.show()
    }

    fun dismiss() {
        pvCustomOptions.dismiss()
    }

}
