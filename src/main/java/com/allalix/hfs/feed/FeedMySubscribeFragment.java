/*
 * Hosts the subscription feed list and acts as the view for MySubscribePresenter.
 * setLoadAdListener creates the presenter, and it must run before the view or activity callbacks,
 * because they refresh and page through it. The presenter reports back through
 * onGedMySubscribeFeed, onAddMoreFeed and onLoadFinish. A subscribe click in the adapter goes to
 * presenter.changeSubscribe and comes back as onChangeSubscribeSuc, which flips the column's flag.
 * The parent BaseHomeFragment owns the pull-to-refresh state, the subscription marker and the
 * content scroll.
 */
package com.allalix.hfs.feed;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.column.presenter.ColumnContract;
import com.allalix.hfs.column.presenter.MySubscribePresenter;
import com.allalix.hfs.score.helper.ContentHelper;
import com.allalix.hfs.score.helper.FeedTTAdViewHolderHelper;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.score.helper.MyColumnHelper;
import com.allalix.hfs.score.presenter.FeedPresenter;
import com.allalix.hfs.score.video.FeedItemVideo;
import com.allalix.utils.ListUtils;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.column.entity.ColumnDetail;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.feed.entity.TTADFeed;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import java.util.List;

import kotlin.Unit;

public class FeedMySubscribeFragment extends BaseFeedFragment implements
        ColumnContract.MySubscribeView, MySubscribePresenter.OnSelectedTTadListener {

    private MySubscribePresenter presenter;
    private FeedMySubscribeAdapter adapter;

    private void initListeners() {
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging is done by the presenter, which replies with onAddMoreFeed and
            // onLoadFinish(false).
            presenter.loadMore(getActivity());
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastItem = layoutManager.findLastVisibleItemPosition();
                int firstItem = layoutManager.findFirstVisibleItemPosition();

                // release the playing video once it scrolls out of sight
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only the feed's own inline player is stopped, and only when its row is off
                    // screen. For example, with rows 3 to 7 visible and row 9 playing, playback is
                    // released. A full-screen player is left running.
                    if (GSYVideoManager.instance().getPlayTag().equals(FeedItemVideo.PLAY_TAG)
                            && (position < firstItem || position > lastItem)) {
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
        adapter = new FeedMySubscribeAdapter(getActivity(), (columnDetail, integer) -> {
            // Recommended columns carry flag 1 in the adapter's strip, so a click on one of them
            // asks for a subscribe. Any other flag asks for the opposite.
            boolean subcribe = columnDetail.getFlag() == 1;
            presenter.changeSubscribe(columnDetail, subcribe, integer);
            return Unit.INSTANCE;
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(emptyLayout);
        // Helpers are registered before the adapter is attached, so every view type can be created
        // as soon as the list asks for rows.
        registerHelpers();
        recyclerView.setAdapter(adapter);

        initListeners();
    }

    public MySubscribePresenter getMySubscribePresenter() {
        return presenter;
    }

    void registerHelpers() {
        adapter.registerHelper(FeedCustomType.FEED_MY_COLUMN, new MyColumnHelper());
        adapter.registerHelper(FeedCustomType.FEED_CONTENT, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_VIDEO, new FeedVideoHelper());
        // Voice rows use their own ContentHelper instance; the adapter binds them with bindVoice
        // instead of bindContent.
        adapter.registerHelper(FeedCustomType.FEED_VOICE, new ContentHelper());
        adapter.registerHelper(FeedCustomType.FEED_TTAD_INFO,  new FeedTTAdViewHolderHelper());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs only when HfsApp reports a bound student; otherwise the list stays
        // empty until a refresh is requested.
        if (HfsApp.isBindStudent()) {
            refreshData();
        }
    }

    @Override
    public void onAddMoreFeed(List<Feed> list) {
        // An empty page means there is no more data, so load-more is turned off after a notice; it
        // is switched back on by the next non-empty page or refresh.
        if (ListUtils.isEmpty(list)) {
            ToastUtils.showToast(getContext(), "我也是有底线的~");
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
            adapter.addData(list);
        }
    }

    @Override
    public void onChangeSubscribeSuc(ColumnDetail columnDetail, int position) {
        if (adapter != null && adapter.myColumnHolder != null) {
            // A flag of 2 becomes 1, and any other value becomes 2, so both 1 and 0 turn into 2.
            // The strip only redraws the one column at the given position.
            int flag = columnDetail.getFlag() == 2 ? 1 : 2;
            columnDetail.setFlag(flag);
            adapter.myColumnHolder.notifyColumnChanged(position);
        }
    }

    @Override
    public void onGedMySubscribeFeed(List<Feed> list) {
        if (ListUtils.isEmpty(list)) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // The adapter ignores an empty result, so the previous rows stay on screen even though
        // load-more has been turned off.
        adapter.setData(list);
    }

    @Override
    public void onGetIsUpdateFeed() {
        // The update notice is hidden after 5000 ms only while this page is visible; otherwise
        // setUserVisibleHint schedules the hiding when the page is shown.
        if (updateToastIv != null) {
            updateToastIv.setVisibility(View.VISIBLE);
            if (getUserVisibleHint() && isVisible()) {
                new Handler().postDelayed(() -> {
                    updateToastIv.setVisibility(View.GONE);
                }, 5000);
            }
        }
        if (getParentFragment() != null) {
            // The parent's subscription marker is hidden while this page is on screen and shown
            // while the user is on another page.
            if (getUserVisibleHint() && isVisible()) {
                ((BaseHomeFragment) getParentFragment()).setSubscribeVisibility(View.GONE);
            } else {
                ((BaseHomeFragment) getParentFragment()).setSubscribeVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadFinish(boolean isRefresh) {
        if (isRefresh) {
            // Pull-to-refresh belongs to the parent fragment, so a finished refresh is reported
            // there; a finished page load is closed on the local layout.
            if (getParentFragment() != null) {
                ((BaseHomeFragment) getParentFragment()).finishRefresh();
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRedPoint() {
        if (getParentFragment() != null) {
            if (getUserVisibleHint() && isVisible()) {
                ((BaseHomeFragment) getParentFragment()).setSubscribeVisibility(View.GONE);
            } else {
                ((BaseHomeFragment) getParentFragment()).setSubscribeVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void refreshData() {
        // When offline, the refresh is ended at once and a notice is shown; the presenter is not
        // called.
        if (NetWorkStateUtils.isConnected(getContext()) == false) {
            onLoadFinish(true);
            ToastUtils.showToast(getContext(), "数据或网络异常,请稍后再试");
        } else {
            presenter.refresh(getActivity());
        }
    }

    @Override
    public void refreshTopFeed() {
        // The list is scrolled to the top before the reload so the new first rows are visible.
        recyclerView.scrollToPosition(0);
        if (presenter != null) {
            presenter.refresh(getActivity());
        }
    }

    @Override
    public void selectedTTad(int position) {
        if (adapter != null) {
            // Clearing the feed's ad view and redrawing the row makes the adapter take its
            // empty-container branch, so the ad disappears from that position.
            Feed feed = (Feed) adapter.getData().get(position);
            if (feed instanceof TTADFeed) {
                ((TTADFeed) feed).setTtAdView(null);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void setFeedPosition() {
        // The parent's content is scrolled to the top after 100 ms, and only when the parent is a
        // BaseHomeFragment.
        recyclerView.postDelayed(() -> {
            if (getParentFragment() != null && getParentFragment() instanceof BaseHomeFragment){
                ((BaseHomeFragment) getParentFragment()).scrollContentTop();
            }
        }, 100);
    }

    public void setLoadAdListener(FeedPresenter.LoadAdListener loadAdListener) {
        // Each call replaces the presenter with a new one bound to this fragment.
        presenter = new MySubscribePresenter(this, loadAdListener);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Nothing changes unless the page is becoming visible and its view is already shown.
        if (isVisibleToUser && isVisible()) {
            if (updateToastIv.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> {
                    updateToastIv.setVisibility(View.GONE);
                }, 5000);
            }
            // 数据没有更新时，用户滑动到此页面则取消小红点显示
            if (getParentFragment() != null && ((BaseHomeFragment) getParentFragment())
                    .getSubscribeVisibility()) {
                ((BaseHomeFragment) getParentFragment()).setSubscribeVisibility(View.GONE);
            }
        }
        // The base class is told about the new visibility only after the checks above, which read
        // isVisible().
        super.setUserVisibleHint(isVisibleToUser);
    }
}
