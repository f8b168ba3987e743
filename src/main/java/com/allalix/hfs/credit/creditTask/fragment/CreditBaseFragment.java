package com.allalix.hfs.credit.creditTask.fragment;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.scrolllayout.ScrollableHelper;

/**
 * A page of the credit task screen: its list scrolls under the screen's header
 * (ScrollableContainer), and initData runs once, the first time the page is shown.
 */
public abstract class CreditBaseFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        initData();
    }

    /** The page's first load; pages that load something override it. */
    protected void initData() {
    }
}
