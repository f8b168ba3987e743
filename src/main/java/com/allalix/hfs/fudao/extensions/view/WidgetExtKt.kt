/*
 * Extensions for text views, edit texts, image views and popups: property-style text color, size
 * and image access, text-change and Enter-key callbacks, and a guarded popup dismiss. Reading
 * txtColor or src throws IllegalStateException, because both are write-only. txtSize reads and
 * writes in pixels, so a value read back can be assigned unchanged.
 */
package com.allalix.hfs.fudao.extensions.view

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

/// text colors
/**
 * [TextView.setTextColor]
 */
var TextView.txtColors: ColorStateList
    get() = textColors
    set(value) = setTextColor(value)
/**
 * [TextView.setTextColor]
 */
var TextView.txtColor: Int
    get() = throw IllegalStateException("No Getter")
    set(value) = setTextColor(value)

/**
 * [TextView.setTextSize]
 */
var TextView.txtSize: Float
    get() = textSize
    set(value) = setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

/**
 * Null text yields an empty string, not the word null.
 */
val TextView.txtOrEmpty: String
    get() = this.text?.toString().orEmpty()

fun TextView.clearTxt() = setText("")

/**
 * Each call adds another watcher and earlier ones stay attached, so repeated calls stack
 * callbacks.
 */
fun TextView.txtChanged(
        beforeChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        afterChanged: (Editable?) -> Unit = {},
        onChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> }) {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) = afterChanged(p0)
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = beforeChanged(p0, p1, p2, p3)
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = onChanged(p0, p1, p2, p3)
    }
    addTextChangedListener(watcher)
}

fun TextView.txtChanged(onChanged: (CharSequence?) -> Unit) {
    // Forwards only the changed text, while the before and after callbacks keep their no-op
    // defaults.
    txtChanged(onChanged = { p0: CharSequence?, _: Int, _: Int, _: Int -> onChanged(p0) })
}

/**
 * Replaces any key listener set earlier. Only the ACTION_DOWN of Enter is consumed. The matching
 * ACTION_UP and all other keys return false and go on to default handling.
 */
fun EditText.setOnKeyEnterClickListener(onKeyEnterClickListener: () -> Unit) {
    setOnKeyListener { _, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            onKeyEnterClickListener()
            true
        } else {
            false
        }
    }
}
/// end text colors


/// image

var ImageView.src: Drawable?
    get() = throw IllegalStateException("No Getter")
    set(value) = setImageDrawable(value)

/// end image

/// other
fun PopupWindow.dismissIfNeed() {
    // Skips dismiss when the popup is not showing.
    if (isShowing) {
        dismiss()
    }
}

/// end other
