// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshLayout, the calls a page makes on a
// refresh layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh. */
    RefreshLayout finishRefresh();

    /** Ends a load-more. */
    RefreshLayout finishLoadMore();

    /** Turns pulling up to load more on or off. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Turns pulling down to refresh on or off. */
    RefreshLayout setEnableRefresh(boolean enabled);
}
