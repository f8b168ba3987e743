/*
 * Shows a recommended-content feed in a RecyclerView and forwards loading to a FeedPresenter,
 * which reports back through the FeedContract.View callbacks that replace or append items or end
 * loading. The presenter must exist before any load: setAdListener creates it, and onViewCreated
 * calls setAdListener when it has not run, before onActivityCreated triggers the first
 * refreshData. Pull-to-load-more asks the presenter for the next page. A scroll listener stops
 * feed video playback once the playing row leaves the screen. Each feed item type is drawn by its
 * own helper, registered on the adapter before it is attached.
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
import com.allalix.hfs.score.helper.FeedAdHelper;
import com.allalix.hfs.score.helper.FeedOtherAdHelper;
import com.allalix.hfs.score.helper.FeedTTAdViewHolderHelper;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.score.helper.FudaoHelper;
import com.allalix.hfs.score.presenter.FeedContract;
import com.allalix.hfs.score.presenter.FeedPresenter;
import com.allalix.hfs.score.video.FeedItemVideo;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.List;

public class FeedRecommendFragment extends BaseFeedFragment implements FeedContract.View,
        FeedPresenter.OnSelectedTTadListener {

    /**
     * Made only in setAdListener; each call there replaces the previous presenter and its ad
     * listener.
     */
    private FeedPresenter presenter;
    /**
     * Flipped to false only by the first offline refresh. Later offline refreshes then finish and
     * toast instead of calling presenter.loadCachedFeeds again.
     */
    private boolean isFirstLoad = true;
    /**
     * Built in initRecyclerView; the presenter callbacks below use it without a null check, so
     * they rely on the view having been created.
     */
    private FeedRecommendAdapter adapter;

    @Override
    protected void onPauseVideo() {
        // After the base pause, a count event is logged only for the parent client while the
        // fragment is attached.
        super.onPauseVideo();
        if (HfsApp.getInstance().isParentClient() && getActivity() != null) {
            UmengEvent.onEvent(getActivity(), "hfs_parent_sytj_zs_num");
        }
    }

    private void initListeners() {
        // The presenter receives the list currently shown, so the next page follows on from it; it
        // answers through onAddFeeds, onLoadNoMoreData or onLoadFinish.
        refreshLayout.setOnLoadMoreListener(layout -> presenter.loadMoreFeeds(getActivity(), adapter.getData(), false));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These adapter positions are compared with the player's play position. For
                // example, if the first visible row is 3, the last is 8 and row 10 is playing,
                // then 10 > 8, so playback is released unless the player is in full screen.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                //大于等于0说明有播放
                int position = GSYVideoManager.instance().getPlayPosition();
                if (position >= 0) {
                    String tag = GSYVideoManager.instance().getPlayTag();
                    // Only a playback whose tag matches FeedItemVideo.TAG is released here. Players
                    // with other tags are left alone.
                    if (tag.equals(FeedItemVideo.TAG)) {
                        if ((position < firstVisibleItem || position > lastVisibleItem) && !GSYVideoManager
                                .isFullState(getActivity())) {
                            //播放项滑出可见范围时释放播放
                            GSYVideoManager.releaseAllVideos();
                        }
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        adapter = new FeedRecommendAdapter(getActivity(), new AdPresenter(), 1);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyLayout);
        // Helpers are registered before setAdapter, so each item type has its helper before the
        // list first binds rows.
        registerViewHelpers();
        recyclerView.setAdapter(adapter);
    }

    void registerViewHelpers() {
        //通用Help注册，每种类型各用一个Help
        adapter.registerHelper(FeedCustomType.FEED_OTHER_AD, new FeedOtherAdHelper());
        adapter.registerHelper(FeedCustomType.FEED_FUDAO, new FudaoHelper());
        adapter.registerHelper(FeedCustomType.FEED_AD, new FeedAdHelper());
        adapter.registerHelper(FeedCustomType.FEED_CONTENT, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_VIDEO, new FeedVideoHelper());
        // Voice items reuse the content layout, but through a separate ContentHelper instance.
        adapter.registerHelper(FeedCustomType.FEED_VOICE, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_TTAD_INFO, new FeedTTAdViewHolderHelper());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a bound student, no load starts here and the list stays empty.
        if (HfsApp.isBindStudent()) {
            refreshData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The main screen creates this page by class name and sets no ad listener, so the
        // presenter is made here when setAdListener has not run.
        if (presenter == null) {
            setAdListener(null);
        }
        initRecyclerView();
        initListeners();
    }

    @Override
    public void refreshData() {
        if (refreshLayout != null) {
            // Undoes the setEnableLoadMore(false) from onLoadNoMoreData, so a fresh refresh can
            // page again.
            refreshLayout.setEnableLoadMore(true);
        }
        // Online always goes to presenter.refreshFeeds. Offline goes to presenter.loadCachedFeeds only on the very first
        // call, and otherwise just finishes the refresh.
        if (NetWorkStateUtils.isNetworkConnected(HfsApp.getInstance())) {
            presenter.refreshFeeds(getActivity());
        } else if (!isFirstLoad) {
            // Passing true ends the parent fragment's pull-to-refresh, not this fragment's
            // load-more.
            onLoadFinish(true);
            if (getActivity() != null) {
                ToastUtils.show(getActivity(), "数据或网络异常,请稍后再试");
            }
        } else {
            isFirstLoad = false;
            presenter.loadCachedFeeds(getActivity());
        }
    }

    @Override
    public void onAddFeeds(List<Feed> feeds) {
        // Appends the page and then stops the load-more indicator.
        adapter.addData(feeds);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onGetFeeds(List<Feed> feeds) {
        // Replaces the whole list, as after a refresh.
        adapter.setData(feeds);
    }

    @Override
    public void onLoadNoMoreData(boolean refresh, List<Feed> feeds) {
        // On a refresh the final list replaces the old one. On a load-more the shown list is kept.
        // In both cases load-more stays off until the next refreshData.
        if (refresh) {
            adapter.setData(feeds);
        }
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), "没有更多文章了");
        }
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLoadFinish(boolean refresh) {
        if (refresh) {
            // The refresh indicator belongs to the parent, which must be a BaseHomeFragment for
            // this cast to succeed. Load-more is finished on this fragment's own layout.
            if (getParentFragment() != null) {
                ((BaseHomeFragment) getParentFragment()).finishRefresh();
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void selectedTTad(int index) {
        if (adapter != null) {
            // The index is a position in the adapter's list and must be inside it. The whole list
            // is then redrawn.
            adapter.getData().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdListener(FeedPresenter.LoadAdListener adListener) {
        // The ad code stays empty unless this is the parent client.
        String code = "";
        if (HfsApp.getInstance().isParentClient()) {
            code = "YOUR_AD_CODE_ID";
        }
        // This fragment serves as both the view and the TT-ad selection listener.
        presenter = new FeedPresenter(code, this, this, adListener);
    }


}
