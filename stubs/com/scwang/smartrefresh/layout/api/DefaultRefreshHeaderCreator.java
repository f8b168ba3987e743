// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): DefaultRefreshHeaderCreator, makes the header
// of every refresh layout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
