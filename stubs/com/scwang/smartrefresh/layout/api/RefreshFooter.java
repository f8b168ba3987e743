// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshFooter, the view shown below the
// content while it is pulled up and loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
