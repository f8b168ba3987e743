package com.allalix.user.mine.fragment;

import com.allalix.hfs.base.BaseFragment;

/**
 * A page of the "my reading" pager. The pager asks the page shown to load its data.
 */
public abstract class ReadBaseFragment extends BaseFragment {

    public abstract void startLoadData();
}
