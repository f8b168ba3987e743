/*
 * Provides a launch screen that is reached with intent extras or a data URI. It joins the extras
 * into a query string, enables splash and runs third-party init. It then clears every stored
 * account, asks SplashPresenter to log in with that query, and clears other activities. The
 * presenter answers through one of three view callbacks: bind a phone, open login, or open the
 * main screen. Each callback finishes this activity.
 */
package com.allalix.hfs.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.room.common.impl.AccountDaoImpl;
import com.allalix.hfs.utils.ThirdInitUtils;

import java.util.Set;

public class SiChuanSplashActivity extends BaseActivity implements SplashContract.View {

    private static final String TAG = "SiChuanSplashActivity";

    /**
     * Joins the extras in the bundle's key order as key=value pairs separated by &, then adds a
     * fixed appid pair. For example, extras a=1 and b=2 give "a=1&b=2&appid=…". With no extras the
     * result is empty.
     */
    private String buildExtrasQuery() {
        String params = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        Set<String> keys = bundle.keySet();
            if (keys != null && keys.size() > 0) {
                int i = 0;
                for (String key : keys) {
                    String value = bundle.getString(key);
                    if (i == 0) {
                        params += key + "=" + value;
                    } else {
                        params += "&" + key + "=" + value;
                    }
                    i ++;
                }
                params += "&appid=YOUR_APP_ID";
            }
        }
        return params;
    }

    /**
     * Returns true if the intent has any extra or any data URI.
     */
    private boolean hasLaunchParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            if (keys != null && keys.size() > 0) {
                return true;
            }
        }
        if (intent.getData() != null) {
            return true;
        }
        return false;
    }

    private void init() {
        // A launch with only a data URI passes hasLaunchParams but builds an empty query, so it
        // ends here with the error toast.
        if (TextUtils.isEmpty(buildExtrasQuery())) {
            Toast.makeText(getApplicationContext(), "获取参数错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        CommonSPCache.setSplashEnabled(true);
        ThirdInitUtils.init();
        AccountDaoImpl.Companion.clearAll();
        SplashPresenter mPresenter = new SplashPresenter(this);
        mPresenter.login(buildExtrasQuery());
        // Other activities are cleared only after login has been requested.
        BaseActivity.clearTaskExcept(this);
    }

    @Override
    public void goBindPhone(String token) {
        // The token from the presenter is passed as the session, with the launcher flag set.
        ARouter.getInstance().build("/user/activity/WeChatBindPhoneActivity")
                .withString("code", "123")
                .withBoolean("fromLancher", true)
                .withString("session", token)
                .navigation(this);
        finish();
    }

    @Override
    public void goLoginActivity() {
        ARouter.getInstance().build("/app/loginActivity").navigation();
        finish();
    }

    @Override
    public void loginSucc() {
        ThirdInitUtils.init();
        ARouter.getInstance().build("/app/mainActivity").navigation(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without launch params no layout is set and the activity finishes here.
        if (!hasLaunchParams()) {
            finish();
            return;
        }

        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        setContentView(R.layout.activity_splash);
        init();
    }


}
