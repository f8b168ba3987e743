/*
 * Runs a live-class room screen. It builds the player, chat, whiteboard and floating-window views,
 * then after a short delay starts playback: at once on Wi-Fi, otherwise only after the user
 * confirms. Playback-state callbacks from the video view drive the loading indicator, a waiting
 * view, and an error panel that closes the screen. Live SDK callbacks for chat, muting and voice
 * speaking are each moved onto the UI thread before touching views. Counts of chat posts, raised
 * hands and times called pile up in one statistics request, which is uploaded only when the user
 * confirms leaving.
 */
package com.allalix.live.gensee.cclive.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.live.DWLiveChatListener;
import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveRTCListener;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.morefunction.rtc.RTCVideoLayout;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.ad.AdContract;
import com.allalix.hfs.ad.AdPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.LiveBaseActivity;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.cclive.CCLiveRoomLayout;
import com.allalix.live.gensee.cclive.FloatingPopupWindow;
import com.allalix.live.gensee.cclive.live.vote.FunctionHandler;
import com.allalix.live.gensee.component.InputView;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.live.gensee.utils.KeyboardWatcher;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.lives.request.LiveStatisticsReq;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CCLiveActivity extends LiveBaseActivity implements DWLiveRTCListener, KeyboardWatcher.OnKeyboardToggleListener, DWLiveChatListener, FunctionHandler.OnRollCallListener, AdContract.View {


    View contentView;
    ViewStub waitViewStub;
    RelativeLayout topLayout;
    RelativeLayout videoContainer;
    LiveVideoView videoView;
    TextView gestureText;
    CCLiveRoomLayout roomLayout;
    ConstraintLayout gestureLayout;
    RTCVideoLayout rtcVideoLayout;
    FloatingPopupWindow floatingWindow;
    FunctionHandler functionHandler;
    private CCChatView chatView;
    LiveDocComponent docComponent;
    private InputView inputView;

    // 点击切换 视频和白板 的大小
    private boolean isVideoMain = true;

    private ImageView bannerImage;
    private View adView;
    private ImageButton clearButton;
    private PopupWindow adPopupWindow;

    private View waitView;

    private CourseInfo courseInfo;
    private String courseInfoJson;
    /**
     * Holds the activity only weakly. Every runnable it has pending, including the delayed voice
     * connect, is cleared in onDestroy.
     */
    private WeakHandler handler = new WeakHandler(this);
    private LiveTask liveTask;
    private LiveStatisticsReq statisticsReq;
    private KeyboardWatcher keyboardWatcher;

    /**
     * Mirrors the last state reported by the room layout's chat toggle.
     */
    private boolean isMsgListEnabled = false;
    /**
     * Set by the stub's inflate listener so inflateWaitView inflates the stub only once. A
     * ViewStub cannot be inflated a second time, because it leaves its parent on the first
     * inflate.
     */
    private boolean isWaitViewInflated = false;

    private AdPresenter adPresenter;
    private List<AdData> adList;


    /**
     * Must run after setContentView, since every lookup here targets that layout. The video state
     * listener is attached before startVideo can run, so no early playback status is missed.
     */
    private void initViews() {
        //视频播放界面初始化
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        topLayout = findViewById(R.id.rl_pc_live_top_layout);
        videoContainer = findViewById(R.id.rl_video_container);
        videoView = findViewById(R.id.live_video_view);
        videoView.setVideoStateListener(videoStateListener);
        roomLayout = findViewById(R.id.live_room_layout);
        gestureLayout = findViewById(R.id.gestureCl);
        gestureText = findViewById(R.id.gestureTv);
        waitViewStub = findViewById(R.id.view_wait);
        waitViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                isWaitViewInflated = true;
            }
        });

        inputView = findViewById(R.id.input_view);
        // An empty message only shows a toast and is not counted. Any other message bumps the post
        // count before it is sent as public chat. statisticsReq is created later in onCreate, but
        // this listener fires only on user input.
        inputView.setOnSendMessageListener((msg, id) -> {
            if (TextUtils.isEmpty(msg)) {
                Toast.makeText(this, "聊天内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            statisticsReq.addPostCount();
            DWLive.getInstance().sendPublicChatMsg(msg);
        });
        keyboardWatcher = new KeyboardWatcher(this, inputView.getEditView(), this);

        // 初始化悬浮窗
        floatingWindow = new FloatingPopupWindow(this);
        rtcVideoLayout = findViewById(R.id.live_rtc_view);

        // If the core handler singleton is absent, no RTC or chat callbacks reach this activity,
        // and the hand-raise flow only partly works.
        DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
        if (dwLiveCoreHandler != null) {
            dwLiveCoreHandler.setDwLiveRTCListener(this);
            // 添加聊天消息监听
            dwLiveCoreHandler.setDwLiveChatListener(this);
        }
        // chatView has to be fetched before adjustLayoutSizes, which reads and changes its layout
        // params.
        chatView = roomLayout.getChatView();
        //根据手机尺寸调整聊天栏大小
        adjustLayoutSizes();
        // Each added message passes its flag on to the room layout, which enables or disables the
        // chat toggle.
        chatView.setOnAddMsgListener(trim -> roomLayout.setChatToggleEnable(trim));
        // The ad popup is built only when the app-level flag is set. showAdBanner returns early
        // when it was not built.
        if (HfsApp.getInstance().isShowAd()) {
            initAdView();
        }

        showGestureTip();
    }

    /**
     * The guide stays on screen until its text is tapped. The tap also clears the stored flag, so
     * later launches skip the guide.
     */
    private void showGestureTip() {
        if (LivePref.isShowGestureGuide()) {
            gestureLayout.setVisibility(View.VISIBLE);
            gestureText.setOnClickListener(view -> {
                gestureLayout.setVisibility(View.GONE);
                LivePref.setShowGestureGuide(false);
            });
        } else {
            gestureLayout.setVisibility(View.GONE);
        }
    }

    private void bindRoomStatusListener() {
        if (roomLayout == null) {
            return;
        }
        roomLayout.setLiveRoomStatusListener(roomStatusListener);
    }

    /**
     * These callbacks may come off the main thread, which is why each one that touches the UI goes
     * through runOnUiThread.
     */
    private LiveRoomLayout.LiveRoomStatusListener roomStatusListener = new LiveRoomLayout.LiveRoomStatusListener() {

        @Override
        public void switchVideoDoc(boolean micWinnerReq) {
            DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
            if (dwLiveCoreHandler == null) {
            }
        }


        @Override
        public void fullScreen() {
            // Forces landscape; onConfigurationChanged only calls super.
            runOnUiThread(() -> CCLiveActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        }

        @Override
        public void kickOut() {
            // The message stays on screen, and the activity finishes only when the user taps
            // close.
            runOnUiThread(() -> CCLiveActivity.this.showMessageAndClose("您已被踢出直播间"));
        }

        @Override
        public void closeRoom() {
            // Opens the same confirm-exit dialog as the back button, so statistics are uploaded
            // only if the user confirms.
            runOnUiThread(() -> CCLiveActivity.this.showExitDialog());
        }

        @Override
        public void onClickDocScaleType(int code) {

        }
    };

    /**
     * Reached both on PLAYING and from isPlayedBack, so it can run more than once. It shows the
     * loading indicator, which onPrepared, onLoadingEnd or onBufferEnd later hide. It also shows
     * the floating window, enables hand-raising and hides the waiting view.
     */
    private void onLiveStarted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomLayout.setLoadingVisible(true);
                floatingWindow.showAtLocation(contentView);
                roomLayout.setCanHandUp(true);
                hideWaitView();
                roomLayout.onLiveStart();
                ToastUtils.showTip(CCLiveActivity.this,
                        CCLiveActivity.this.getString(R.string.live_start));
            }
        });
    }

    /**
     * 根据屏幕尺寸，调整布局
     */
    private void adjustLayoutSizes() {

        // Uses the full display size at the moment of the call. For example, 1920x1080 gives a
        // chat panel 480 wide (1920/4) and 720 high (1080*2/3).
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (android.view.WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams chatLayoutParams = (RelativeLayout.LayoutParams) chatView.getLayoutParams();
        chatLayoutParams.width = metrics.widthPixels / 4;
        chatLayoutParams.height = metrics.heightPixels * 2 / 3;
        chatView.setLayoutParams(chatLayoutParams);


        Button inputButton = roomLayout.getInputButton();
        ViewGroup.LayoutParams layoutParams = inputButton.getLayoutParams();
        // The input button is kept exactly as wide as the chat panel, so the two line up.
        layoutParams.width = chatLayoutParams.width;

        inputButton.setLayoutParams(layoutParams);
    }


    private void initAdView() {
        // The popup fills the screen, takes no focus and ignores outside touches, so only the
        // clear button or the banner closes it.
        adView = LayoutInflater.from(context())
                .inflate(R.layout.layout_live_running_ad, null);
        bannerImage = (ImageView) adView.findViewById(R.id.iv_banner);
        clearButton = (ImageButton) adView.findViewById(R.id.ib_clear);
        clearButton.setOnClickListener(view -> adPopupWindow.dismiss());
        adPopupWindow = new PopupWindow(adView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        adPopupWindow.setFocusable(false);
        adPopupWindow.setOutsideTouchable(false);
        bannerImage.setOnClickListener(view -> {
            UmengEvent.onEvent(this, "ad_zbkz_Bzbkgtc");
            // Uses the first ad in adList, which updateAds sets before the popup is shown. A null
            // intent just closes the popup.
            Intent intent = adPresenter.getAdIntent(context(),
                    adList.get(0));
            if (intent != null) {
                startActivity(intent);
            }
            adPopupWindow.dismiss();
        });
    }

    /**
     * docComponent stays null when the room has no document view. switchVideoLayout and
     * showFloatingWindowIfNeeded check for that case.
     */
    private void initDocIfNeeded() {
        DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
        if (dwLiveCoreHandler == null) {
            return;
        }
        if (dwLiveCoreHandler.hasPdfView()) {
            createDocComponent();
        }
    }

    private void createDocComponent() {
        docComponent = new LiveDocComponent(this);
        docComponent.setBackgroundColor(ContextCompat.getColor(this, R.color.c12));
        // 白板组件 添加到 浮窗中
        floatingWindow.setContentView(docComponent);
    }

    /**
     * userId is not checked; any ban event mutes this client's input.
     */
    @Override
    public void onBanChat(int userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomLayout.setInputMuted(true);
            }
        });
    }

    @Override
    public void onUnBanChat(int userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomLayout.setInputMuted(false);
            }
        });
    }

    /**
     * Private messages are added even when the chat panel is hidden, unlike public ones.
     */
    @Override
    public void onPrivateMsg(final ChatMessage chatMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chatView.addMessage(chatMessage);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // Uses the top layout's window token, so it closes any keyboard open in this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(topLayout.getWindowToken(), 0);
        }
    }

    /**
     * 切换 视频和白板 布局
     */
    private void switchVideoLayout() {
        // Both views are first removed from their current parents, because a View can have only
        // one parent and addView would throw otherwise. Example: with isVideoMain true, the
        // whiteboard goes into the floating window and the video fills the main container. With
        // false, the roles swap and the whiteboard is stretched to MATCH_PARENT. If there is no
        // whiteboard, that case leaves the main area empty.
        if (isVideoMain) {
            // 主屏是视频
            videoContainer.removeAllViews();
            floatingWindow.clearContent();
            if (docComponent != null) {
                floatingWindow.setContentView(docComponent);
            }
            videoContainer.addView(videoView);
        } else {
            // 主屏是白板
            videoContainer.removeAllViews();
            floatingWindow.clearContent();
            floatingWindow.setContentView(videoView);
            if (docComponent != null) {
                ViewGroup.LayoutParams layoutParams = docComponent.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                docComponent.setLayoutParams(layoutParams);
                videoContainer.addView(docComponent);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on for the whole session. The flag is set before the content view is
        // attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cc_live);
        initViews();
        initDocIfNeeded();
        // Forcing false here makes the first switch put the whiteboard in the main area and the
        // video in the floating window.
        isVideoMain = false;
        switchVideoLayout();

        bindRoomStatusListener();

        if (savedInstanceState == null) {
            courseInfoJson = getIntent().getStringExtra("course_info");
        } else {
            courseInfoJson = savedInstanceState.getString("course_info");
        }

        courseInfoJson = getIntent().getStringExtra("course_info");

        // Without course info the screen finishes at once. Everything after this point depends on
        // courseInfo.
        if (TextUtils.isEmpty(courseInfoJson)) {
            finish();
            return;
        }

        courseInfo = (CourseInfo) JsonUtils.fromJson(courseInfoJson, (Type) CourseInfo.class);
        liveTask = new LiveTask();
        statisticsReq = new LiveStatisticsReq();

        functionHandler = new FunctionHandler();
        functionHandler.init(this, this);
        // Any error the function handler reports ends the session through the same error panel
        // with a close button.
        functionHandler.setExceptionHandler(this::showMessageAndClose);

        // Each tap on the floating window swaps which view is in the main area and which is
        // floating.
        floatingWindow.setOnPopClickListener(() -> {
            isVideoMain = !isVideoMain;
            switchVideoLayout();
        });


        roomLayout.setOnToggleStatusChangeListener(new CCLiveRoomLayout.OnToggleStatusChangeListener() {
            @Override
            public void onHandUpRequest() {
            }

            @Override
            public void onHandUpChanged(boolean toggleHandsUp) {
                if (toggleHandsUp) {
                    // The voice connect waits 2000 ms on the weak handler, so leaving the screen
                    // in the meantime cancels it. Turning hand-up off withdraws the speak request
                    // at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            statisticsReq.addRaiseHandCount();
                            DWLive.getInstance().startVoiceRTCConnect();
                        }
                    }, 2000);
                } else {
                    DWLive.getInstance().disConnectApplySpeak();
                }
            }

            @Override
            public void onVideoToggled(boolean showFloatingWindow) {
                if (showFloatingWindow) {
                    floatingWindow.showAtLocation(contentView);
                } else {
                    floatingWindow.dismiss();
                }
            }

            @Override
            public void onChatToggled(boolean isChatEnable) {
                CCLiveActivity.this.isMsgListEnabled = isChatEnable;
                chatView.setMsgListEnable(isChatEnable);
            }

            @Override
            public void onInputClick() {
                inputView.showInput();
            }
        });

        // 延迟 500ms 后根据网络状态开始播放
        contentView.postDelayed(() -> {
            if (NetWorkStateUtils.isWifi(CCLiveActivity.this)) {
                startVideo();
            } else {
                floatingWindow.dismiss();
                roomLayout.showError(getString(R.string.wifi_error), getString(R.string.continue_to_play), view -> startVideo());
            }
        }, 500);
    }


    /**
     * After starting, the floating window is shown only when the room has a document view.
     */
    private void startVideo() {
        videoView.start();
        // 判断 悬浮窗的播放
        showFloatingWindowIfNeeded();
    }

    /**
     * Clears pending handler work first, so the delayed voice connect and posted dialogs cannot
     * run after teardown. It then closes popups and dialogs, destroys the player and stops the
     * keyboard watcher.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adPopupWindow != null && adPopupWindow.isShowing()) {
            adPopupWindow.dismiss();
        }
        if (micDialog != null && micDialog.isShowing()) {
            micDialog.dismiss();
        }
        floatingWindow.dismiss();
        videoView.destroy();
        keyboardWatcher.unregisterLayoutListener();
    }


    @Override
    public void onKeyboardClosed() {
        // Restores immersive mode once the keyboard closes, since showing it brings back the
        // system bars.
        inputView.hideInput();
        Utils.setImmersiveMode(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        roomLayout.hideControls();
        // On API 19 and above, sticky immersive flags keep the status and navigation bars hidden
        // while typing.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The paused flag is cleared again in onResume, and detach is paired with attach there.
        DWLiveCoreHandler.setPaused(true);
        functionHandler.detach();
    }

    private void showExitDialog() {
        // The dialog is built once and reused. Confirming uploads the collected statistics under
        // the course id and key and then finishes; cancel only closes it.
        if (exitDialog == null) {
            exitDialog = DialogUtil.createDialog(CCLiveActivity.this, getString(R.string.dialog_title_exit_live))
                    .setNegativeButton(R.string.cancle, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        liveTask.uploadStatistics(courseInfo.getCourseId(), courseInfo.getMtgKey(), statisticsReq);
                        CCLiveActivity.this.finish();
                    }).create();
        }
        exitDialog.show();
    }


    @Override
    public void onDisconnectSpeak() {

        // Cleared before the UI work runs, so a later onEnterSpeak can show the mic dialog again.
        isMicActive = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcVideoLayout != null) {
                    rtcVideoLayout.disconnectSpeak();
                }
                if (micDialog != null && micDialog.isShowing()) {
                    micDialog.dismiss();
                }
                // Also resets the hand-up toggle and tells the SDK to disconnect.
                stopSpeaking();
                ToastUtils.show(CCLiveActivity.this, "老师停止了你的发言");
                if (videoView != null) {
                    videoView.exitRtcMode();
                }
            }
        });
    }


    @Override
    public void onEnterSpeak(final boolean isVideoOn, final boolean isAudioOn, final String nickName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.enterRtcMode(false);
                }
                statisticsReq.addCalledCount();
                onSpeakStarted();

                if (rtcVideoLayout != null) {
                    rtcVideoLayout.enterSpeak(false, isAudioOn, nickName);
                }
            }
        });
    }

    @Override
    public void onSpeakError(Exception speakError) {
        // An error clears the mic flag and leaves RTC mode without calling stopSpeaking. An open
        // mic dialog is left as it is.
        isMicActive = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rtcVideoLayout != null) {
                    rtcVideoLayout.speakError(speakError);
                }
                if (videoView != null) {
                    videoView.exitRtcMode();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the raw course JSON so a recreated activity can find it in its saved state.
        outState.putString("course_info", courseInfoJson);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 100 is handled here without calling super; any other code goes to super.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                int granted = grantResults[0];
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Guards against showing a second mic dialog. onSpeakStarted sets it; onDisconnectSpeak and
     * onSpeakError clear it.
     */
    private boolean isMicActive;

    /**
     * synchronized makes the check and set one step, so repeated enter-speak events show the
     * dialog only once. The dialog itself is posted to the main thread through the handler.
     */
    private synchronized void onSpeakStarted() {
        if (isMicActive) {
            return;
        }
        isMicActive = true;
        handler.post(() -> showMicDialog());
    }

    private AlertDialog micDialog;
    private YxAlertDialog exitDialog;

    /**
     * On the first call it inflates the view, loads the wave animation and builds a dialog that
     * back cannot cancel. Later calls only show it again. The close button ends speaking and
     * restores immersive mode.
     */
    private void showMicDialog() {
        if (micDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_mic, null);
            ImageView imageView = view.findViewById(R.id.mic_voice);
            GlideUtil.loadImage(CCLiveActivity.this, R.drawable.handsup_wave, imageView);
            micDialog = new AlertDialog.Builder(CCLiveActivity.this, R.style.Dialog)
                    .setView(view)
                    .setCancelable(false)
                    .show();
            view.findViewById(R.id.close_mic).setOnClickListener(v -> {
                if (micDialog != null && micDialog.isShowing()) {
                    micDialog.dismiss();
                    stopSpeaking();
                    Utils.setImmersiveMode(CCLiveActivity.this);
                }
            });
        } else {
            micDialog.show();
        }
    }

    /**
     * Shared by the close-mic button and onDisconnectSpeak. It also resets the hand-up toggle so
     * the user can raise a hand again.
     */
    private void stopSpeaking() {
        DWLive.getInstance().disConnectSpeak();
        ToastUtils.showTip(this, getString(R.string.speech_end));
        roomLayout.resetHandUp();
    }

    /**
     * Does nothing if the waiting view was never inflated.
     */
    private void hideWaitView() {
        if (waitView != null) {
            waitView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        DWLiveCoreHandler.setPaused(false);
        functionHandler.attach(contentView);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onPublicChatMessage(final ChatMessage publicChatMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Public messages that arrive while the chat panel is hidden are dropped, not
                // queued.
                if (roomLayout != null && roomLayout.isChatVisible()) {
                    chatView.addMessage(publicChatMessage);
                }
            }
        });
    }

    @Override
    public void onSilenceUserChatMessage(ChatMessage chatMessage) {

    }

    @Override
    public void onHistoryChatMessage(ArrayList<ChatMessage> historyChatMessage) {

    }

    @Override
    public void onChatMessageStatus(String chatMessageStatus) {

    }

    @Override
    public void onBroadcastMsg(String broadcastMsg) {

    }

    /**
     * timeout is not used. Each roll call creates a new presenter and requests ads for position
     * 602; the result comes back through updateAds or getAdsFail.
     */
    @Override
    public void onRollCall(int timeout) {
        // 获取 广告图
        adPresenter = new AdPresenter(this);
        adPresenter.getAds(602);
    }

    private void showAdBanner(List<AdData> data) {
        // Returns when initAdView never ran because the app-level ad flag was off.
        if (bannerImage == null || adPopupWindow == null) {
            return;
        }
        // Both listener methods return false, so Glide keeps its default handling and sets the
        // image or error itself.
        GlideUtil.loadImageWithListener(context(), data.get(0).getPicUrl(), bannerImage, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
        // 显示广告弹窗
        if (!adPopupWindow.isShowing()) {
            adPopupWindow.showAtLocation(adView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    // 判断 悬浮窗的播放
    private void showFloatingWindowIfNeeded() {
        // Shows the floating window only when the room has a document view and the window is not
        // already showing.
        DWLiveCoreHandler dwLiveCoreHandler = DWLiveCoreHandler.getInstance();
        if (dwLiveCoreHandler == null) {
            return;
        }
        if (dwLiveCoreHandler.hasPdfView()) {
            if (!floatingWindow.isPopupShowing()) {
                floatingWindow.showAtLocation(contentView);
            }
        }
    }

    private void inflateWaitView() {
        // The first PREPARING status inflates the stub, which also makes it visible; later calls
        // only make the inflated view visible again.
        if (!isWaitViewInflated) {
            waitView = waitViewStub.inflate();
        } else if (waitView != null) {
            waitView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateAds(List<AdData> data, int positionId) {
        // Only position 602 is handled. A null or empty list leaves the previous adList and popup
        // state unchanged.
        switch (positionId) {
            case 602:
                if (data != null && data.size() > 0) {
                    adList = data;
                    showAdBanner(adList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getAdsFail(int positionId) {

    }

    /**
     * Holds the activity through a WeakReference, so pending posts do not keep a destroyed
     * activity alive. The activity uses it only for post and postDelayed.
     */
    static class WeakHandler extends Handler {
        private WeakReference<CCLiveActivity> activityRef;

        WeakHandler(CCLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            Activity activity = activityRef.get();
            if (activity != null && activity.isFinishing()) {
            }
        }
    }

    /**
     * Safe to call from any thread. It hides the floating window, then posts the error panel whose
     * close button finishes the activity.
     */
    private void showMessageAndClose(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                floatingWindow.dismiss();
                handler.post(() -> {
                    roomLayout.showError(msg, getString(R.string.close), view -> finish());
                });
            }
        });
    }

    /**
     * The player's status callbacks drive this screen's state. PLAYING starts the session UI,
     * PREPARING shows the waiting view, and the stream ending closes the screen with a message.
     */
    private LiveVideoView.OnVideoStateListener videoStateListener = new LiveVideoView.OnVideoStateListener() {
        @Override
        public void onLiveStatus(DWLive.PlayStatus updateStatus) {
            if (updateStatus == null) {
                return;
            }
            switch (updateStatus) {
                case PLAYING:
                    onLiveStarted();
                    break;
                case PREPARING:
                    // The stream is not live yet, so loading and the floating window are hidden
                    // and the waiting view is shown instead.
                    roomLayout.setLoadingVisible(false);
                    floatingWindow.dismiss();
                    inflateWaitView();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoadingEnd() {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onBufferStart() {
            roomLayout.setLoadingVisible(true);
        }

        @Override
        public void onBufferEnd() {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onBanStream(String user) {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onUnbanStream() {
            // 不处理

        }

        @Override
        public void onPrepared() {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void isPlayedBack(boolean isPlayBack) {
            // Treated as a live start whatever value isPlayBack has.
            onLiveStarted();
        }

        @Override
        public void onLoadingStart() {
            roomLayout.setLoadingVisible(true);
        }

        @Override
        public void onStreamEnd() {
            roomLayout.setLoadingVisible(false);
            // The stream ending closes the session through the same error panel as a kick-out, but
            // statistics are not uploaded on this path.
            showMessageAndClose(getString(R.string.live_end));
        }
    };
}
