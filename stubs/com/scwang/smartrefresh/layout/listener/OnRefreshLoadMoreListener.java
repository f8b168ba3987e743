// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): OnRefreshLoadMoreListener, told of refreshes
// and load-mores. Callers implement either onLoadMore/onRefresh or the short names a (load more) / b (refresh);
// the layout calls onLoadMore/onRefresh, which lead to the short names unless overridden.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {
    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    default void onRefresh(RefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    /** Load more, under the short name. */
    default void a(RefreshLayout refreshLayout) {
    }

    /** Refresh, under the short name. */
    default void b(RefreshLayout refreshLayout) {
    }
}
