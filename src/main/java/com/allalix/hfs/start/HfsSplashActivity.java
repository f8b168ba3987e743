/*
 * Shows splash ads by walking an ordered list of channel numbers from the stored ad channel.
 * Channel 0 shows the app's own splash. Channel 2024 asks the school config whether the current
 * client type may show third-party ads, then loads one through JgAdHelper. Any other number calls
 * start(). When a channel can't show, showSplashAtIndex moves on to the next one and carries the
 * fetched config along, so it is requested at most once per walk. startMain opens the main
 * activity through ARouter and forwards the push bundle.
 */
package com.allalix.hfs.start;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.ad.jg.JgAdHelper;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.mine.task.ConfigTask;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.ListUtils;
import com.allalix.yxrequest.config.entity.Channel;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class HfsSplashActivity extends SplashActivity {
    /**
     * After the first resume, each later onResume calls start().
     */
    protected Boolean resumed = false;


    /**
     * 如果有第三方SDK 广告
     * 则新增回调监听
     *
     * @param channel
     * @param position
     */
    protected void handleSplashChannel(int channel, int position, List<Integer> list, YxHttpResult<SchoolConfig> configResult) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Without a container, start() runs, but the channel is still handled below.
        if (adContainer == null) {
            start();
        }
        // The position the chain moves to if this channel can't show an ad.
        int index = position + 1;
        switch (channel) {
            // 自有开屏广告
            case 0:
                showOwnSplash();
                break;
            // JG 广告
            case 2024:
                if (HfsCommonPref.isJgAdEnabled()) {
                    Flowable<YxHttpResult<SchoolConfig>> requestFlowable;
                    // The first 2024 channel fetches the config. Later ones wrap the result they
                    // were given in Flowable.just, so no new request is sent.
                    if (configResult == null) {
                        requestFlowable = new ConfigTask().getSchoolConfig();
                    } else {
                        requestFlowable = Flowable.just(configResult)
                                .subscribeOn(Schedulers.io());
                    }
                    addDisposable(requestFlowable
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new YxSubscriber<YxHttpResult<SchoolConfig>>() {
                                @Override
                                public void call(YxHttpResult<SchoolConfig> result) {
                                    if (result != null && result.getData() != null) {
                                        // Student clients and parent clients use separate flags in
                                        // the config.
                                        boolean isAd = HfsApp.getInstance().isStudentClient()
                                                ? result.getData().showStudentThirdAd() : result.getData().showParentThirdAd();
                                        if (isAd) {
                                            UmengEvent.onEvent(HfsSplashActivity.this, "ad_request_jg");
                                            JgAdHelper.Companion.withWidth(width).withHeight(height)
                                                    .loadSplashAd(HfsSplashActivity.this, adContainer,
                                                            (exception) -> {
                                                                // Either failure logs its own event and then moves
                                                                // on to the next channel with the same config
                                                                // result.
                                                                if (exception) {
                                                                    UmengEvent.onEvent(HfsSplashActivity.this, "ad_request_error");
                                                                } else {
                                                                    UmengEvent.onEvent(HfsSplashActivity.this, "ad_request_error_no_init");
                                                                }
                                                                showSplashAtIndex(index, list, result);
                                                                return Unit.INSTANCE;
                                                            },
                                                            () -> {
                                                                UmengEvent.onEvent(HfsSplashActivity.this, "ad_request_close");
                                                                // Closing the ad ends the splash through start().
                                                                start();
                                                                return Unit.INSTANCE;
                                                            },
                                                            () -> {
                                                                UmengEvent.onEvent(HfsSplashActivity.this, "ad_request_show");
                                                                // Once the ad is shown the countdown is cancelled,
                                                                // so the timer can't end the splash while the ad is
                                                                // on screen.
                                                                if (countDownTimer != null) {
                                                                    countDownTimer.cancel();
                                                                }
                                                                return Unit.INSTANCE;
                                                            },
                                                            getAdSkipView(), getAdBottomView()
                                                    );

                                        } else {
                                            showSplashAtIndex(index, list, result);
                                        }
                                    } else {
                                        showSplashAtIndex(index, list, result);
                                    }
                                }
                            }));
                } else {
                    // If the pref is off, the chain skips this channel and passes the config
                    // along, which may be null.
                    showSplashAtIndex(index, list, configResult);
                }
                break;
            default:
                start();
        }
    }

    protected void showSplashAtIndex(int index, List<Integer> list, YxHttpResult<SchoolConfig> configResult) {
        // For example, with the list [2024, 0], index 1 goes to channel 0 and index 2 calls
        // start().
        if (index > list.size() - 1) {
            start();
        } else {
            handleSplashChannel(list.get(index), index, list, configResult);
        }
    }

    @Override
    protected void showNextSplashAd() {
        List<Integer> channels = getSplashChannels();
        if (!ListUtils.isEmpty(channels)) {
            handleSplashChannel(channels.get(0), 0, channels, null);
        } else {
            showOwnSplash();
        }
    }

    /**
     * Returns null when splash is disabled or no channels are stored. showNextSplashAd then shows
     * the own splash.
     */
    protected List<Integer> getSplashChannels() {
        Channel channel = UserInfoSPCache.getAdChannel();
        List<Integer> channels;
        if (channel == null) {
            channels = new ArrayList<>();
        } else {
            channels = channel.getSplash();
        }
        if (CommonSPCache.isSplashEnabled() && !ListUtils.isEmpty(channels)) {
            return channels;
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isAdSplash) {
            // Only a normal launch clears the current student id. The ad-only subclass sets
            // isAdSplash first, so it skips this step.
            StudentInfoSPCache.setCurrentId("");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            start();
        }
        resumed = true;
    }

    @Override
    protected void startMain() {
        ThirdInitUtils.init();
        // The push bundle from the launching intent is copied onto the main activity intent.
        Bundle jpush_bundle = getIntent().getBundleExtra("jpush_bundle");
        Postcard postcard = ARouter.getInstance().build("/app/mainActivity");
        // Resolves the route to its destination class, so a plain Intent can carry the extra.
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(this, postcard.getDestination());
        intent.putExtra("jpush_bundle", jpush_bundle);
        startActivity(intent);
    }
}
