package com.allalix.hfs.feed;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.scrolllayout.ScrollableLayout;

/**
 * Parent of the feed tabs (BaseFeedFragment and its subclasses): a header over the feed pages
 * inside one scroll layout, one pull-to-refresh around both, and the mark on the subscribe tab.
 * The subclass inflates its page and assigns the three views.
 */
public abstract class BaseHomeFragment extends BaseFragment {

    /** Scrolls the header away (scrollToFeed) or back (scrollTo(0, 0)) above the feed pages. */
    protected ScrollableLayout scrollLayout;
    /** The pull-to-refresh that the feed pages end with finishRefresh when their data came. */
    protected SmartRefreshLayout refreshLayout;
    /** The red mark on the subscribe tab, shown while that tab has news the user has not seen. */
    protected View subscribeMark;

    /** Ends the pull-to-refresh that started the feed page's reload. */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /** Shows (View.VISIBLE) or hides (View.GONE) the subscribe tab's mark. */
    public void setSubscribeVisibility(int visibility) {
        if (subscribeMark != null) {
            subscribeMark.setVisibility(visibility);
        }
    }

    /** True while the subscribe tab's mark is shown. */
    public boolean getSubscribeVisibility() {
        return subscribeMark != null && subscribeMark.getVisibility() == View.VISIBLE;
    }

    /** Scrolls the header away so the feed pages fill the screen, from their top. */
    public void scrollContentTop() {
        if (scrollLayout != null) {
            scrollLayout.scrollToFeed();
        }
    }
}
