// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): ClassicsFooter, the classic pull-up footer: a
// state title and a turning progress image while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, 50);
        onStateChanged(RefreshState.None);
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToLoad:
                titleText.setText("释放立即加载");
                spin(false);
                break;
            case Loading:
                titleText.setText("正在加载...");
                spin(true);
                break;
            default:
                titleText.setText("上拉加载更多");
                spin(false);
        }
    }
}
