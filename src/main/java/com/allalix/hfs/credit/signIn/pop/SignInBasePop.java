/*
 * Base class for full-screen sign-in popups. The constructor builds one PopupWindow around the
 * view that a subclass returns from createContentView, and show, dismiss and the setters all act
 * on that window. Every dismissal, whether made through dismiss or any other way, is forwarded to
 * the optional OnPopDismissListener.
 */
package com.allalix.hfs.credit.signIn.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class SignInBasePop  {

    private static final String TAG = "SignInBasePop";
    protected Context context;
    protected PopupWindow popupWindow;
    private OnPopDismissListener dismissListener;

    public SignInBasePop(Context context) {
        this.context = context;
        // context must be set first because createContentView inflates with it. createContentView
        // runs inside this super constructor, before subclass field initializers run. A subclass
        // field assigned there must therefore have no initializer, or it would be reset once super
        // returns.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        View contentView = createContentView();
        // Both start off. setOutsideTouchable and setFocusable let callers change them after
        // construction.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setContentView(contentView);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The listener is read when the dismissal happens, so it can be attached at any
                // point before then.
                if (dismissListener != null) {
                    dismissListener.onDismiss2();
                }
            }
        });
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    protected abstract View createContentView();


    /**
     * 是否显示
     */
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 设置触屏外占用
     */
    public void setOutsideTouchable(boolean outsideTouchable) {
        popupWindow.setOutsideTouchable(outsideTouchable);
    }


    /**
     * 显示弹窗
     */
    public void show(View anchorView) {
        if (popupWindow == null) {
            initPopupWindow();
        }
        // MATCH_PARENT in both directions, with CENTER gravity and zero offsets, fills the
        // anchor's window. The anchor only supplies the window to show in.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // The isShowing check makes a second dismiss do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void setOnPopDismissListener(OnPopDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnPopDismissListener {

        void onDismiss2();
    }
}
