package com.allalix.hfs.start;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ListUtils;

import butterknife.Unbinder;

/**
 * The launch screen: shows the splash (own picture or an ad channel chosen by the subclass) under
 * an upper time bound, then goes on with start(): to the main screen when signed in, otherwise to
 * the login screen.
 */
public abstract class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * Upper bound for the whole splash on a normal launch.
     */
    protected static final long SPLASH_TIMEOUT = 3000L;

    // Bound by SplashActivity_ViewBinding.
    ImageView mRoot;
    View mTimerLy;
    TextView mTimer;

    /**
     * Where an ad channel draws its splash ad.
     */
    protected FrameLayout adContainer;

    protected TimeCount countDownTimer;

    /**
     * True for the ad splash shown on return from the background (set before onCreate).
     */
    protected boolean isAdSplash = false;

    private Unbinder unbinder;
    private boolean started = false;

    /**
     * Counts down the splash. With toStart the end of the count goes on with start(); otherwise
     * it ends the screen with startMain(). While the own splash shows, the remaining seconds are
     * shown on the skip button.
     */
    public class TimeCount extends CountDownTimer {
        private final boolean toStart;

        public TimeCount(long millisInFuture, boolean toStart) {
            super(millisInFuture, 1000L);
            this.toStart = toStart;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTimer != null && mTimerLy != null && mTimerLy.getVisibility() == View.VISIBLE) {
                mTimer.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            // the screen's start(), not the timer's own start()
            if (toStart) {
                SplashActivity.this.start();
            } else {
                startMain();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = new SplashActivity_ViewBinding(this);
        adContainer = findViewById(R.id.ad_container);
        mTimerLy.setVisibility(View.GONE);
        mTimerLy.setOnClickListener(v -> start());
        if (!isAdSplash) {
            // once per start: the control config the home features read
            new SplashTask().keepControlConfig();
            countDownTimer = new TimeCount(SPLASH_TIMEOUT, true);
            countDownTimer.start();
            showNextSplashAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the splash of the configured channels; each ends in start().
     */
    protected abstract void showNextSplashAd();

    /**
     * Opens the main screen of a signed-in user.
     */
    protected abstract void startMain();

    /**
     * The app's own splash: the launch picture with a skip button counting the seconds left; the
     * own splash ad (ad position 1, as the old launcher asked it) shows over it once it comes.
     */
    protected void showOwnSplash() {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        mRoot.setVisibility(View.VISIBLE);
        mTimerLy.setVisibility(View.VISIBLE);
        addDisposable(new AdPresenter().getAds(1).subscribe(result -> {
            if (mRoot != null && result.haveData() && !ListUtils.isEmpty(result.getData())) {
                GlideUtil.loadImage(this, result.getData().get(0).getPicUrl(), mRoot);
            }
        }, error -> { }));
    }

    /**
     * Skip button handed to an ad channel.
     */
    protected View getAdSkipView() {
        return findViewById(R.id.ad_skip);
    }

    /**
     * Bottom bar (logo) shown under an ad.
     */
    protected View getAdBottomView() {
        return findViewById(R.id.ad_bottom);
    }

    /**
     * Goes on from the splash, once: to the main screen when signed in, else to the login screen.
     */
    public void start() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (started || isFinishing()) {
            return;
        }
        started = true;
        if (HfsApp.isUserLogin()) {
            loginSucc();
        } else {
            goLoginActivity();
        }
    }

    @Override
    public void goBindPhone(String token) {
        ARouter.getInstance().build("/user/activity/WeChatBindPhoneActivity")
                .withBoolean("fromLancher", true)
                .withString("session", token)
                .navigation(this);
        finish();
    }

    @Override
    public void goLoginActivity() {
        ARouter.getInstance().build("/app/loginActivity").navigation(this);
        finish();
    }

    @Override
    public void loginSucc() {
        startMain();
        finish();
    }
}
