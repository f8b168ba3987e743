/*
 * A full-screen, focusable exit-confirmation popup. Cancel dismisses it. Confirm only calls the
 * registered listener and leaves dismissing to that listener. show2 ignores calls while the popup
 * is already showing.
 */
package com.allalix.live.gensee.cclive;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.allalix.live.gensee.R;

public class ExitPopupWindow {

    private PopupWindow popupWindow;

    protected Context context;

    private View contentView;

    private ConfirmExitRoomListener confirmListener;

    public ExitPopupWindow(Context context) {
        this(context, 0, 0);
    }

    public ExitPopupWindow(Context context, int width, int height) {
        this.context = context;
        initViews(width, height);
    }

    public interface ConfirmExitRoomListener {
        void onConfirmExit();
    }

    private void initViews(int width, int height) {
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_window_exit, null);
        // Always sized MATCH_PARENT in both directions.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.cancel_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.confirm_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup stays open after confirm; the listener must dismiss it if needed.
                if (null != confirmListener) {
                    confirmListener.onConfirmExit();
                }
            }
        });
        configurePopup();
    }

    private void configurePopup() {
        // 取得焦点
        popupWindow.setFocusable(true);
        // 外部不可触摸
        popupWindow.setOutsideTouchable(false);
        // Style 0 turns off the show and dismiss animation.
        popupWindow.setAnimationStyle(0);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    @Deprecated
    public void setTransparentBackground(boolean transparent) {
        if (transparent) {
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            popupWindow.setBackgroundDrawable(null);
        }
    }

    public void show2(View view) {
        boolean showing = isPopupShowing();
        ELog.d(ExitPopupWindow.class, "ExitPop show() : isShowing():" + showing);
        // A second call while showing is ignored, so the window is never shown twice.
        if (isPopupShowing()) {
            return;
        }
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Safe to call when the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void setConfirmListener(ConfirmExitRoomListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
