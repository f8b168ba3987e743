package com.allalix.yxdnaui

import android.app.Dialog
import android.content.Context
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.Window

/**
 * The builder of dialog { }: a title with a message, and up to two buttons (the first on the left).
 * A button's action gets the dialog and closes it itself.
 */
class DialogBuilder internal constructor(context: Context) {
    internal val view = CustomDialogView(context)
    private var buttons = 0

    fun message(title: CharSequence?, message: CharSequence?) {
        view.setDialogTitle(title)
        view.setContent(message)
    }

    fun button(text: CharSequence, action: (Dialog) -> Unit) {
        val target = if (buttons == 0) view.negativeButtonView else view.positiveButtonView
        buttons++
        target.text = text
        target.visibility = View.VISIBLE
        target.setOnClickListener { action(view.dialog) }
    }
}

/** A message dialog with the buttons init adds, not yet shown. */
fun Context.dialog(init: DialogBuilder.() -> Unit): Dialog = DialogBuilder(this).apply(init).view.dialog

/** A dialog of the layout; init sets up the inflated view with the dialog. Not yet shown. */
fun Context.dialog(layoutId: Int, init: View.(Dialog) -> Unit): Dialog {
    val dialog = Dialog(this)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    val content = LayoutInflater.from(this).inflate(layoutId, null)
    dialog.setContentView(content)
    content.init(dialog)
    return dialog
}

fun Fragment.dialog(layoutId: Int, init: View.(Dialog) -> Unit): Dialog = requireContext().dialog(layoutId, init)

fun Fragment.dialog(init: DialogBuilder.() -> Unit): Dialog = requireContext().dialog(init)
