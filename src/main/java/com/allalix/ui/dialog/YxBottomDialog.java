/*
 * A YxAlertDialog whose window is moved to the bottom of the screen and stretched to full width
 * after the base onCreate has built the content. Its Builder wraps a YxAlertDialog.Builder and
 * forwards a subset of its setters, holding only the window background itself. create copies that
 * background into the new dialog before any show, and the show is when onCreate reads it.
 */
package com.allalix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A YxAlertDialog that sits at the bottom of the screen across its width (for choosing from a
 * list).
 */
public class YxBottomDialog extends YxAlertDialog {
    /** The window's background set by the builder; 0 keeps the theme's. */
    private int backgroundRes;

    protected YxBottomDialog(YxAlertDialog.Builder builder) {
        super(builder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window changes come after super.onCreate, once the content is in place. getWindow
        // can return null for a dialog that has no window, and then all of this is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // getAttributes gives the window's params; the new width takes effect only when
            // setAttributes hands them back.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            if (backgroundRes != 0) {
                window.setBackgroundDrawableResource(backgroundRes);
            }
        }
    }

    public static class Builder {
        /**
         * Holds every setting except the background, so the dialog's constructor reads the cancel
         * behaviour from it just as YxAlertDialog does.
         */
        private final YxAlertDialog.Builder builder;
        private int backgroundRes;

        public Builder(Context context) {
            builder = new YxAlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /**
         * setContentView and setView both set the wrapped builder's single view, so the later call
         * replaces the earlier one.
         */
        public Builder setContentView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /** The dialog window's background drawable. */
        public Builder setBackgroundResource(int resId) {
            backgroundRes = resId;
            return this;
        }

        /**
         * backgroundRes is assigned after the constructor but before onCreate can read it, because
         * onCreate runs only when the dialog is created or shown.
         */
        public YxBottomDialog create() {
            YxBottomDialog dialog = new YxBottomDialog(builder);
            dialog.backgroundRes = backgroundRes;
            return dialog;
        }

        public YxBottomDialog build() {
            return create();
        }
    }
}
