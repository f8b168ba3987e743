/*
 * Lays a full-size page with a message and an optional image over a host view group, and takes it
 * off again. The attach, bind and with methods only choose the host: an activity's content frame,
 * a view group itself, or the parent of a plain view or a fragment's view. One of them must run
 * before show, since show with no host returns null and adds nothing. Each show first removes the
 * page tagged earlier, then adds a new one. Over the content frame, the page is moved below a
 * visible title bar once layout has run.
 */
package com.allalix.ui.nodata;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.ui.R;
import com.allalix.ui.YxTitleBar;
import com.allalix.yxdnaui.BaseYxTitleBar;

/**
 * Puts a state page over a screen or a view: no data, an error, or no network. Chained:
 * new NoDataView().attachTo(activity).show().
 */
public class NoDataView {

    /**
     * Marks the page, so hide can find it again among the host's views.
     */
    static final String TAG = "NoDataView";

    private String text;
    private int drawableRes;
    /**
     * Null until an attach call finds a host. A null view, or a view with no ViewGroup parent,
     * leaves the earlier host in place.
     */
    private ViewGroup host;

    public NoDataView() {
        // A drawable of 0 means no image; show skips it.
        this("暂无数据", 0);
    }

    public NoDataView(String text, int drawableRes) {
        this.text = text;
        this.drawableRes = drawableRes;
    }

    /** Over the activity's content. */
    public NoDataView attachTo(Activity activity) {
        // The content frame holds the activity's own layout, so show can recognise it by its id
        // and shift the page below the title bar.
        host = activity.findViewById(android.R.id.content);
        return this;
    }

    public NoDataView attach(Activity activity) {
        return attachTo(activity);
    }

    public NoDataView bind(Activity activity) {
        return attachTo(activity);
    }

    /** Inside the view when it is a ViewGroup, else over it in its parent. */
    public NoDataView attachTo(View view) {
        // A ViewGroup covers its own inside; for a plain view the page covers the whole parent,
        // not just that view.
        if (view instanceof ViewGroup) {
            host = (ViewGroup) view;
        } else if (view != null && view.getParent() instanceof ViewGroup) {
            host = (ViewGroup) view.getParent();
        }
        return this;
    }

    public NoDataView attach(View view) {
        return attachTo(view);
    }

    public NoDataView bind(View view) {
        return attachTo(view);
    }

    public NoDataView with(View view) {
        return attachTo(view);
    }

    public NoDataView with(Activity activity) {
        return attachTo(activity);
    }

    public NoDataView with(Fragment fragment) {
        return attachTo(fragment);
    }

    public NoDataView with(android.support.v4.app.Fragment fragment) {
        return attachTo(fragment);
    }

    public NoDataView attachTo(Fragment fragment) {
        // getView() is null before the fragment's view is made, and the host then stays as it was.
        return attachTo(fragment.getView());
    }

    public NoDataView bind(Fragment fragment) {
        return attachTo(fragment);
    }

    public NoDataView attachTo(android.support.v4.app.Fragment fragment) {
        return attachTo(fragment.getView());
    }

    public NoDataView bind(android.support.v4.app.Fragment fragment) {
        return attachTo(fragment);
    }

    public View show() {
        return show(text, drawableRes);
    }

    public View showEmpty() {
        return show(text, drawableRes);
    }

    public View showError() {
        // Only the text changes here; the image stays drawableRes.
        return show("加载失败，请稍后再试", drawableRes);
    }

    public View showNetworkError() {
        return show("网络不给力，请检查网络设置", drawableRes);
    }

    /** Takes the page shown earlier off the host, when one is there. */
    public void hide() {
        // With no host there is nothing to remove.
        View old = host == null ? null : host.findViewWithTag(TAG);
        if (old != null) {
            host.removeView(old);
        }
    }

    private View show(String message, int imageRes) {
        if (host == null) {
            return null;
        }
        // Removing the earlier page first makes repeated show calls replace the page instead of
        // stacking pages.
        hide();
        Context context = host.getContext();
        LinearLayout page = new LinearLayout(context);
        page.setTag(TAG);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(ContextCompat.getColor(context, R.color.c01));
        // Clickable, so touches on the page are used up and never reach the views beneath it.
        page.setClickable(true);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        textView.setTextColor(ContextCompat.getColor(context, R.color.b03));
        if (imageRes != 0) {
            // The image goes above the text.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
        page.addView(textView);
        // FrameLayout params are needed for the topMargin set later. Other hosts get plain params,
        // and the title-bar shift is skipped for them.
        ViewGroup.LayoutParams params = host instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        host.addView(page, params);
        // Over a whole screen the page starts below the screen's title bar, once laid out, so its
        // back stays.
        final View bar = host.getId() == android.R.id.content ? findTitleBar(host) : null;
        if (bar != null && params instanceof FrameLayout.LayoutParams) {
            final ViewGroup screen = host;
            final FrameLayout.LayoutParams pageParams = (FrameLayout.LayoutParams) params;
            // Posted so that positions and the bar's height are read after layout. A bar at window
            // y 74, a host at y 24 and a bar height of 48 give a topMargin of 98.
            screen.post(() -> {
                int[] barAt = new int[2];
                int[] hostAt = new int[2];
                bar.getLocationInWindow(barAt);
                screen.getLocationInWindow(hostAt);
                pageParams.topMargin = barAt[1] - hostAt[1] + bar.getHeight();
                page.setLayoutParams(pageParams);
            });
        }
        return page;
    }

    private static View findTitleBar(View view) {
        // Invisible or gone subtrees are skipped. The walk is depth-first, and the first bar found
        // wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof YxTitleBar || view instanceof BaseYxTitleBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
