/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks and reacts to
 * each switch. Pause and resume push 0 and 1 into a publish processor. After a one-second debounce
 * and a change check, that stream runs handleBackground or handleForeground. Going to the
 * background may arm a countdown. Once the countdown fires, the next started activity opens the ad
 * splash route, and coming back before then cancels it. A separate started-activity counter turns
 * eye protection off when no activity is visible, and each resume reapplies the saved setting.
 */
package com.allalix.hfs;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.behavior.UserBehaviorEnum;
import com.allalix.hfs.behavior.UserBehaviorManager;
import com.allalix.hfs.h5.export.ExportTaskManager;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.FeedTask;
import com.allalix.hfs.utils.EyeProtectHelper;
import com.allalix.hfs.utils.OverlayPermissionUtil;
import com.allalix.hfs.utils.ThirdInitUtils;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxdnaui.AfdDialogsKt;
import com.allalix.yxrequest.config.entity.Channel;
import com.allalix.yxrequest.feed.entity.FeedAds;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    private static final String EYE_PROTECT_TAG = "EyeProtectHelper";
    private Disposable mDisposable;
    /**
     * Uploads saved stats on every return to the foreground.
     */
    private FeedTask mFeedTask = new FeedTask();
    /**
     * Last state handled, 1 for foreground and 0 for background; it starts at 0, so a first pause
     * with no prior resume produces no call.
     */
    private int mState;
    private PublishProcessor<Integer> mPublishProcessor = PublishProcessor.create();//进入前台和退了到后台

    private int startedActivityCount;
    private boolean isShouldShowSplash = false;//是否应该显示广告页
    //是否后台导出
    private boolean isHomeworkBackgroundExport = false;
    public final String TAG = ActivityLifecycleCallbacksImpl.class.getSimpleName();

    public ActivityLifecycleCallbacksImpl() {
        // Switching between two activities emits 0 then 1 within milliseconds. The debounce keeps
        // only the 1, and the filter drops it because mState is already 1, so only a real exit or
        // return reaches the handlers. Debounce delivers on RxJava's computation scheduler, so
        // both handlers run off the main thread.
        mPublishProcessor.subscribeOn(Schedulers.io())
                .debounce(1, TimeUnit.SECONDS)
                .filter(integer -> mState != integer)
                .subscribe(integer -> {
                    mState = integer;
                    if (integer == 1) {
                        handleForeground();
                    } else {
                        handleBackground();
                    }
                });
    }

    private Activity getTopActivity() {
        return BaseActivity.getTopActivity() != null ? BaseActivity.getTopActivity() : null;
    }

    /**
     * 退到后台
     */
    private void handleBackground() {
        //退到后台时，如果选择后台导出任务，则将后台导出提示的flag变为可显示
        isHomeworkBackgroundExport = ExportTaskManager.getInstance().cancelIfRequested();
        // Read after the app has left, so this is the activity the user left from; only
        // BaseActivity instances are considered.
        Activity activity = getTopActivity();
        if (activity != null && activity instanceof BaseActivity) {
            String topActivityName = activity.getClass().getName();
            // Not armed while the splash itself is on top, so leaving from the splash does not
            // queue another one.
            if (isSplashEligible() && !topActivityName.contains("SplashActivity")) {
                showSplashAd();
            }
            // Leaving from the home screen posts a FeedAds event with no data.
            if (topActivityName.contains("com.allalix.hfs4p.homepage.MainActivity")) {
                EventBus.getDefault().post(new FeedAds(null));
            }
        }
        // Logging failures are swallowed so they never stop the state switch.
        try {
            UserBehaviorManager.INSTANCE.recordBehavior(UserBehaviorEnum.APP_BACKGROUND.getButton(),
                    UserBehaviorEnum.APP_BACKGROUND.getPage(),
                    null, true);
        } catch (Exception ignore) {
        }
    }

    /**
     * True only when the channel lists splash type 2024 or 2022, third-party init is done and
     * getAllowBack is 1. A null channel yields an empty list, so the contains checks fail first
     * and getAllowBack is never reached.
     */
    private boolean isSplashEligible() {
        Channel adChannel = UserInfoSPCache.getAdChannel();
        List<Integer> type = adChannel == null ? new ArrayList<>() : adChannel.getSplash();
        return (type.contains(2024) || type.contains(2022))
                && ThirdInitUtils.INSTANCE.getInitialized()
                && adChannel.getAllowBack() == 1;
    }

    private void syncEyeProtect() {
        if (CommonSPCache.isEyeProtectEnabled()) {
            EyeProtectHelper.getInstance().enable();
        } else {
            EyeProtectHelper.getInstance().disable();
        }
    }

    private void showSplashAd() {
        Channel adChannel = UserInfoSPCache.getAdChannel();
        // Delay in seconds is the channel's splash time times 60, e.g. 5 gives 300; with no
        // channel it is 180. Any running countdown is cancelled first, so at most one is pending.
        long delay = adChannel == null ? 180 : adChannel.getSplashTime() * 60L;
        cancelCountdown();
        startCountdown(delay);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPublishProcessor.onNext(0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPublishProcessor.onNext(1);
        // From Android M on, eye protection is synced only when overlay permission is held; on
        // earlier versions that permission is granted at install, so it always syncs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (OverlayPermissionUtil.hasOverlayPermission(activity)) {
                syncEyeProtect();
            }
        } else {
            syncEyeProtect();
        }
        
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When the countdown fired while the app was away, the first activity started afterwards
        // opens the ad splash with fromBack. The flag is then cleared so the splash shows once.
        startedActivityCount++;
        if (isShouldShowSplash) {
            ARouter.getInstance().build("/app/adsplash")
                    .withBoolean("fromBack", true)
                    .navigation();
            isShouldShowSplash = false;
        }
    }
    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Zero means no activity is visible; the next resume restores the saved setting.
        if (startedActivityCount == 0) {
            /**
             * 如果在后台就眼睛保护模式关了
             */
            EyeProtectHelper.getInstance().disable();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 开屏倒计时
     */
    void startCountdown(long delay) {
        // interval first emits after delay seconds. The subscriber sets the flag and disposes at
        // once, so it acts a single time. It is observed on the main thread, where
        // onActivityStarted reads the flag.
        mDisposable = Flowable
                .interval(delay, TimeUnit.SECONDS)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new YxSubscriber<Long>() {
                    @Override
                    public void call(Long aLong) {
                        isShouldShowSplash = true;
                        cancelCountdown();
                    }
                });
    }

    /**
     * 回到前台
     */
    private void handleForeground() {
        Activity activity = getTopActivity();
        // The export notice shows once per cancelled background export because the flag is cleared
        // before posting. With no top activity the flag stays set for a later return.
        if (activity != null && isHomeworkBackgroundExport) {
            //显示后台导出相关提示
            isHomeworkBackgroundExport = false;
            // This handler runs on the computation thread, so the dialog is built and shown on the
            // main looper.
            new Handler(Looper.getMainLooper()).post(() -> AfdDialogsKt.createDialog1b(activity, dialog -> {
                dialog.setDialogTitle("导出错题失败");
                dialog.setPositiveButton("知道了", true, view -> Unit.INSTANCE);
                dialog.setContent("导出错题期间，请勿关闭APP或切换到后台");
                return Unit.INSTANCE;
            }).show());
        }
        // The countdown fires on the main thread, so cancelling and clearing there keeps them in order.
        new Handler(Looper.getMainLooper()).post(() -> {
            cancelCountdown();
            isShouldShowSplash = false;
        });
        mFeedTask.uploadSavedStat();
        try {
            UserBehaviorManager.INSTANCE.recordBehavior(UserBehaviorEnum.APP_FOREGROUND.getButton(),
                    UserBehaviorEnum.APP_FOREGROUND.getPage(),
                    null, false);
        } catch (Exception ignore) {
        }

    }

    /**
     * 取消计时
     */
    private void cancelCountdown() {
        // Does nothing when no countdown was ever started or it was already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
