/*
 * Provides a splash screen that only shows an ad. It tries just the first configured splash
 * channel and starts a 6.5 second countdown. When the splash ends it finishes itself, and the back
 * button is ignored.
 */
package com.allalix.hfs.start;

import android.os.Bundle;

import com.allalix.hfs.R;
import com.allalix.utils.ListUtils;

import java.util.List;

/**
 * 第三方SDK 广告开屏Activity
 */

public abstract class AdSplashActivity extends HfsSplashActivity {
    @Override
    protected void showNextSplashAd() {
        List<Integer> channels = getSplashChannels();
        if(!ListUtils.isEmpty(channels)) {
            // Cuts the chain down to the first channel. A failure then calls showSplashAtIndex
            // with index 1, which is past the end, so start() runs.
            List<Integer> list = channels.subList(0,1);
            handleSplashChannel(list.get(0),0,list,null);
        } else {
            showOwnSplash();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so HfsSplashActivity.onCreate does not clear the current
        // student id.
        isAdSplash = true;
        super.onCreate(savedInstanceState);
        setTransitionAnim(R.anim.activity_popup_enter, R.anim.activity_popup_exit, R.anim.activity_popup_enter, R.anim.activity_popup_exit);

        countDownTimer = new TimeCount(6500L, false);
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        // After the first resume, HfsSplashActivity.onResume calls start(), which replaces the
        // timer. The identity check then skips this block. On the first resume the timer is
        // unchanged, so the 6.5 second timer restarts and the ad is requested.
        Object timerBeforeResume = countDownTimer;
        super.onResume();
        if(isAdSplash && countDownTimer == timerBeforeResume) {
            if(countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new TimeCount(6500L, false);
            countDownTimer.start();
            showNextSplashAd();
        }
    }

    @Override
    protected void startMain() {
        finish();
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void start() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new TimeCount(1000L, false);
        countDownTimer.start();
    }
}
