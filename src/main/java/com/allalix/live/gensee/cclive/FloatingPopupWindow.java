/*
 * Shows a small fixed-size floating popup that holds a caller-supplied view, can be dragged with
 * one finger, and reports taps through OnPopClickListener. The constructor sizes the window and
 * computes a default position near the bottom-left. showAtLocation opens it at offsetX/offsetY.
 * Each single-finger release writes the window's current screen origin back into those fields, so
 * a later show reopens it where the user left it. Content goes into the inner floating_layout
 * through setContentView and clearContent.
 */
package com.allalix.live.gensee.cclive;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.allalix.live.gensee.R;
import com.allalix.ui.YxDisplayUtil;

public class FloatingPopupWindow {
    private View contentView;
    private Context context;
    private PopupWindow popupWindow;
    private View rootView;
    private int popupWidth;
    private int popupHeight;
    /**
     * Pointer position from the previous DOWN or MOVE event, in screen coordinates; while
     * dragging, the popup's center is placed on it.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Pointer position at DOWN, used only to measure how far the finger travelled before UP.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Once a MOVE or UP reports more than one pointer, this stays set and blocks drags and clicks
     * until the next DOWN with a single pointer.
     */
    private boolean multiTouch = false;
    private boolean moved = true;
    /**
     * Top-left position passed to showAtLocation; the constructor replaces these starting values.
     */
    private int offsetX = 0;
    private int offsetY = 200;
    private RelativeLayout floatingLayout;
    private OnPopClickListener clickListener;

    public boolean isPopupShowing() {
        return this.popupWindow.isShowing();
    }

    public void clearContent() {
        if (floatingLayout != null) floatingLayout.removeAllViews();
    }

    public void setOnPopClickListener(OnPopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPopClickListener {
        void onPopClick();
    }

    public FloatingPopupWindow(Context context) {
        this.context = context;
        // Example at density 2 on a screen 1920 px tall: the popup is 240x180 px, offsetX is 20,
        // and offsetY is 1920 - 180 - 112 = 1628, which puts the popup just above the bottom 56
        // dp.
        popupWidth = YxDisplayUtil.dpToPx(context, 120f);
        popupHeight = YxDisplayUtil.dpToPx(context, 90f);
        offsetX = YxDisplayUtil.dpToPx(context, 10f);
        offsetY = context.getResources().getDisplayMetrics().heightPixels - popupHeight - YxDisplayUtil.dpToPx(context, 56f);
        rootView = LayoutInflater.from(this.context).inflate(R.layout.popup_window_floating, null);
        this.popupWindow = new PopupWindow(rootView, popupWidth, popupHeight);
        floatingLayout = (RelativeLayout) rootView.findViewById(R.id.floating_layout);
        // Single-finger drag moves the window; a touch without a real drag counts as a click
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (event.getPointerCount() == 1) {
                            multiTouch = false;
                        }
                        if (!multiTouch) {
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            moved = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() > 1) {
                            multiTouch = true;
                        }
                        if (!multiTouch) {
                            moved = true;
                            int rawDX = (int) (event.getRawX() - lastRawX);
                            lastRawX = event.getRawX();
                            int rawDY = (int) (event.getRawY() - lastRawY);
                            lastRawY = event.getRawY();
                            // Centers the popup on the finger instead of adding the delta; for a
                            // 240x180 px popup and a finger at (500, 900), the window goes to
                            // (380, 810). The -1 sizes keep the current width and height, and true
                            // forces the update.
                            popupWindow.update((int) lastRawX - popupWidth / 2, (int) lastRawY - popupHeight / 2, -1, -1, true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getPointerCount() > 1) {
                            multiTouch = true;
                        }
                        if (!multiTouch) {
                            int rawDX = (int) (event.getRawX() - downRawX);
                            int rawDY = (int) (event.getRawY() - downRawY);
                            // A click fires if no MOVE was seen, or if both axes moved at most 4
                            // px from the down point.
                            if (!moved || (Math.abs(rawDX) <= 4 && Math.abs(rawDY) <= 4)) {
                                if (clickListener != null) clickListener.onPopClick();
                            }
                            // Raw minus local coordinates gives the popup's screen origin, saved
                            // so the next showAtLocation opens at the spot it was dragged to.
                            offsetX = (int) (event.getRawX() - event.getX());
                            offsetY = (int) (event.getRawY() - event.getY());
                        }
                }
                // Consuming every event, DOWN included, keeps the MOVE and UP events of the same
                // gesture coming to this listener.
                return true;
            }
        });
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        // Adds the view beside any view already in the layout, so call clearContent first to
        // replace it. getContentView still returns the last view passed here even after
        // clearContent.
        if (floatingLayout != null) floatingLayout.addView(contentView);
    }

    public void showAtLocation(View view) {
        try {
            // Any exception from showing is printed and swallowed, so a failed show leaves the
            // popup hidden. With NO_GRAVITY, the offsets are measured from the top-left of the
            // anchor's window.
            this.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
