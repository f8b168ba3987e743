/*
 * Shows a non-scrolling list of top rows, a features row and an optional ad banner, above the home
 * config list that HomeConfigsFragment builds. Ads come back through the AdContract.View
 * callbacks: loadMainBanner asks the AdPresenter for request code 101, then updateAds either
 * inserts a banner row at position 0 or removes it, and getAdsFail removes it. The banner carousel
 * starts and stops with the fragment's visibility, and only while a banner row exists. The ad
 * callbacks use topAdapter, which initView creates, so they expect to run after the view is built.
 */
package com.allalix.haofenshu.homepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.hfs.FudaoOne2oneApi;
import com.allalix.haofenshu.R;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.mutiAdapter.OnMultiTypeAdapterListener;
import com.allalix.hfs.feed.HomeConfigsFragment;
import com.allalix.hfs.score.helper.FeaturesHelper;
import com.allalix.hfs.score.helper.MainBannerHelper;
import com.allalix.hfs.score.helper.NewGuideLocations;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.feed.enums.FeedCustomType;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeHeadContentFragment extends HomeConfigsFragment implements AdContract.View {

    private HomeTopContentAdapter topAdapter;
    private RecyclerView topRecyclerView;
    /**
     * Created on the first non-empty banner ad list and reused for every later list.
     */
    private MainBannerHelper bannerHelper;
    public HomeHeadContentFragment() {
        // adPresenter belongs to the base class and is built here, so it already exists when
        // loadMainBanner runs.
        adPresenter = new AdPresenter(this);
    }

    /**
     * True only when a helper exists and the adapter still holds a BANNER row, so start and stop
     * never act on a banner whose row was removed.
     */
    private boolean hasBanner() {
        return bannerHelper != null && topAdapter != null
                && topAdapter.indexOfType(FeedCustomType.BANNER)
                >= 0;
    }

    public static HomeHeadContentFragment getInstance() {
        return new HomeHeadContentFragment()
                ;
    }

    private void startBanner() {
        if (hasBanner()) {
            bannerHelper.start();
        }
    }

    private void stopBanner() {
        if (hasBanner()) {
            bannerHelper.stop();
        }
    }

    @Override
    protected void initView(View root) {
        topRecyclerView = root.findViewById(R.id.rvTopView);
        // The list sits inside an outer scroller, so nested scrolling and vertical scrolling are
        // both turned off and the parent scrolls everything.
        topRecyclerView.setNestedScrollingEnabled(false);
        topAdapter = new HomeTopContentAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        topRecyclerView.setLayoutManager(layoutManager);
        // The FEATURE helper is registered before the adapter is attached, so the first layout
        // already has that row.
        addFeatures();
        topRecyclerView.setAdapter(topAdapter);
        // a student with tutoring lessons finds the tutoring tab below the home rows ("onlineTutor" opens this tab)
        FudaoOne2oneApi.INSTANCE.init(this, root.findViewById(R.id.fl_fudao_lessons), compositeDisposable());
        topAdapter.setOnMultiTypeAdapterListener(new OnMultiTypeAdapterListener() {

            @Override
            public void onNewGuide(NewGuideLocations target) {
                // New-guide events are forwarded only when the host is a MainActivity that is not
                // finishing.
                if(getActivity() instanceof MainActivity && !getActivity().isFinishing()){
                    ((MainActivity) getActivity()).getOnMultiTypeAdapterListener().onNewGuide(target);
                }
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible runs on both show and hide, and isVisibleToUser picks between starting and
        // stopping the carousel.
        if (isVisibleToUser) {
            startBanner();
        } else {
            stopBanner();
        }
    }

    @SuppressLint("WrongConstant")
    void addFeatures() {
        // The FEATURE row's callback opens the live course route with NEW_TASK and CLEAR_TOP, and
        // only while the fragment is attached to an activity.
        topAdapter.addTypeHelper(FeedCustomType.FEATURE, new FeaturesHelper(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (getActivity() != null) {
                    ARouter.getInstance()
                            .build("/live/activity/LiveCourseActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation();
                }
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void getAdsFail(int requestCode) {
        topAdapter.removeType(FeedCustomType.BANNER);
    }

    void bindBannerAds(List<AdData> list) {
        if (bannerHelper == null)
            bannerHelper = new MainBannerHelper(null);
        // Position 0 makes the banner the first row.
        topAdapter.addBanner(0, list, bannerHelper);
    }

    @Override
    public void loadMainBanner(ControlConfig config) {
        if (getActivity() != null) {
            // Request code 101 must match the check in updateAds, and the current carousel is
            // paused while new ads load.
            adPresenter.getAds((BaseActivity) getActivity(),
                    101, null);
            stopBanner();
        }
    }

    public void notifyRecent(boolean hasRecent) {
        if (topAdapter != null){
            topAdapter.setRecent(hasRecent);
            // Rebinding the FEATURE row makes onBindViewHolder apply the new recent flag.
            topAdapter.notifyTypeChanged(FeedCustomType.FEATURE);
        }
    }

    @Override
    public void removeMainBanner() {
        if (getActivity() != null) {
            topAdapter.removeType(FeedCustomType.BANNER);
        }
    }

    @Override
    public void updateAds(List<AdData> ads, int adsType) {
        // Only responses for code 101 touch the banner. A null or empty list removes the row,
        // while a non-empty list stops the old carousel and rebinds it, and onVisible starts it
        // again.
        if (adsType == 101) {
            if (!ListUtils.isEmpty(ads)) {
                stopBanner();
                bindBannerAds(ads);
            } else {
                removeMainBanner();
            }
        }
    }

    @Override
    protected void onControlConfig(ControlConfig config) {
        // Each new control config rebinds the FEATURE row.
        topAdapter.notifyTypeChanged(FeedCustomType.FEATURE);
    }

    @Override
    public Flowable<List<View>> getThirdAdFlowable(ControlConfig config) {
        return null;
    }
}
