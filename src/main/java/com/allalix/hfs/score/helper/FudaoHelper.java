/*
 * Builds the list row that shows an auto-scrolling ad banner, and fetches that row's ads on
 * demand. createViewHolder inflates the row and returns a holder tied to this helper. The holder's
 * loadAds calls getAds(501) on the given AdPresenter and passes a successful result to bindData,
 * which either collapses the row or builds the banner. loadState belongs to the helper and is
 * shared by every holder it creates, so at most one request is ever started per helper.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.R;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.score.DravotecBannerAdapter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.AutoScrollViewPager;
import com.allalix.ui.scanner.CirclePageIndicator;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;

import java.util.List;

public class FudaoHelper implements MultiTypeHelper<FudaoHelper.FudaoViewHolder> {


    //状态
    private static final int STATE_LOADING = 1;
    private static final int STATE_IDLE = 2;
    private static final int STATE_LOADED = 3;
    /**
     * Starts IDLE. loadAds moves it to LOADING and doFinally moves it to LOADED, and nothing sets
     * it back, so loadAds calls after the first request never fetch again.
     */
    private int loadState = STATE_IDLE;

    //缓存数据
    private List<AdData> ads;
    @Override
    public FudaoViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_score_item_fudao, parent, false);
        return new FudaoViewHolder(view, this);
    }

    /**
     * Non-static, so the holder can read and write the helper's loadState and ads.
     */
    public class FudaoViewHolder extends MultiViewHolder<List<AdData>> {

        private AutoScrollViewPager viewPager;
        private CirclePageIndicator pageIndicator;

        public FudaoViewHolder(View itemView, MultiTypeHelper multiTypeHelper) {
            super(itemView, multiTypeHelper);
            viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.ad_auto_scroll_pager);
            pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
        }

        /**
         * Each call creates a fresh adapter, sets a 3000 ms gap between pages and a scroll
         * duration factor of 4, attaches the indicator to the pager, and only then starts
         * auto-scroll.
         */
        private void setupBanner(List<AdData> adDatas) {
            DravotecBannerAdapter adapter = new DravotecBannerAdapter(itemView.getContext(), adDatas);
            viewPager.setInterval(3000); // 设置广告切换时间间隔
            viewPager.setAutoScrollDurationFactor(4); // 设置广告切换的滚动速度
            viewPager.setAdapter(adapter);
            pageIndicator.setViewPager(viewPager);
            viewPager.startAutoScroll();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }

        @Override
        public void bindData(List<AdData> adDatas) {
            ads = adDatas;
            // A non-empty list shows the row. The dots appear only with two or more ads, so a
            // single ad leaves the indicator GONE.
            if (!ListUtils.isEmpty(adDatas)) {
                setItemVisible(true);
                pageIndicator.setVisibility(adDatas.size() > 1 ? View.VISIBLE : View.GONE);
                setupBanner(adDatas);
            }else {
                setItemVisible(false);
            }
        }

        /**
         * Collapses the row by setting its height to 0 rather than changing its visibility, so the
         * row stays in the list but takes no space. Shown rows wrap their content.
         */
        void setItemVisible(boolean isVisible) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = isVisible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(params);
        }

        public void loadAds(AdPresenter adPresenter) {
            // With ads turned off nothing is fetched, and bindData receives null instead of a
            // list.
            if (!adPresenter.isAdEnabled()){
                bindData(null);
                return;
            }
            // Only the first call on an idle helper sends a request. While that request runs, or
            // after it has ended, later calls return without binding anything.
            if (loadState == STATE_IDLE) {
                loadState = STATE_LOADING;
                adPresenter.getAds(501)
                        .doFinally(() -> loadState = STATE_LOADED)
                        .subscribe(new YxSubscriber<YxHttpResult<List<AdData>>>() {
                            @Override
                            public void onResult(YxHttpResult<List<AdData>> data) {
                                // A failed result leaves the row as it was, while doFinally still
                                // marks the state LOADED.
                                if (data.isSuccess()) {
                                    List<AdData> adDatas = data.getData();
                                    bindData(adDatas);
                                }
                            }
                        });
            }
        }
    }
}
