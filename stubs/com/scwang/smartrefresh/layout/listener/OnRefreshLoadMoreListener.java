// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): OnRefreshLoadMoreListener, told of refreshes
// (onRefresh) and load-mores (onLoadMore).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);
}
