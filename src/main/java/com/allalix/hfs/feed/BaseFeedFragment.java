/*
 * Base fragment for feed lists. It owns the shared layout, the list views and scrolling back to
 * the top. Subclasses assign layoutManager and implement refreshData. Feed videos pause when the
 * page is hidden and are released when the views are destroyed.
 */
package com.allalix.hfs.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.ui.scrolllayout.ScrollableHelper;

public abstract class BaseFeedFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    protected LinearLayout emptyLayout;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    /**
     * Not assigned here; a subclass must set it before it is used.
     */
    protected LinearLayoutManager layoutManager;
    protected ImageView updateToastIv;

    private void initViews(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.feedRecyclerView);
        // Pull-to-refresh is off in this list, and its header takes no height.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setHeaderHeight(0f);
        updateToastIv = (ImageView) view.findViewById(R.id.updateToastIv);
    }

    @Override
    public View getScrollableView() {
        // The list is the view that ScrollableHelper treats as scrollable for this page.
        return recyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_feed_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Videos are released before the views go away, so none keeps playing without its list.
        GSYVideoManager.releaseAllVideos();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The page was hidden: the feed video that plays pauses. Subclasses add what they log.
     */
    protected void onPauseVideo() {
        GSYVideoManager.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Only the hidden case pauses; nothing here resumes playback.
        if (!isVisibleToUser) {
            onPauseVideo();
        }
    }

    public abstract void refreshData();

    public void refreshTopFeed() {
        refreshData();
    }

    /**
     * 只滚动到顶部
     */
    public void scrollToPosition() {
        // A fragment with no activity skips the scroll.
        if (getActivity() == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    public void scrollTop() {
        // With no rows shown there is nothing to scroll, so no task is posted.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // After 100 ms, if the parent is a BaseHomeFragment, its scrollLayout goes to 0,0;
            // then the list goes to row 0.
            recyclerView.postDelayed(() -> {
                if (getParentFragment() != null && getParentFragment() instanceof BaseHomeFragment) {
                    ((BaseHomeFragment) getParentFragment()).scrollLayout.scrollTo(0, 0);
                }
                scrollToPosition();
            }, 100);
        }
    }

    public void setFeedPosition() {
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            // Works like scrollTop, but the outer layout moves to the feed with scrollToFeed
            // instead of to its top.
            recyclerView.postDelayed(() -> {
                if (getParentFragment() != null && getParentFragment() instanceof BaseHomeFragment) {
                    ((BaseHomeFragment) getParentFragment()).scrollLayout.scrollToFeed();
                }
                scrollToPosition();
            }, 100);
        }
    }
}
