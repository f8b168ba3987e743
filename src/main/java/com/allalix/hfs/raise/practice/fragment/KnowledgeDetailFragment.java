package com.allalix.hfs.raise.practice.fragment;

import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.scrolllayout.ScrollableHelper;

/**
 * A tab of the knowledge-point detail screen. Each tab names the view that scrolls inside it, so
 * the header of the screen collapses while that view scrolls.
 */
public abstract class KnowledgeDetailFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
}
