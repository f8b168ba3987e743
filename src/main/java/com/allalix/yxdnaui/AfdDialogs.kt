package com.allalix.yxdnaui

import android.app.Activity
import android.app.Dialog
import android.content.Context

/**
 * Builders of the afd dialogs: each makes the view, lets init fill it in, and returns the dialog
 * (not yet shown).
 */
fun afdDialog(context: Context, init: CustomDialogView.() -> Unit): NewDialog =
        CustomDialogView(context).apply(init).dialog

fun customDialog(context: Context, init: CustomDialogView.() -> Unit): NewDialog = afdDialog(context, init)

fun afdCustomDialog(context: Context, init: CustomDialogView.() -> Unit): NewDialog = afdDialog(context, init)

fun buildCustomDialog(context: Context, init: CustomDialogView.() -> Unit): NewDialog = afdDialog(context, init)

fun createCustomDialog(context: Context, init: CustomDialogView.() -> Unit): NewDialog = afdDialog(context, init)

fun dialog1a(context: Context, init: DialogView1a.() -> Unit): NewDialog = DialogView1a(context).apply(init).dialog

fun afdDialog1a(context: Context, init: DialogView1a.() -> Unit): NewDialog = dialog1a(context, init)

fun dialog1b(context: Context, init: DialogView1b.() -> Unit): NewDialog = DialogView1b(context).apply(init).dialog

fun afdDialog1b(context: Context, init: DialogView1b.() -> Unit): NewDialog = dialog1b(context, init)

fun createDialog(context: Context, init: DialogView1b.() -> Unit): NewDialog = dialog1b(context, init)

/** The same dialog, made from the context of the view it is asked from. */
fun android.view.View.createDialog(init: DialogView1b.() -> Unit): NewDialog = dialog1b(context, init)

fun buildDialog(context: Context, init: DialogView2a.() -> Unit): NewDialog = DialogView2a(context).apply(init).dialog

fun Context.newDialog1b(init: DialogView1b.() -> Unit): NewDialog = dialog1b(this, init)

fun android.support.v4.app.Fragment.newDialog1b(init: DialogView1b.() -> Unit): NewDialog =
        dialog1b(requireContext(), init)

private fun Dialog.ownerGone(): Boolean {
    val owner = context as? Activity ?: (context as? android.content.ContextWrapper)?.baseContext as? Activity
    return owner != null && (owner.isFinishing || owner.isDestroyed)
}

/** Shows the dialog unless its activity is finishing. */
fun Dialog.showSafely() {
    if (!isShowing && !ownerGone()) {
        show()
    }
}

fun Dialog.safeShow() = showSafely()

fun Dialog.showDialog() = showSafely()

/** Closes the dialog if it is showing and its window still exists. */
fun Dialog.dismissSafely() {
    if (isShowing) {
        try {
            dismiss()
        } catch (e: IllegalArgumentException) {
            // the window is already gone with its activity
        }
    }
}

fun Dialog.safeDismiss() = dismissSafely()

fun Dialog.dismissDialog() = dismissSafely()

fun createDialog1a(context: Context, init: DialogView1a.() -> Unit): NewDialog = dialog1a(context, init)

fun createDialog1b(context: Context, init: DialogView1b.() -> Unit): NewDialog = dialog1b(context, init)

fun createDialog2a(context: Context, init: DialogView2a.() -> Unit): NewDialog = buildDialog(context, init)

fun buildDialog1a(context: Context, init: DialogView1a.() -> Unit): NewDialog = dialog1a(context, init)

fun Context.afdDialog2a(init: DialogView2a.() -> Unit): NewDialog = buildDialog(this, init)

fun Context.afdDialog2b(init: DialogView2a.() -> Unit): NewDialog = buildDialog(this, init)

/** The afd dialog [showAfd] fills in: a content text and a positive and a negative button. */
class AfdDialogView(context: Context) {
    val view = CustomDialogView(context)

    var content: CharSequence? = null
        set(value) {
            field = value
            view.setContent(value)
        }

    fun positiveButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            view.positiveButton(text, autoDismiss, action)

    fun negativeButton(text: CharSequence, autoDismiss: Boolean = true, action: (() -> Unit)? = null) =
            view.negativeButton(text, autoDismiss, action)
}

/** Builds the afd dialog on this context (not yet shown). */
fun Context.showAfd(init: AfdDialogView.() -> Unit): NewDialog = AfdDialogView(this).apply(init).view.dialog

/** The dialog the resource list builds from a Context (`activity?.yxdialog { ... }`): [afdDialog]. */
fun Context.yxdialog(init: CustomDialogView.() -> Unit): NewDialog = afdDialog(this, init)

/** A dialog2a over this context: init fills in its view (the content and the buttons). */
fun Context.dialog2a(init: DialogView2a.() -> Unit): NewDialog = buildDialog(this, init)

/** Builds the afd dialog on this activity with the caller's content (init) and shows it. */
fun Activity.showCustomDialog(init: CustomDialogView.() -> Unit): CustomDialogView =
        CustomDialogView(this).apply(init).apply { show() }
