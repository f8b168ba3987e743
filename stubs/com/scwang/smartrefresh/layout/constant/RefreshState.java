// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshState, what a refresh layout is doing,
// told to its header and footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
