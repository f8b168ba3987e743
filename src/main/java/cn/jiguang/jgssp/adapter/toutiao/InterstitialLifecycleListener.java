/*
 * Lets the LifecycleManager hand each newly created Activity to the InterstitialAdLoader by
 * overwriting its activity field. Resume, pause and destroy events do nothing.
 */
package cn.jiguang.jgssp.adapter.toutiao;

import android.app.Activity;

import cn.jiguang.jgssp.ad.manager.LifecycleManager;

class InterstitialLifecycleListener implements LifecycleManager.LifecycleListener {

    private final InterstitialAdLoader loader;

    InterstitialLifecycleListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCreated(Activity activity) {
        loader.activity = activity;
    }

    @Override
    public void onResumed(Activity activity) {

    }

    @Override
    public void onPaused(Activity activity) {

    }

    @Override
    public void onDestroyed(Activity activity) {

    }
}
