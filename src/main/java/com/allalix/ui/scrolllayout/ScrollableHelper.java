package com.allalix.ui.scrolllayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

/**
 * Knows the scrolling view of the current page under a ScrollableLayout: whether it is at its top
 * (so the header may come back down) and how to pass on a fling.
 */
public class ScrollableHelper {

    /** A page that has a scrolling view (a list, a recycler, a scroll view, a web view). */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    private View scrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /** True when the page's scrolling view shows its first line (or there is none). */
    public boolean isTop() {
        View view = scrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linear = (LinearLayoutManager) manager;
                if (linear.getChildCount() == 0) {
                    return true;
                }
                View first = linear.getChildAt(0);
                return linear.findFirstVisibleItemPosition() == 0 && first != null && first.getTop() >= view.getPaddingTop();
            }
            return !view.canScrollVertically(-1);
        }
        if (view instanceof ScrollView || view instanceof WebView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }

    /** Hands a fling that the layout could not use on to the page's scrolling view. */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = scrollableView();
        if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(distance, duration);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
