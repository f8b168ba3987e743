/*
 * Builds its whole layout in the constructor: a vertical, centred box with a rounded, translucent
 * dark background that holds a ProgressBar and a white message. The window background is made
 * transparent, so only the box shows. Touches outside do not close it. closeDialog and
 * dismissDialog close it only while it is showing, and setMessage updates the text in place.
 */
package com.allalix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box in the middle of the screen with a spinner and a message, for waits.
 */
public class YxToastDialog extends Dialog {

    private final TextView messageView;

    public YxToastDialog(Context context, CharSequence message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Sizes are in dp scaled by density: at density 2.0 the padding is 32 px and the corner
        // radius is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /** Closes it if it is showing. */
    public void closeDialog() {
        // The isShowing check makes a repeated call, or a call on a dialog that was never shown,
        // do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissDialog() {
        closeDialog();
    }
}
