// Stand-in for the jgssp ad SDK splash listener (cn.jiguang.jgssp.ad.listener.ADJgSplashAdListener).
package cn.jiguang.jgssp.ad.listener;

import cn.jiguang.jgssp.ad.error.ADJgError;

public interface ADJgSplashAdListener<T> {

    void onADTick(long millisUntilFinished);

    void onAdReceive(T info);

    void onAdFailed(ADJgError error);

    void onAdExpose(T info);

    void onAdClick(T info);

    void onAdSkip(T info);

    void onReward(T info);

    void onAdClose(T info);
}
