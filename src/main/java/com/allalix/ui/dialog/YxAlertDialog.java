/*
 * A Dialog that keeps its Builder and reads it in two stages. The constructor applies the cancel
 * behaviour and the cancel and dismiss listeners. onCreate runs on the first show or create; it
 * inflates yx_alert_dialog and fills the title, message, content view and buttons from whatever
 * the builder holds at that moment. Builder setters only store values, and create, build and show
 * each make a new dialog over the same builder object. A button click passes the dialog and the
 * DialogInterface button constant to the builder's listener, then autoDismiss and the listener's
 * type decide whether to dismiss.
 */
package com.allalix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.ui.R;

/**
 * The app's alert dialog: title, message or a content view, and up to two buttons. A button
 * runs its listener and then closes the dialog; a YxAlertDialogOnClickListener closes it itself.
 */
public class YxAlertDialog extends Dialog {

    /**
     * A button listener that decides itself when the dialog closes.
     */
    public abstract static class YxAlertDialogOnClickListener implements DialogInterface.OnClickListener {
    }

    /**
     * Shared by every dialog created from the same builder. Setter calls made after create but
     * before the first show still change the text, view and buttons of that dialog.
     */
    private final Builder builder;
    /**
     * Null until onCreate runs; getButton relies on that to build the views early.
     */
    private Button positiveButton;
    private Button negativeButton;

    protected YxAlertDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // A window feature must be requested before any content is set, so this is done in the
        // constructor rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        // canceledOnTouchOutside stays null unless it is set, and then follows cancelable. So
        // setCancelable(false) on its own also keeps the dialog open on outside touches.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside != null ? builder.canceledOnTouchOutside : builder.cancelable);
        if (builder.onCancelListener != null) {
            setOnCancelListener(builder.onCancelListener);
        }
        if (builder.onDismissListener != null) {
            setOnDismissListener(builder.onDismissListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_alert_dialog);
        showText((TextView) findViewById(R.id.yx_dialog_title), builder.title);
        showText((TextView) findViewById(R.id.contentTv), builder.message);
        if (builder.view != null) {
            FrameLayout content = findViewById(R.id.yx_dialog_content);
            // A View can have only one parent, and addView throws if it already has one. That
            // happens when the same builder creates a second dialog while the view is still inside
            // the first dialog's frame, so the view is detached first.
            if (builder.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.view.getParent()).removeView(builder.view);
            }
            content.addView(builder.view);
            content.setVisibility(View.VISIBLE);
        }
        // The button fields are filled even when a button is not used, so getButton never returns
        // null for either constant.
        positiveButton = setUpButton(R.id.yx_dialog_positive, builder.positiveText,
                builder.positiveListener, DialogInterface.BUTTON_POSITIVE);
        negativeButton = setUpButton(R.id.yx_dialog_negative, builder.negativeText,
                builder.negativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    private static void showText(TextView view, CharSequence text) {
        // Null and empty text are both skipped. The view keeps its layout state rather than being
        // given an empty string.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private Button setUpButton(int id, CharSequence text, final DialogInterface.OnClickListener listener,
                               final int which) {
        Button button = findViewById(id);
        // Null text means the button was never asked for: it keeps its layout visibility and gets
        // no click listener. An empty string still shows the button.
        if (text == null) {
            return button;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(YxAlertDialog.this, which);
            }
            // && binds tighter than ||. Traced: with no listener, the dialog is dismissed. A plain
            // listener with autoDismiss true runs, then the dialog is dismissed. With autoDismiss
            // false, the listener runs and the dialog stays open. A YxAlertDialogOnClickListener
            // runs and the dialog stays open in either case.
            if (listener == null || builder.autoDismiss && !(listener instanceof YxAlertDialogOnClickListener)) {
                dismiss();
            }
        });
        return button;
    }

    /**
     * The button for DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; callers also name them
     * by index, 0 the positive and 1 the negative button (hidden before show, e.g. when only the
     * positive button or none is wanted). The views are built on first use, before show.
     */
    public Button getButton(int which) {
        // Both fields are null only before onCreate. Dialog.create runs onCreate without showing
        // the dialog, so the returned button is already set up and can be changed before show.
        if (positiveButton == null && negativeButton == null) {
            create();
        }
        // BUTTON_POSITIVE and BUTTON_NEGATIVE are -1 and -2, so the indexes 0 and 1 cannot clash
        // with them; any other value returns null.
        return which == DialogInterface.BUTTON_POSITIVE || which == 0 ? positiveButton
                : which == DialogInterface.BUTTON_NEGATIVE || which == 1 ? negativeButton : null;
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence message;
        View view;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        /**
         * Defaults: cancelable and autoDismiss are on, and touch-outside is unset (null), so it
         * mirrors cancelable.
         */
        boolean cancelable = true;
        boolean autoDismiss = true;
        Boolean canceledOnTouchOutside;
        DialogInterface.OnCancelListener onCancelListener;
        DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // Resource ids are turned into text at once, with the builder's context.
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** The dialog's own content, as setView. */
        public Builder setContentView(View view) {
            return setView(view);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        /**
         * setPositiveButtonRes, setButton and setConfirmButton are the int setPositiveButton under
         * other names. They all write the same positive fields, so the last call wins.
         */
        public Builder setPositiveButtonRes(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        /** The one button of a notice. */
        public Builder setButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        public Builder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /**
         * false keeps the dialog open after a button with a listener is pressed; the listener closes it.
         */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside closes the dialog; unset, it follows setCancelable. */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog. The builder is not reset, so it can go on making more.
         */
        public YxAlertDialog create() {
            return new YxAlertDialog(this);
        }

        public YxAlertDialog build() {
            return create();
        }

        /**
         * Creates the dialog and shows it in one step; the dialog is returned so it can be
         * dismissed later.
         */
        public YxAlertDialog show() {
            YxAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /** The builder by its other name. */
    public static class AlertDialogBuilder extends Builder {
        public AlertDialogBuilder(Context context) {
            super(context);
        }
    }
}
