package com.allalix.yxdnaui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's TabLayout with a listener for every tap on a tab (a selection or a tap on
 * the selected tab). Tab, OnTabSelectedListener and TabLayoutOnPageChangeListener are the design
 * library's.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    /** A tap on a tab, whether it was selected already or not. */
    public interface OnTabClickListener {
        void onTabClick(Tab tab);
    }

    private OnTabClickListener tabClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(tab);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(tab);
                }
            }
        });
    }

    public void setOnTabClicklistener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }
}
