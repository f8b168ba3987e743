/*
 * Overlays a countdown auto-close view near the bottom of an activity's content area. It scans the
 * children of the window content view for the first FrameLayout, then adds an ADSSPAutoCloseView
 * to it, attaches the listener and starts the countdown. Nothing is added for a null activity, an
 * empty content view or a content view with no FrameLayout child. Any exception is swallowed.
 */
package cn.jiguang.jgssp.adapter.toutiao.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.jiguang.jgssp.ad.widget.ADSSPAutoCloseView;
import cn.jiguang.jgssp.util.ADJgDisplayUtil;

public class AutoCloseViewHelper {

    public static void addAutoCloseView(Activity context, int seconds, ADSSPAutoCloseView.AutoCloseListener listener) {
        if (context == null) {
            return;
        }
        try {
            ViewGroup contentFrameLayout = context.findViewById(Window.ID_ANDROID_CONTENT);
            if (contentFrameLayout == null || contentFrameLayout.getChildCount() <= 0) {
                return;
            }
            View view = null;
            // Only the first FrameLayout child receives the view, and the return after start
            // limits each call to one view.
            for (int i = 0; i < contentFrameLayout.getChildCount(); i++) {
                view = contentFrameLayout.getChildAt(i);
                if (view == null || !(view instanceof FrameLayout)) {
                    continue;
                }
                ViewGroup viewGroup = (ViewGroup) view;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;     //居中对齐
                // The 30dp margin is converted to pixels for the current screen.
                params.bottomMargin = ADJgDisplayUtil.dp2px(30);    //距离底部多少距离

                ADSSPAutoCloseView autoCloseView = new ADSSPAutoCloseView(view.getContext(), seconds);
                autoCloseView.setAutoCloseListener(listener);
                viewGroup.addView(autoCloseView, params);
                // start runs after addView, so the countdown begins only once the view is in the
                // layout.
                autoCloseView.start();
                return;
            }
        } catch (Exception e) {

        }
    }

}
