/*
 * Shows a title, a scrollable message and either one or two buttons, each of which calls back to a
 * CustomClickListener and then closes the dialog. Every constructor sets its flags and then calls
 * show(), so onCreate has already looked up the views by the time the constructor returns. Callers
 * then fill in text with setTitle or setContent and reveal a button row with showSingleButton or
 * showDoubleButton. The back key is swallowed, so the user closes the dialog with a button or,
 * when enabled, with a touch outside it.
 */
package com.bokecc.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.common.R;

/**
 * 自定义对话框(确认，取消)
 */
public class CustomTextViewDialog extends CustomDialog {
    private TextView titleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;

    private Button singleButton;
    private LinearLayout doubleButtonLayout;
    private LinearLayout singleButtonLayout;
    /**
     * Read only in onCreate, so it must be set before show(), as all three constructors do. true
     * selects super.b and false selects super.d.
     */
    private boolean fullScreen = false;
    /**
     * The default of false keeps the dialog open when the user taps outside it.
     */
    private boolean cancelOnTouchOutside = false;

    public CustomTextViewDialog(Context context) {
        super(context);
        show();
    }

    /**
     * Overloads Dialog.setTitle rather than overriding it: a String argument picks this method and
     * writes into the layout's title view, not the window title. The null check matters only if
     * this is called before onCreate has run.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public CustomTextViewDialog(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
        show();
    }

    public CustomTextViewDialog(Context context, boolean fullScreen, boolean cancelOnTouchOutside) {
        super(context);
        this.fullScreen = fullScreen;
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.cs_dialog_textview_layout);
        titleView = (TextView) findViewById(R.id.dialog_tv_title);
        contentView = (TextView) findViewById(R.id.dialog_tv_content);
        // Lets long content scroll inside the view instead of growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        doubleButtonLayout = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll_double);
        leftButton = (Button) findViewById(R.id.dialog_tv_layout_btn_left);
        rightButton = (Button) findViewById(R.id.dialog_tv_layout_btn_right);

        singleButtonLayout = (LinearLayout) findViewById(R.id.dialog_tv_layout_btn_ll);
        singleButton = (Button) findViewById(R.id.dialog_tv_layout_btn);

        setCanceledOnTouchOutside(cancelOnTouchOutside);
        if(fullScreen) {
            super.b(savedInstanceState);
        } else {
            super.d(savedInstanceState);
        }

        //设置监听
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true for back consumes the key, so back never cancels this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
    }

    public void setContent(final String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setContent(int resId) {
        if (contentView != null) {
            contentView.setText(resId);
        }
    }

    /**
     * Unlike the setters, this has no null check: the views come from onCreate, which the
     * constructor already ran through show(). The listener is called without a check, so it must
     * not be null; after onConfirm the dialog dismisses.
     */
    public void showSingleButton(String content, final CustomClickListener listener) {
        singleButton.setText(content);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dismiss();
            }
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the String version, but the label is a string resource id.
     */
    public void showSingleButton(int resId, final CustomClickListener listener) {
        singleButton.setText(resId);
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dismiss();
            }
        });
        singleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Left maps to onLeftClick and right maps to onRightClick; each runs its callback and then
     * dismisses. Both buttons share one listener, which must be non-null.
     */
    public void showDoubleButton(String left, String right, final CustomClickListener listener) {
        leftButton.setText(left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
                dismiss();
            }
        });

        rightButton.setText(right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
                dismiss();
            }
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resource-id variant of the method above, with the same callback and dismiss order.
     */
    public void showDoubleButton(int left, int right, final CustomClickListener listener) {
        leftButton.setText(left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
                dismiss();
            }
        });

        rightButton.setText(right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
                dismiss();
            }
        });
        doubleButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * onConfirm is called only from the single-button row, and the other two only from the double
     * row, so an implementation can leave the unused ones empty.
     */
    public interface CustomClickListener {
        void onConfirm();

        void onRightClick();

        void onLeftClick();
    }
}
