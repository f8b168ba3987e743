/*
 * Builds a progress dialog with an optional message and an optional close button, and shows it as
 * soon as it is constructed. The constructor stores the message, the cancel flag and the close
 * listener before show(), because show() triggers onCreate, which reads them to decide what is
 * visible.
 */
package com.bokecc.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bokecc.common.R;

/**
 * 自定义进度框
 */
public class CustomProgressDialog extends CustomDialog {
    private String message = null;
    private boolean cancelable = false;
    private View.OnClickListener closeListener = null;

    public CustomProgressDialog(Context context, String message, boolean canCancelable, View.OnClickListener closeListener) {
        super(context);
        this.message = message;
        this.cancelable = canCancelable;
        this.closeListener = closeListener;

        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setContentView(R.layout.cs_dialog_progress_layout);
        TextView tvMessage = (TextView) findViewById(R.id.dialog_progress_layout_tv_message);
        // An empty or null message hides the text view instead of leaving a blank line.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        ImageButton ibClose = (ImageButton) findViewById(R.id.dialog_progress_layout_ib_close);
        // The close button appears only when a listener is given and the dialog is cancelable.
        // Clicking it runs just that listener; the dialog does not dismiss itself here.
        if (closeListener != null && cancelable) {
            ibClose.setOnClickListener(closeListener);
        } else {
            ibClose.setVisibility(View.GONE);
        }

        //设置监听
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Consuming the back key means back never closes this dialog, even when cancelable
                // is true.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }
}
