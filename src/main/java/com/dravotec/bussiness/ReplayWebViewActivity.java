/*
 * Hosts a full-screen WebView that plays a replay page from the URL in the launching Intent,
 * keeping the screen on while it runs. onCreate reads the extras, configures the WebView and its
 * clients, shows a loading indicator and registers a headset receiver. The indicator is hidden by
 * page finish, load errors, progress above 50, or a 10-second fallback message through
 * ReplayHandle. Lifecycle callbacks drive the StatisticsTimeTool duration task (only when
 * needLogin is set), the ViewPlaybackTask singleton and a segment timer whose elapsed time is
 * logged on each pause and again on destroy.
 */
package com.dravotec.bussiness;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.fudao.bosslog.BossLogCollector;
import com.allalix.fudao.bosslog.BossV3_64_0;
import com.allalix.fudao.bussiness.globletools.DurationTask;
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool;
import com.allalix.fudao.bussiness.globletools.ViewPlaybackTask;
import com.allalix.fudao.replay.R;
import com.allalix.fudao.util.WebViewHelper;
import com.allalix.hfs.fudao.datasource.di.KodeinKotlin;
import com.allalix.hfs.fudao.mvp.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Registered under this router path, so it can be opened by path as well as through getIntent.
 */
@Route(path = "/fd_replay/replayActivity")
public class ReplayWebViewActivity extends BaseActivity {
    private WebView webView;
    private ImageView closeButton;
    private String url;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * The handler holds the activity only weakly, so a pending delayed message cannot keep a
     * finished activity alive; onDestroy also clears its queue.
     */
    private Handler handler = new ReplayHandle(this);
    /**
     * Read from the "lessonType" extra with default 4; only values 1 and 2 start the playback task
     * and segment timer in onCreate.
     */
    private int lessonType;
    private DurationTask durationTask;
    /**
     * When false, the duration task is still created but is never handed to StatisticsTimeTool in
     * any callback.
     */
    private boolean needLogin = true;
    private HeadBR headsetReceiver;

    /**
     * needLogin is not put here, so activities started through this Intent keep its default of
     * true.
     */
    public static Intent getIntent(Context context, String url, int lessonType) {
        Intent intent = new Intent(context, ReplayWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("lessonType", lessonType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.replayer_layout);
        checkVolume();
        url = (String) getIntent().getCharSequenceExtra("url");
        lessonType = getIntent().getIntExtra("lessonType", 4);
        needLogin = getIntent().getBooleanExtra("needLogin", true);
        webView = findViewById(R.id.webView);
        closeButton = findViewById(R.id.replayer_close);
        closeButton.setOnClickListener(v -> onCloseClick());
        webView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        initWebView();
        // initWebView must run before this line and before showLoadingViews, because it assigns
        // progressText and progressBar, which the loading helpers use.
        webView.loadUrl(url);
        showLoadingViews();
        // Hide the loading indicator after 10 seconds even if the page is still loading
        handler.postDelayed(() -> handler.sendEmptyMessage(0), 10000);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadBR();
        // Unregistered in onDestroy, where the field is then nulled so the unregister runs at most
        // once.
        registerReceiver(headsetReceiver, filter);
        durationTask = new DurationTask(5, System.currentTimeMillis());
        if (needLogin) {
            StatisticsTimeTool.INSTANCE.startTask(durationTask);
        }
        if (lessonType == 2 || lessonType == 1) {
            ViewPlaybackTask.INSTANCE.start();
            startBossSession();
        }
    }

    private void checkVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A silent music stream only triggers a toast prompt; loading continues regardless.
        if (volume == 0) toast("调大音量才能听见声音哦~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (needLogin) {
            StatisticsTimeTool.INSTANCE.stopTask(durationTask);
        }
        ViewPlaybackTask.INSTANCE.resume();
        // Restarts the segment timer on every resume, so the interval that logPageShow ends in
        // onPause covers one visible period.
        startBossSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        if (needLogin) {
            StatisticsTimeTool.INSTANCE.pauseTask(durationTask);
        }
        ViewPlaybackTask.INSTANCE.pause();
        // Stops the segment timer and logs its duration; onDestroy calls this again after the
        // final pause.
        logPageShow();
    }

    /**
     * Starting at -1 makes the first back press always fall outside the 2-second window.
     */
    private long lastBackTime = -1L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: presses at t=0 and t=1500 ms close the player; presses at t=0 and t=2500 ms
            // only show the toast again and restart the window.
            if ((System.currentTimeMillis() - lastBackTime) < 2000) {
                onCloseClick();
            } else {
                lastBackTime = System.currentTimeMillis();
                toast("再按一次退出播放");
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        progressText = findViewById(R.id.replayer_progress_text);
        progressBar = findViewById(R.id.replayer_progress_bar);
        progressBar.setIndeterminate(true);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }

            // Page finish, the legacy onReceivedError and onReceivedHttpError all hide the
            // indicator, so it does not stay up after a failed load.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hideProgress();
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP subresources are blocked on HTTPS pages; older versions
            // keep the platform default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Idempotent; the clients and the timeout can each call it, possibly several times for one
     * load.
     */
    private void hideProgress() {
        progressText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void showLoadingViews() {
        progressText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void onCloseClick() {
        // The guard prevents a second finish when the back-press and custom-view paths both fire.
        if (!isFinishing()) finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 10-second hide message before the views are torn down.
        handler.removeCallbacksAndMessages(null);
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
        if (webView != null) {
            // The WebView is blanked and detached from its parent before destroy, since destroy
            // expects a view outside the hierarchy.
            webView.loadUrl("about:blank");
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.freeMemory();
            webView.clearCache(false);
            webView.clearView();
            webView.destroy();
            webView = null;
        }
        if (needLogin) {
            // The task is handed back through reschedule only when needLogin is set, matching the
            // check that started it in onCreate.
            StatisticsTimeTool.INSTANCE.reschedule(durationTask);
        }
        ViewPlaybackTask.INSTANCE.finish();
        logPageShow();
        super.onDestroy();
    }

    static class ReplayHandle extends Handler {
        private final WeakReference<ReplayWebViewActivity> activityRef;

        ReplayHandle(ReplayWebViewActivity reference) {
            this.activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 is the only message this activity sends; if the activity has been collected, the
            // message is ignored.
            if (msg.what == 0 && activityRef.get() != null) {
                activityRef.get().hideProgress();
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress value from 51 upward hides the indicator, before the page has fully
            // loaded.
            if (newProgress > 50) {
                hideProgress();
            }
        }

        @Override
        @SuppressLint("ResourceType")
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Fades the full-screen view in from transparent to opaque over 1.4 seconds.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1f);
            animator.setDuration(1400);
            animator.start();
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Leaving full screen closes the whole player rather than returning to the page.
            onCloseClick();
        }
    }

    private class HeadBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // state 1 means plugged and 0 unplugged; intents without the extra, or with any
                // other value, are ignored.
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        WebViewHelper.INSTANCE.onHeadsetPlugged();
                    } else if (state == 0) {
                        WebViewHelper.INSTANCE.onHeadsetUnplugged();
                    }
                }
            }
        }
    }

    private boolean isCourseReplay() {
        // Read on every call, so the event name in logPageShow follows the current app mode.
        return KodeinKotlin.INSTANCE.getAppInfo().isCourseMode();
    }

    private void startBossSession() {
        BossV3_64_0.startSegmentTimer();
    }

    private void logPageShow() {
        if (isCourseReplay()) {
            // stopSegmentTimer supplies the duration; the two branches differ only in event name.
            BossLogCollector.INSTANCE.logEventWithDuration("kcxq_kchf_bfy_show", "", "", BossV3_64_0.stopSegmentTimer());
        } else {
            BossLogCollector.INSTANCE.logEventWithDuration("sphf_kchf_bfy_show", "", "", BossV3_64_0.stopSegmentTimer());
        }
    }
}
