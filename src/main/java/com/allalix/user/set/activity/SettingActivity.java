/*
 * Settings screen offering a cache size readout, a cache-clearing screen, an about page and
 * logout. The cache size is computed again in onResume, so it updates when the user comes back
 * from the clear-cache screen. Logout clears push binding, the customer-service SDK flag, cookies,
 * login state and user info, logs out of the Fudao API, broadcasts a logout intent and restarts at
 * the login activity in a fresh task.
 */
package com.allalix.user.set.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.m7.imkfsdk.MobileApplication;
import com.umeng.analytics.MobclickAgent;
import com.allalix.fudao.hfs.FudaoUserApi;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.utils.CacheUtil;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.push.YxPush;
import com.allalix.ui.YxTitleBar;
import com.allalix.user.R;

/**
 * Registered under this ARouter path, so other modules open settings by path.
 */
@Route(path = "/user/activity/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView cacheSizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setEventId("wd_sz_self_in");
        YxTitleBar titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setOnLeftButtonClickListener(this::onLeftButtonClicked);

        findViewById(R.id.rl_set_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_set_about_us).setOnClickListener(this);
        findViewById(R.id.btn_set_logout).setOnClickListener(this);
        cacheSizeView = (TextView) findViewById(R.id.tv_setting_cache_size);

        // Both rows are hidden on every launch.
        findViewById(R.id.rl_native_test).setVisibility(View.GONE);
        findViewById(R.id.rl_set_rap).setVisibility(View.GONE);
    }

    private void onLeftButtonClicked(View v) {
        finish();
    }

    private void openNativeJump(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://m2.app.example/v2/#/nativeJump");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the size appears after onCreate and again
        // after ClearCacheActivity returns.
        refreshCacheSize();
    }


    /**
     * 计算缓存大小并显示
     */
    public void refreshCacheSize() {
        // The size is computed by the app's cache helper, off the main thread.
        addDisposable(CacheUtil.getFormattedCacheSize(this)
                .subscribeWith(new YxSubscriber<String>() {
                    @Override
                    public void call(String size) {
                        // A null or empty size shows as empty text.
                        cacheSizeView.setText(TextUtils.isEmpty(size) ? "" : size);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_clear_cache:
                // An analytics event is sent through MobclickAgent before each navigation.
                MobclickAgent.onEvent(this,"click_setting_clear_cache");
                Intent intent = new Intent(this, ClearCacheActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_set_about_us:
                MobclickAgent.onEvent(this,"click_setting_about_haofenshu");
                ARouter.getInstance().build("/user/activity/AboutActivity").navigation(this);
                break;
            case R.id.btn_set_logout:
                //解除绑定个推别名，使自己不会收到个推消息
                YxPush.instance.logoutUser();
                // Local session state is cleared before the logout broadcast goes out and before
                // the login screen is started.
                MobileApplication.isKFSDK = false;
                HfsApp.clearCookie();
                HfsApp.setIsLogin(false);
                HfsApp.clearUserInfo();
                FudaoUserApi.INSTANCE.logout();
                sendBroadcast(new Intent("com.allalix.haofenshu.logout"));
                // LogisticsCenter.completion resolves the route's destination class, so a plain
                // Intent with task flags can be built for it.
                Postcard login = ARouter.getInstance().build("/app/loginActivity");
                LogisticsCenter.completion(login);
                intent = new Intent(this, login.getDestination());
                // NEW_TASK with CLEAR_TASK removes every activity in the old task, so back cannot
                // return to settings or other logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // finish only schedules the teardown, so this event is still sent after it.
                MobclickAgent.onEvent(this,"click_setting_out");
                break;
            default:
                break;
        }
    }
}
