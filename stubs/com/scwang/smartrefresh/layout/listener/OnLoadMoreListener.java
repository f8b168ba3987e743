// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): OnLoadMoreListener, told when the user pulls
// up (or scrolls to the end) for the next page.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
