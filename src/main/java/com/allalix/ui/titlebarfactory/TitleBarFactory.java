/*
 * Keeps the one bar made by the subclass's makeTitleBar and lets chained setters change it. create
 * must run before any setter or getTitleBar, since they use the bar it stores. It wires the left
 * icon to onLeftClick, and both the right icon and the right title to onRightClick. The click
 * handlers read clickListener at click time, so setClickListener works before or after create.
 */
package com.allalix.ui.titlebarfactory;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.allalix.yxdnaui.BaseYxTitleBar;

/**
 * Makes a title bar of a TitleBarType and sets it up through chained calls.
 */
public abstract class TitleBarFactory {

    /**
     * Null until create runs.
     */
    private BaseYxTitleBar titleBar;
    private TitleBarClickListener clickListener;

    /** The bar of this factory for the type. */
    protected abstract BaseYxTitleBar makeTitleBar(Context context, TitleBarType type);

    /**
     * Each call replaces the stored bar, and a bar made earlier still reports to this factory's
     * current listener.
     */
    BaseYxTitleBar create(Context context, TitleBarType type) {
        titleBar = makeTitleBar(context, type);
        titleBar.getLeftIconView().setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onLeftClick();
            }
        });
        View.OnClickListener right = v -> {
            if (clickListener != null) {
                clickListener.onRightClick();
            }
        };
        titleBar.getRightIconView().setOnClickListener(right);
        titleBar.getRightTitleView().setOnClickListener(right);
        return titleBar;
    }

    public BaseYxTitleBar getTitleBar() {
        return titleBar;
    }

    public TitleBarFactory setTitle(CharSequence title) {
        titleBar.setTitle(title);
        return this;
    }

    public TitleBarFactory setBackground(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(titleBar.getContext(), colorRes));
        return this;
    }

    public TitleBarFactory setLeftIcon(int iconRes) {
        titleBar.getLeftIconView().setImageResource(iconRes);
        return this;
    }

    public TitleBarFactory setLeftVisible(boolean visible) {
        // Hides the whole left view and frees its space, while setLeftButtonVisible affects only
        // the icon.
        titleBar.getLeftView().setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarFactory setLeftButtonVisible(boolean visible) {
        titleBar.getLeftIconView().setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarFactory setLeftIconVisible(boolean visible) {
        return setLeftButtonVisible(visible);
    }

    public TitleBarFactory setClickListener(TitleBarClickListener listener) {
        // Null makes later clicks do nothing.
        this.clickListener = listener;
        return this;
    }
}
