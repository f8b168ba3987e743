/*
 * Wraps a PopupWindow that fills its parent with the popup_window_login layout. It is shown over
 * an anchor view and dismissed on request. The constructor builds and configures the window, so
 * show and dismiss can be called in any order afterwards.
 */
package com.allalix.live.gensee.cclive;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.allalix.live.gensee.R;

public class LoginPopupWindow {
    protected Context context;
    private PopupWindow popupWindow;
    private View rootView;

    public boolean isPopupShowing() {
        return this.popupWindow.isShowing();
    }

    public LoginPopupWindow(Context context) {
        this(context, 0, 0);
    }

    public LoginPopupWindow(Context context, int width, int height) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.popup_window_login, null);
        this.popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setupPopup();
    }

    private void setupPopup() {
        // Focusable so the popup window takes focus and key events. Outside touches are not passed
        // to it, and animation style 0 shows and hides it with no transition.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setAnimationStyle(0);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
    }

    @Deprecated
    public void setBackgroundEnabled(boolean enabled) {
        if (enabled) {
            this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        } else {
            this.popupWindow.setBackgroundDrawable(null);
        }
    }

    public void show(View view) {
        // Returns early when already showing, so repeated calls leave the current popup in place.
        if (isPopupShowing()) {
            return;
        }
        this.popupWindow.showAtLocation(view, 17, 0, 0);
    }

    public void dismiss() {
        // Does nothing when the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
