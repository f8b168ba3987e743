// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): RefreshInternal, what a header or footer
// gives a refresh layout: its view, and a hook told each change of state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshState state);
}
