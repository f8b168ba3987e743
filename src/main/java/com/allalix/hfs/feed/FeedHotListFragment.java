/*
 * Shows the hot feed list through FeedPresenter, with content, video, voice and ad rows drawn by
 * helpers in FeedRecommendAdapter. onViewCreated builds the list and its scroll listener, and
 * onActivityCreated loads data when a student is bound. Results come back through the
 * FeedContract.View methods, which fill the adapter and tell the parent BaseHomeFragment to end
 * its refresh. A playing feed video is released once it scrolls out of view.
 */
package com.allalix.hfs.feed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.score.helper.ContentHelper;
import com.allalix.hfs.score.helper.FeedTTAdViewHolderHelper;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.score.presenter.FeedContract;
import com.allalix.hfs.score.presenter.FeedPresenter;
import com.allalix.hfs.score.video.FeedItemVideo;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.List;

public class FeedHotListFragment extends BaseFeedFragment implements FeedContract.View, FeedPresenter.OnSelectedTTadListener {
    private FeedRecommendAdapter adapter;
    private FeedPresenter presenter;
    private boolean firstLoad = true;

    public FeedHotListFragment() {
        // Parent clients pass an ad code id; other clients pass an empty one.
        String formGroupId = HfsApp.getInstance().isParentClient() ? "YOUR_AD_CODE_ID" : "";
        // The fragment is both the presenter's view and its listener for selected ad items.
        presenter = new FeedPresenter(formGroupId, this, this, null);
    }

    private void initScrollListener() {
        // Load-more is off, so the list changes only when refreshData runs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setFooterHeight(0f);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // A negative play position means nothing is playing.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // 拿到当前播放视频的位置
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    // 正在播放的视频滑出可见范围时释放
                    if ((GSYVideoManager.instance().getPlayTag().equals(FeedItemVideo.TAG)) &&
                            (playPosition < firstVisibleItem || playPosition > lastVisibleItem)) {
                        // For example, with rows 4 to 9 visible and a FeedItemVideo playing at row
                        // 2, all videos are released unless the video is in full screen.
                        if (GSYVideoManager.isFullState(getActivity())) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new FeedRecommendAdapter(getActivity(), new AdPresenter(), 2);
        // Sets the inherited layoutManager field, which the scroll listener reads on every scroll.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyLayout);
        registerHelpers();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps each feed type to the helper that draws it; voice items reuse ContentHelper, the same
     * as plain content.
     */
    void registerHelpers() {
        adapter.registerHelper(FeedCustomType.FEED_CONTENT, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_VIDEO, new FeedVideoHelper());
        adapter.registerHelper(FeedCustomType.FEED_VOICE, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_TTAD_INFO, new FeedTTAdViewHolderHelper());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no bound student, nothing is loaded here.
        if (HfsApp.isBindStudent()) {
            refreshData();
        }
    }

    @Override
    public void onAddFeeds(List<Feed> feedList) {
    }

    @Override
    public void onGetFeeds(List<Feed> feedList) {
        if (adapter != null) {
            adapter.setData(feedList);
        }
    }

    @Override
    public void onLoadFinish(boolean loadSuc) {
        // loadSuc is not used; the parent's refresh ends either way.
        if (getParentFragment() != null) {
            ((BaseHomeFragment) getParentFragment()).finishRefresh();
        }
    }

    @Override
    public void onLoadNoMoreData(boolean init, List<Feed> noFeeds) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initScrollListener();
    }

    @Override
    public void refreshData() {
        // Online, feeds are always fetched. Offline, the first call shows cached feeds and clears
        // firstLoad, and later offline calls end the refresh with a toast. firstLoad only changes
        // on the offline path, so after an online first load the first offline call still shows
        // the cache.
        if (NetWorkStateUtils.isConnected(getContext())) {
            presenter.refreshFeeds(getActivity());
        } else {
            if (!firstLoad) {
                onLoadFinish(true);
                ToastUtils.showToast(getContext(), "数据或网络异常,请稍后再试");
            } else {
                firstLoad = false;
                presenter.loadCachedFeeds(getActivity());
            }
        }
    }

    @Override
    public void selectedTTad(int offset) {
        FeedRecommendAdapter adapter = this.adapter;
        if (adapter != null) {
            // Removes the row at the given index from the adapter's data and redraws every row.
            adapter.getData().remove(offset);
            this.adapter.notifyDataSetChanged();
        }
    }
}
