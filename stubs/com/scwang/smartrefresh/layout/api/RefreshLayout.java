// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshLayout, the calls a page makes on a
// refresh layout. The one-letter names are the ones the callers use.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a refresh (finishRefresh). */
    RefreshLayout a();

    /** Ends a load-more (finishLoadMore). */
    RefreshLayout b();

    /** Ends a load-more (finishLoadMore), the name one group of callers uses. */
    RefreshLayout d();

    /** Turns pulling up to load more on or off (setEnableLoadMore). */
    RefreshLayout n(boolean enabled);

    /** Turns pulling up to load more on or off (setEnableLoadMore), the name one group of callers uses. */
    RefreshLayout r(boolean enabled);

    /** Turns pulling down to refresh on or off (setEnableRefresh). */
    RefreshLayout s(boolean enabled);
}
