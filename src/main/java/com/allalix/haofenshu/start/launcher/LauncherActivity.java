/*
 * Cold-start splash screen that requests permissions, may show a cached ad with a skip countdown,
 * and then routes to the guide pages, MainActivity or LoginActivity. After the permission request
 * succeeds, loadAdAndLaunch shows the first cached ad picture if its file decodes; otherwise it
 * waits 1.5 s. Both paths end in routeByLaunchState. That method shows the guide once per app
 * version code when started from the launcher, records this in activity preferences, and the guide
 * listener then leads to goToMainOrLogin. Meanwhile a fresh ad request downloads the next picture
 * into the cache directory.
 */
package com.allalix.haofenshu.start.launcher;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.common.AppManager;
import com.allalix.common.Logger;
import com.allalix.permission.PermissionRequester;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.start.ad.PaymentContract;
import com.allalix.haofenshu.start.ad.PaymentPresenterImpl;
import com.allalix.haofenshu.start.launcher.guidepage.GuideManager;
import com.allalix.haofenshu.start.launcher.guidepage.GuideListenerFactory;
import com.allalix.haofenshu.start.login.LoginActivity;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.networkmodule.observer.HttpObserver;
import com.allalix.utils.UrlUtils;
import com.allalix.yxrequest.config.entity.AdData;

import java.io.File;
import java.util.List;

/**
 * Activity for application launch and guide pages
 */

public class LauncherActivity extends BaseActivity implements PaymentContract.PaymentView  {

    /**
     * This is a preference key prefix with the version code appended. Version 42, for example,
     * stores under key_launch_state42, so each new version starts again from STATE_NONE.
     */
    private static final String KEY_LAUNCH_STATE = "key_launch_state";
    private static final int STATE_NONE = 0;
    private static final int STATE_GUIDE_SHOWN = 1;

    private static final String TAG = LauncherActivity.class.getSimpleName();

    private PaymentContract.PaymentCallback mAdPresenter;
    private AdData mAd;

    @BindView(R.id.root)
    ImageView mRoot;
    @BindView(R.id.timer)
    TextView mTimer;

    private Handler mHandler = new Handler();
    /**
     * Each tick shows the current value and then decrements it. Starting at 3 it shows 3, 2, 1, 0;
     * after showing 0 the counter reaches -1 and routing runs, about three seconds after the first
     * post.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mTimer.setText("跳过 " + (mCountDown--));
            if (mCountDown == -1) {
                routeByLaunchState();
            } else {
                mHandler.postDelayed(mCountDownRunnable, 1000);
            }
        }
    };
    private int mCountDown = 3;
    /**
     * The guide pages call this when they report back; it posts onLaunchTimeout, which goes to
     * main or login.
     */
    private GuideListenerFactory.GuideListener mGuideListener = this::startCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cold_launch_layout);
        ButterKnife.bind(this);

        PermissionRequester permissionRequester = new PermissionRequester(this);
        // Only the success callback is handled, so the launch sequence starts only through
        // onSuccess.
        permissionRequester.setShowRationale(false).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new HttpObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Logger.i("app_app_self_up");
                        loadAdAndLaunch();
                    }
                });

    }

    private void loadAdAndLaunch() {
        HFSApplicationLike.getDeviceId();

        mAdPresenter = new PaymentPresenterImpl(this);
        // Position 1 is the launch ad slot, used both here and in onAdLoaded; only the first
        // cached ad is considered.
        List<AdData> adData = mAdPresenter.getCachedAds(1);
        String cacheDir = getCacheDir().getAbsolutePath();
        File file = null;
        if(adData!=null&&adData.size()>0){
            mAd = adData.get(0);
            String fileName = UrlUtils.toFileName(mAd.getPicUrl());
            // The picture is looked up in the cache directory under the name UrlUtils derives from
            // its URL.
            file = new File(cacheDir + "/" + fileName);
        }
        // There are three outcomes. A decodable cached picture shows the ad with a clickable skip
        // timer and the countdown. An undecodable file, or no file at all, hides the timer and
        // routes after 1500 ms.
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                mRoot.setImageDrawable(drawable);
                mTimer.setVisibility(View.VISIBLE);
                mTimer.setOnClickListener(this::onSkipClicked);
                mHandler.post(mCountDownRunnable);
                mRoot.setOnClickListener(this::onAdClicked);
            } else {
                mTimer.setVisibility(View.GONE);
                mHandler.postDelayed(this::onGuideSkipped, 1500);
            }
        } else {
            mTimer.setVisibility(View.GONE);
            mHandler.postDelayed(this::onGuideFinished, 1500);
        }

        MobclickAgent.e(HFSApplicationLike.GLOBAL_DEBUG);
        MobclickAgent.a(HFSApplicationLike.GLOBAL_DEBUG);
        // A fresh request runs on every launch. onAdLoaded then downloads the first result's
        // picture into the same cache directory read above.
        mAdPresenter.requestAds(1);
        AppManager.getInstance().register(this);
    }

    private void onSkipClicked(View view) {
        // Removing the runnable stops further ticks, so the countdown does not route a second
        // time.
        routeByLaunchState();
        mHandler.removeCallbacks(mCountDownRunnable);
    }

    private void onAdClicked(View view) {
        // Taps do nothing for logged-out users or when the presenter returns no intent. Otherwise
        // the countdown stops, and the click is logged and recorded by ad id. MainActivity is
        // started beneath the ad target, so leaving the ad lands on the home screen.
        if(HFSApplicationLike.isUserLogin()) {
            Intent intent = mAdPresenter.getAdIntent(this, mAd);
            if (intent != null) {
                mHandler.removeCallbacks(mCountDownRunnable);
                MobclickAgent.onEvent(this, "click_ad00");
                AppConfig.recordAdClick(mAd.getId());
                startActivity(new Intent(this, MainActivity.class));
                startActivity(intent);
                finish();
            }
        }
    }

    final void onGuideFinished() {
        routeByLaunchState();
    }

    final void onGuideSkipped() {
        routeByLaunchState();
    }

    private void routeByLaunchState() {
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && getLaunchState() == STATE_NONE) {//First launch of this version from the launcher: show the guide pages
            // The relogin check runs only on this first launch of a version, before the guide. The
            // state is saved at once, so a later launch of the same version goes straight to
            // goToMainOrLogin.
            checkRelogin();
            GuideManager.showGuide(this, GuideManager.GUIDE_TYPE.CUSTOM, mGuideListener);
            saveLaunchState(STATE_GUIDE_SHOWN);
        } else {//Otherwise go on to main or login
            goToMainOrLogin();
        }
    }

    private void goToMainOrLogin() {
        if(HFSApplicationLike.isUserLogin()) {
            startActivity(new Intent(this, MainActivity.class));
        } else{
            startActivity(new Intent(this, LoginActivity.class));
        }
        // A fade replaces the default transition, and finishing removes the splash screen from the
        // back stack.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    private void startCountDown(View v) {
        mHandler.post(this::onLaunchTimeout);
    }

    final void onLaunchTimeout() {
        goToMainOrLogin();
    }

    private void checkRelogin(){
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // This reads the manifest meta-data flag isrelogin. When it is true, the account
            // database, relogin data and WebView cookies are all cleared.
            boolean readLocalCache = appInfo.metaData.getBoolean("isrelogin");
            if(readLocalCache){
                HFSApplicationLike.deleteAccountDb(this);
                AppConfig.clearReloginData();
                HFSApplicationLike.clearWebViewCookie();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveLaunchState(int state){
        SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
        try {
            // commit writes synchronously. If the package lookup fails, the error is only printed
            // and no state is saved.
            editor.putInt(KEY_LAUNCH_STATE+ getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, state);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private int getLaunchState(){
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        try {
            return preferences.getInt(KEY_LAUNCH_STATE + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, STATE_NONE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This falls back to STATE_NONE when the key is absent or the package lookup fails, and in
        // that case the guide is shown.
        return STATE_NONE;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, including the countdown and the 1500 ms
        // delayed routes, so none of them fires after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(List<AdData> loadedAds, @PaymentPresenterImpl.AdPosition int position) {
        // Only slot 1 with a non-empty result triggers a download, and only of the first ad's
        // picture.
        if(position == 1&&loadedAds!=null&&loadedAds.size()>0){
            mAdPresenter.downloadPic(loadedAds.get(0).getPicUrl(),getCacheDir().getAbsolutePath());
        }
    }

}
