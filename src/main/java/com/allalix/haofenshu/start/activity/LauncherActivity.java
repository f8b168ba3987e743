/*
 * Shows a splash screen, then sends the user to a guide page, the home screen or the login screen.
 * onCreate looks for a cached boot image under the SD-card cache path. If it is there, the image
 * is shown with a visible countdown text and skipRunnable is posted to the handler. If it is not,
 * the countdown is hidden and a navigation task is posted with a fixed delay. routeOnLaunch shows
 * the guide once per app version, tracked in activity-private preferences, and otherwise calls
 * navigateToHome, which opens the main or login screen and finishes this activity.
 */
package com.allalix.haofenshu.start.activity;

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

import com.allalix.haofenshu.App;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.haofenshu.start.guidepage.GuideManager;
import com.allalix.haofenshu.start.guidepage.listener.GuideListener;
import com.allalix.haofenshu.utils.UserPrefs;
import com.allalix.haofenshu.utils.Utils;

import java.io.File;

/**
 * Responsibilities:
 * 1. hold boot image
 * 2. route to guide page on launch automatically
 * <p/>
 * Welcome page on launcher
 */
public class LauncherActivity extends BaseActivity {

    /**
     * The app's versionCode is appended to this key, so versionCode 42 uses "key_launch_state42"
     * and every new version starts again at stateDefault.
     */
    private static final String launchStateKey = "key_launch_state";

    private static final int stateDefault = 0;
    private static final int stateShown = 1;
    private static final String tag = LauncherActivity.class.getSimpleName();
    /**
     * Created while the activity is constructed on the main thread, so it binds to that looper and
     * posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    Runnable skipRunnable = new TimerRunnable(this);
    TextView timerText;
    int countdown = 3;
    private ImageView bootImageView;
    /**
     * Guide page
     */
    private GuideListener guideListener = new GuidePageListener(this);

    public LauncherActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cold_launch_layout);

        bootImageView = (ImageView) findViewById(R.id.root);
        timerText = (TextView) findViewById(R.id.timer);

        String thisBootPath = Utils.getSdCardCachePath();
        File newPicture = new File(thisBootPath + "/boot_img");

        if (!newPicture.exists()) {
            //no new picture
            timerText.setVisibility(View.GONE);

            // Without a boot image there is nothing to count down, so routing simply waits a fixed
            // 1500 ms.
            handler.postDelayed(new DelayedNavigateTask(this), 1500);
        } else {
            //display new pic
            Bitmap drawable = BitmapFactory.decodeFile(thisBootPath + "/boot_img");
            // decodeFile returns null for an unreadable file; the view then keeps its layout image
            // and gets no click listener, but the countdown below still starts.
            if (drawable != null) {
                BitmapDrawable bd = new BitmapDrawable(drawable);
                bootImageView.setImageDrawable(bd);
                bootImageView.setOnClickListener(new BootImageClickListener(this));
            }

            timerText.setVisibility(View.VISIBLE);
            timerText.setOnClickListener(new TimerClickListener(this));

            // post rather than postDelayed, so the first countdown step runs on the next pass of
            // the message loop.
            handler.post(skipRunnable);
        }

        com.umeng.analytics.c.f(true);
        com.umeng.socialize.utils.Log.LOG = App.debugMode;
        com.umeng.analytics.c.d(this);  //统计，每次启动app调用一次
        com.umeng.analytics.a.a(true);

        // Runs on every creation of this activity, whichever branch above was taken.
        App.getInstance().initOnLaunch();
    }

    final void routeOnLaunch() {
        String action = getIntent().getAction();

        // The guide appears only for ACTION_MAIN launches while this version's stored state is
        // still stateDefault; any other intent action, or any later launch, goes straight home.
        if (Intent.ACTION_MAIN.equals(action) && getLaunchState() == stateDefault) {
            checkRelogin();
            GuideManager.showGuide(this, GuideManager.GUIDE_TYPE.CUSTOM,
                    guideListener);

            // Saved right after showGuide returns, before the user has finished the guide, so a
            // relaunch skips the guide either way.
            saveLaunchState(stateShown);
        } else {
            navigateToHome();
        }
    }

    /**
     * navigate the user to the home of App if logged in, otherwise to the login page.
     */
    final void navigateToHome() {
        if (App.isLoggedIn()) {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
        }
        // Fade transition; finish then removes the splash from the back stack so Back cannot
        // return to it.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    private void checkRelogin() {
        try {
            //判断是否需要切换账户
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the boolean manifest meta-data "isrelogin"; Bundle.getBoolean yields false
            // when the key is absent.
            boolean isRelogin = appInfo.metaData.getBoolean("isrelogin");
            // When the flag is set, the current login, the stored user info and the session are
            // all cleared before the guide is shown.
            if (isRelogin) {
                App.logout(this);  //退出登录
                UserPrefs.clearUserInfo();  //清空用户信息
                App.clearSession();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveLaunchState(int state) {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // If the package lookup fails, nothing is stored, and the guide will be offered again
            // on the next launch.
            editor.putInt(launchStateKey + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, state);
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private int getLaunchState() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int state = stateDefault;
        try {
            // Any failure leaves stateDefault, which routeOnLaunch treats as "guide not yet
            // shown".
            state = prefs.getInt(launchStateKey + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode, stateDefault);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return state;
    }

}
