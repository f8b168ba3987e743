package com.allalix.yxdnaui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.allalix.ui.R

/**
 * The view of a dialog the afd dialog builders make: a title, a content text or a content view of
 * the caller's, and up to two buttons. A button runs its action and, with autoDismiss, closes the
 * dialog.
 */
open class CustomDialogView(val context: Context) {

    val dialog: NewDialog = NewDialog(context).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    val rootView: View = LayoutInflater.from(context).inflate(R.layout.yx_alert_dialog, null)
    private val titleView: TextView = rootView.findViewById(R.id.yx_dialog_title)
    val contentTextView: TextView = rootView.findViewById(R.id.contentTv)
    private val contentContainer: FrameLayout = rootView.findViewById(R.id.yx_dialog_content)
    val positiveButtonView: Button = rootView.findViewById(R.id.yx_dialog_positive)
    val negativeButtonView: Button = rootView.findViewById(R.id.yx_dialog_negative)

    /** The caller's content view, once set. */
    var contentView: View? = null
        private set

    init {
        dialog.setContentView(rootView)
    }

    fun setDialogTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    fun setContent(content: CharSequence?) {
        contentTextView.text = content
        contentTextView.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

    fun setContentView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        contentContainer.removeAllViews()
        contentContainer.addView(view)
        contentContainer.visibility = View.VISIBLE
        contentView = view
    }

    fun setContentView(layoutId: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutId, contentContainer, false)
        setContentView(view)
        return view
    }

    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)

    fun setCancelable(cancelable: Boolean) {
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dialog.setOnDismissListener(listener)
    }

    private fun button(button: Button, text: CharSequence, autoDismiss: Boolean, action: (() -> Unit)?) {
        button.text = text
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            action?.invoke()
            if (autoDismiss) {
                dialog.dismissSafely()
            }
        }
    }

    private var addedButtons = 0

    /** Buttons in the order added: the first is the positive one, the second the negative one. */
    fun addButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog, View) -> Unit) {
        val button = if (addedButtons++ == 0) positiveButtonView else negativeButtonView
        button(button, text, autoDismiss) { action(dialog, button) }
    }

    fun positiveButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            button(positiveButtonView, text, autoDismiss, action)

    fun negativeButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            button(negativeButtonView, text, autoDismiss, action)

    fun confirmButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            positiveButton(text, autoDismiss, action)

    fun cancelButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            negativeButton(text, autoDismiss, action)

    /** The "yes" button (the resource list's delete prompt names only yesBtn/cancelBtn). */
    fun yesBtn(text: CharSequence = "确定", action: (() -> Unit)? = null) = positiveButton(text, true, action)

    fun cancelBtn(text: CharSequence = "取消", action: (() -> Unit)? = null) = negativeButton(text, true, action)

    fun positiveDismissButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            positiveButton(text, autoDismiss, action)

    fun setPositiveButton(text: CharSequence, action: (() -> Unit)? = null) = positiveButton(text, true, action)

    fun setNegativeButton(text: CharSequence, action: (() -> Unit)? = null) = negativeButton(text, true, action)

    fun setPositiveBtn(text: CharSequence = "确定", action: (() -> Unit)? = null) = positiveButton(text, true, action)

    /** The positive button; its action gets the dialog. */
    fun setPositiveButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog) -> Unit) =
            positiveButton(text, autoDismiss) { action(dialog) }

    /** The positive button; its action gets the dialog and the button. */
    fun setPositiveButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog, View) -> Unit) =
            positiveButton(text, autoDismiss) { action(dialog, positiveButtonView) }

    fun setNegativeButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog) -> Unit) =
            negativeButton(text, autoDismiss) { action(dialog) }

    fun setCancelButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog) -> Unit) =
            setNegativeButton(text, autoDismiss, action)

    /** The positive button under its other names. */
    fun setOkButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog) -> Unit) =
            setPositiveButton(text, autoDismiss, action)

    fun setConfirmButton(text: CharSequence, autoDismiss: Boolean, action: (Dialog) -> Unit) =
            setPositiveButton(text, autoDismiss, action)

    val okButton: Button
        get() = positiveButtonView

    /** Called with the dialog when it is cancelled (back key or a touch outside). */
    fun setOnCancelListener(listener: (Dialog) -> Unit) {
        dialog.setOnCancelListener { listener(dialog) }
    }

    /** The positive button with its usual text. */
    fun confirm(text: CharSequence = "确定", autoDismiss: Boolean = true, confirm: (() -> Unit)? = null) =
            positiveButton(text, autoDismiss, confirm)

    /** The negative button with its usual text. */
    fun cancel(text: CharSequence = "取消", autoDismiss: Boolean = true, cancel: (() -> Unit)? = null) =
            negativeButton(text, autoDismiss, cancel)

    fun show() {
        dialog.showSafely()
    }

    /** The dialog window's width in pixels (its height wraps the content). */
    fun setDialogWidth(width: Int) {
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener?) = setOnDismissListener(listener)
}

/** The view of a dialog1a: a title, a text and buttons. */
open class DialogView1a(context: Context) : CustomDialogView(context)

/** The view of a dialog1b. */
open class DialogView1b(context: Context) : CustomDialogView(context)

/** The view of a dialog2a. */
open class DialogView2a(context: Context) : CustomDialogView(context) {
    /** The positive button with its usual text. */
    fun setPositiveButton(action: (() -> Unit)?) = setPositiveBtn(action = action)
}
