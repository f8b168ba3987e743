/*
 * Builds YxAlertDialog and YxBottomDialog builders, plus a few ready dialogs, for the screens.
 * Most public builders are overloads that pass into messageBuilder; a string resource is first
 * turned into text with context.getText, and apart from their names the overloads do the same
 * thing. The show, showMessage and showInfoDialog methods go through showNotice, which creates the
 * dialog and shows it at once. Every other method returns something the caller must still create
 * or show. createChoiceDialog connects its buttons to a dialog that is made later, through a
 * one-slot array that an overridden create fills.
 */
package com.allalix.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.EditText;

/**
 * Ready-made YxAlertDialogs: message dialogs (message, optional title; the callers add the
 * buttons), notices shown at once with one button, and an input dialog. The builders go by the
 * several names the screens use.
 */
public final class DialogUtil {

    /**
     * Only static helpers are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private DialogUtil() {
    }

    /**
     * Two choices, one button each: a tap closes the dialog and runs that choice. The caller adds
     * the other buttons and creates the dialog.
     */
    public static YxAlertDialog.Builder createChoiceDialog(Context context, CharSequence first, CharSequence second,
                                                           View.OnClickListener onFirst, View.OnClickListener onSecond) {
        // A one-slot array is used because the click lambdas need a final variable, but the dialog
        // exists only after the caller calls create (or show or build, which both go through it).
        // Until then dialog[0] is null and a tap only runs the action.
        final YxAlertDialog[] dialog = new YxAlertDialog[1];
        LinearLayout choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        // The two arrays are paired by index: button i gets texts[i] and actions[i], so the first
        // choice sits above the second in the vertical layout.
        CharSequence[] texts = {first, second};
        View.OnClickListener[] actions = {onFirst, onSecond};
        for (int i = 0; i < 2; i++) {
            final View.OnClickListener action = actions[i];
            Button button = new Button(context);
            button.setText(texts[i]);
            // The dialog is closed before the action runs, so an action that opens another dialog
            // does so after this one has gone.
            button.setOnClickListener(v -> {
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
                action.onClick(v);
            });
            choices.addView(button);
        }
        // An anonymous Builder subclass whose create stores the new dialog in dialog[0].
        // YxAlertDialog.Builder's show and build both call create, so they fill the slot too. Each
        // create replaces the slot, so the buttons close only the most recent dialog.
        return new YxAlertDialog.Builder(context) {
            @Override
            public YxAlertDialog create() {
                dialog[0] = super.create();
                return dialog[0];
            }
        }.setContentView(choices);
    }

    /** A builder with the message and the title (null for none). */
    private static YxAlertDialog.Builder messageBuilder(Context context, CharSequence message, CharSequence title) {
        // Title and message are stored as given. YxAlertDialog sets each one only when it is
        // non-empty, so null or an empty string leaves that view as the layout has it.
        return new YxAlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    /**
     * context.getText keeps any styling in the resource string and throws
     * Resources.NotFoundException for an unknown id.
     */
    private static CharSequence text(Context context, int resId) {
        return context.getText(resId);
    }

    /**
     * The createBuilder, createMessageDialog, createDialogBuilder, buildMessageDialog,
     * createDialog, buildDialog, createAlertDialogBuilder, createAlertBuilder and buildAlert
     * families can be swapped for each other. Each has the same four overloads, and each returns a
     * fresh builder from messageBuilder with no buttons.
     */
    public static YxAlertDialog.Builder createBuilder(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    /**
     * The int overloads resolve the message now, with the given context, so the text is fixed when
     * the builder is made, not when the dialog is shown.
     */
    public static YxAlertDialog.Builder createBuilder(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    /**
     * Passing a null title here gives the same result as the overload without a title.
     */
    public static YxAlertDialog.Builder createBuilder(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createBuilder(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder createMessageDialog(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder createMessageDialog(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder createMessageDialog(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createMessageDialog(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder createDialogBuilder(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder createDialogBuilder(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder createDialogBuilder(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createDialogBuilder(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder buildMessageDialog(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder buildMessageDialog(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder buildMessageDialog(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder buildMessageDialog(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder createDialog(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder createDialog(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder createDialog(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createDialog(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder buildDialog(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder buildDialog(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder buildDialog(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder buildDialog(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder createAlertDialogBuilder(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder createAlertDialogBuilder(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder createAlertDialogBuilder(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createAlertDialogBuilder(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    public static YxAlertDialog.Builder createAlertBuilder(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder createAlertBuilder(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder createAlertBuilder(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder createAlertBuilder(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    /**
     * Like the other aliases, this adds no buttons. A dialog created from it can then be closed
     * only by cancelling, with the back key or a touch outside; both are on by default, since
     * touch-outside follows setCancelable.
     */
    public static YxAlertDialog.Builder buildAlert(Context context, CharSequence message) {
        return messageBuilder(context, message, null);
    }

    public static YxAlertDialog.Builder buildAlert(Context context, int messageId) {
        return messageBuilder(context, text(context, messageId), null);
    }

    public static YxAlertDialog.Builder buildAlert(Context context, CharSequence message, CharSequence title) {
        return messageBuilder(context, message, title);
    }

    public static YxAlertDialog.Builder buildAlert(Context context, int messageId, CharSequence title) {
        return messageBuilder(context, text(context, messageId), title);
    }

    /** Shows the message at once with one button that closes it. */
    public static YxAlertDialog showInfoDialog(Context context, CharSequence message) {
        // The returned dialog is already on screen; the caller keeps it only to close it early or
        // to attach listeners.
        return showNotice(context, message);
    }

    /** Shows the message at once with one button that closes it. */
    public static YxAlertDialog showMessage(Context context, CharSequence message) {
        return showNotice(context, message);
    }

    /** Shows the message at once with one button that closes it. */
    public static YxAlertDialog show(Context context, CharSequence message) {
        return showNotice(context, message);
    }

    /** A bottom dialog listing the adapter's rows. */
    public static YxBottomDialog.Builder createBottomDialogBuilder(Context context, RecyclerView.Adapter<?> adapter) {
        // The RecyclerView is built here around the given adapter. A LinearLayoutManager with no
        // orientation given lists the rows vertically.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Only the list is set; title, buttons and background are left to the caller.
        // YxBottomDialog.Builder has no show, so the caller must create the dialog and show it.
        return new YxBottomDialog.Builder(context).setContentView(list);
    }

    /** A wait box with the message, not yet shown. */
    public static YxToastDialog createToastDialog(Context context, CharSequence message) {
        // The caller shows it and closes it with closeDialog when the wait is over; setMessage can
        // change the text in the meantime.
        return new YxToastDialog(context, message);
    }

    private static YxAlertDialog showNotice(Context context, CharSequence message) {
        // The OK button has no listener, and in YxAlertDialog a button without a listener always
        // dismisses the dialog, so it simply closes the notice.
        YxAlertDialog dialog = messageBuilder(context, message, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The dialog is shown before this returns, so the context must be one a dialog can be
        // shown in, such as an Activity.
        dialog.show();
        return dialog;
    }

    /**
     * A dialog with the title over a one-line number field that reports its edits to the watcher.
     */
    public static YxAlertDialog.Builder createInputDialog(Context context, CharSequence title, TextWatcher watcher) {
        // The field is not handed back, so the watcher is how the caller learns what was typed.
        EditText input = new EditText(context);
        input.setSingleLine();
        // TYPE_CLASS_NUMBER with no signed or decimal flag asks for a numeric keyboard and takes
        // digits only.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A null watcher is skipped, which leaves the field with no listener.
        if (watcher != null) {
            input.addTextChangedListener(watcher);
        }
        // setView puts the field in the dialog's content frame under the title. No buttons are
        // added, so the caller supplies them.
        return new YxAlertDialog.Builder(context).setTitle(title).setView(input);
    }
}
