/*
 * Detects the soft keyboard opening and closing in an adjustResize activity by watching how far an
 * anchor view moves on screen. The constructor registers a global layout listener on the
 * activity's content view. On each layout pass the anchor's screen Y is compared with the value
 * from the previous pass, and a rise or drop larger than 200 pixels is reported to the
 * OnKeyboardToggleListener. unregisterLayoutListener removes the layout listener and drops the
 * callback.
 */
package com.allalix.live.gensee.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardWatcher {
    private Activity activity;
    private GlobalLayoutListener globalLayoutListener;
    private OnKeyboardToggleListener toggleListener;
    /**
     * Activity的根布局
     */
    private View contentView;
    private View anchorView;

    public KeyboardWatcher(Activity activity, View anchorView, OnKeyboardToggleListener toggleListener) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.toggleListener = toggleListener;
        registerLayoutListener();
    }

    private boolean isAdjustResize() {
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Only the adjust bits of softInputMode are compared, so state flags set alongside
        // adjustResize do not matter.
        return (softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    }

    private void registerLayoutListener() {
        // Without adjustResize the window does not resize for the keyboard and the anchor would
        // not move, so construction fails with IllegalArgumentException instead.
        if (!isAdjustResize()) {
            throw new IllegalArgumentException(activity.getClass().getSimpleName() +
                    " 需要在 AndroidManifest.xml 中配置" +
                    "windowSoftInputMode=\"adjustResize\"");
        }
        globalLayoutListener = new GlobalLayoutListener();
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private int getAnchorY() {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Index 1 of the screen location is the y coordinate.
        return location[1];
    }


    /**
     * 取消对窗口部件高度变化的监听.
     */
    public void unregisterLayoutListener() {
        // removeOnGlobalLayoutListener exists from API 16; older releases only offer
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        toggleListener = null;
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * lastY is the anchor's y from the previous pass. keyboardShown is true while a rise is
         * awaited and false while a drop is awaited.
         */
        int lastY;
        boolean keyboardShown;
        boolean initialized;
        int threshold = 200;

        @Override
        public void onGlobalLayout() {
            int currentY = getAnchorY();
            // The first pass only records a baseline and arms rise detection.
            if (!keyboardShown && !initialized) {
                keyboardShown = true;
                initialized = true;
                lastY = currentY;
                return;
            }
            if (lastY == currentY) {
                return;
            }
            // 当前Y轴坐标 小于 Anchor最后一次Y坐标 超过阈值
            if (keyboardShown && (lastY - currentY) > threshold) {
                keyboardShown = false;
                if (toggleListener != null) {
                    toggleListener.onKeyboardShown(lastY - currentY);
                }
            } else if (!keyboardShown && (currentY > lastY + threshold)) {
                keyboardShown = true;
                if (toggleListener != null) {
                    toggleListener.onKeyboardClosed();
                }
            }
            // lastY follows every change, including moves smaller than the threshold, so each
            // comparison is between consecutive passes.
            lastY = currentY;
        }
    }

    /**
     * 对外的监听器, 只暴露了键盘的开关事件.
     */
    public interface OnKeyboardToggleListener {
        /**
         * 键盘显示
         *
         * @param keyboardHeight 键盘高度(像素)
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * 键盘关闭
         */
        void onKeyboardClosed();
    }
}
