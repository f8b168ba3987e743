/*
 * Builds the replay screen: it plays a recorded session, with the document and the video in two
 * slots, a seek bar, a speed picker and swipe gestures for seek, volume and brightness. The
 * constructors inflate the views and register this object with the DWReplayCoreHandler singleton,
 * which then calls back through DWReplayRoomListener (videoPrepared, startRending, buffering,
 * completion, errors). A java.util.Timer polls the player once a second from a background thread,
 * and every UI update it causes is posted back to the main thread. Touches pass through
 * onTouchEvent, which picks one gesture per drag and shows a non-touchable overlay dialog while it
 * lasts.
 */
package com.allalix.live.gensee.cclive.replay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.DWReplayRoomListener;
import com.bokecc.livemodule.replay.doc.ReplayDocComponent;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.allalix.hfs.error.activity.PlaySpeedAdapter;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.LivePref;
import com.allalix.live.gensee.cclive.FloatingPopupWindow;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回放主界面
 */

public class ReplayRoomLayout extends RelativeLayout implements DWReplayRoomListener {

    private static final String TAG = "ReplayRoomLayout";

    /**
     * Used only by speedHintHandler, so the shared value 100 with MSG_HIDE_CONTROLS does not
     * collide: each handler gets its own queue of messages.
     */
    private static final int MSG_HIDE_SPEED_HINT = 100;

    /**
     * Used only by hideControlsHandler. It is posted after 5 s at startup and after touches end,
     * and removed when a touch begins on the bars.
     */
    private static final int MSG_HIDE_CONTROLS = 100;
    Context context;
    /**
     * Seek bar progress when the user's finger went down on it. seekTo compares against it to
     * detect a backward seek.
     */
    int trackStartProgress;
    RelativeLayout titleLayout;
    ReplayDocComponent docView;
    LinearLayout bottomLayout;
    FrameLayout largeLayout;
    ImageView backView;
    TextView titleView;
    TextView nowTimeView;
    TextView allTimeView;
    ImageView playStateView;
    SeekBar progressBar;
    TextView speedTv;
    View speedGuideView;
    TextView speedChoiceTv;
    public ReplayVideoView videoView;
    FloatingPopupWindow floatingWindow;
    View errorView;
    TimerTask timerTask;
    /**
     * Replaced in startProgressUpdates, because a cancelled java.util.Timer cannot schedule again.
     * It is null after cancelTimers or release.
     */
    Timer timer = new Timer();
    View loadingView;
    protected ProgressBar brightnessProgressBar;
    protected ProgressBar volumeProgressBar;
    protected ProgressBar durationProgressBar;
    protected AudioManager audioManager;
    protected ImageView durationTipView;
    /**
     * Pixels a drag must move on some axis before detectGestureDirection picks seek, volume or
     * brightness.
     */
    protected int gestureThreshold = 80;
    protected boolean volumeGesture = false;
    protected boolean brightnessGesture = false;
    protected boolean seekGesture = false;
    protected boolean gestureStarted = false;
    protected float downX;
    protected float downY;
    /**
     * Window brightness read at each brightness step, in the range 0.0 to 1.0. A negative value is
     * treated as 0.5 in adjustBrightness.
     */
    protected float originalBrightness = -1;
    protected int startVolume;
    /**
     * Divides the swipe-to-seek distance. showVideoDuration sets it to duration / 20 minutes, so a
     * full-width swipe always spans 20 minutes of video.
     */
    protected float seekRatio = 1;
    /**
     * Seek bar position captured when a horizontal drag is first recognised. onGestureMove adds
     * the swipe offset to it.
     */
    protected int seekStartProgress;
    /**
     * Video length in milliseconds, rounded to whole seconds in showVideoDuration. It is the upper
     * clamp for gesture seeks.
     */
    protected int duration;
    protected Dialog brightnessDialog;
    protected Dialog progressDialog;
    protected Dialog volumeDialog;
    protected TextView currentTimeView;
    protected TextView durationView;
    /**
     * Target position of the current seek gesture in ms. onGestureEnd clamps it to 0..duration
     * before seeking.
     */
    protected int seekProgress;
    private ImageView videoToggle;
    /**
     * Cleared by onPlayComplete and set again by startRending. While false, layoutClickListener
     * ignores taps.
     */
    private boolean controlsEnabled = true;
    /**
     * True while docView sits in largeLayout and videoView sits in the popup. switchDocAndVideo
     * flips it after each swap.
     */
    private boolean docInLargeLayout = true;
    /**
     * A Handler built with no looper argument binds to the thread that builds this view, so the
     * hint is hidden on the main thread.
     */
    private Handler speedHintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_HIDE_SPEED_HINT == msg.what) {
                speedChoiceTv.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Last value seen by the seek bar's change listener. Programmatic updates from the timer also
     * set it, so a swipe-seek starts from the playing position.
     */
    private int currentProgress;
    /**
     * Number of silent restarts done by onPlayError since the last bufferStart.
     */
    private int retryCount = 0;
    /**
     * 50 dp in pixels. Drags that start within this distance of the bottom edge (vertical) or the
     * right edge (horizontal) start no gesture.
     */
    protected int touchSlop;
    private ReplayRoomStatusListener statusListener;
    private OnClickListener layoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!controlsEnabled) {
                return;
            }

            if (titleLayout.isShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    };
    private SeekListener seekListener;
    private List<String> speedList;
    private Dialog speedDialog;
    private PlaySpeedAdapter speedAdapter;
    private int speedIndex = 0;    //当前倍速选项的索引
    private Handler hideControlsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_HIDE_CONTROLS == msg.what) {
                hideControls();
            }
        }
    };
    /**
     * When true, seekTo returns before touching the player, for both bar drags and swipe gestures.
     */
    private boolean seekDisabled;
    /**
     * -11 is the marker for "not set". showProgressDialog keeps the layout's own colour unless a
     * real colour replaces it.
     */
    protected int currentTextColor = -11;
    protected int durationTextColor = -11;
    protected Drawable playDrawable;
    protected Drawable pauseDrawable;
    protected Drawable errorDrawable;
    protected Drawable volumeBarDrawable;
    protected Drawable brightnessBarDrawable;
    protected Drawable durationBarDrawable;
    /**
     * Filled in the post() from initScreenMetrics. Until then both are 0, and the gesture maths
     * and the bar hit test see a zero-sized screen.
     */
    private int screenHeight;
    private int screenWidth;

    public ReplayRoomLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
        registerReplayListener();
        initScreenMetrics();
    }

    public ReplayRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        registerReplayListener();
        initScreenMetrics();
    }

    /**
     * Restarts the 1 s poll. The old timer is cancelled first and a fresh Timer is created,
     * because a cancelled Timer throws on schedule. The first tick runs at once (delay 0).
     */
    private void startProgressUpdates() {
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
                if (null == handler) {
                    return;
                }
                final DWReplayPlayer player = handler.getPlayer();
                if (null == player) {
                    return;
                }
                // Once playback has stopped within 500 ms of the end, the full duration is shown,
                // so the bar reaches its end. Example: duration 60000, position 59700, paused: 300
                // < 500, so the bar shows 60000.
                if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                    setCurrentTime(player.getDuration());
                } else {
                    setCurrentTime(player.getCurrentPosition());
                }
                // The task runs on the Timer thread, so the play/pause icon is updated through a
                // post to the UI thread.
                playStateView.post(new Runnable() {
                    @Override
                    public void run() {
                        playStateView.setSelected(player.isPlaying());
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Swaps the document and the video between largeLayout and the popup. It does nothing unless
     * the popup is showing, because there is nowhere to put the second view otherwise.
     */
    private void switchDocAndVideo() {
        if (!floatingWindow.isPopupShowing()) {
            return;
        }
        // Both containers are emptied before re-adding, since a view can have only one parent at a
        // time.
        largeLayout.removeAllViews();
        floatingWindow.clearContent();
        if (docInLargeLayout) {
            floatingWindow.setContentView(docView);
            largeLayout.addView(videoView);
        } else {
            floatingWindow.setContentView(videoView);
            // docView keeps the layout params from the inflated layout, so it is forced to fill
            // largeLayout. videoView already has MATCH_PARENT from initVideoView.
            ViewGroup.LayoutParams params = docView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            docView.setLayoutParams(params);
            largeLayout.addView(docView);
        }
        docInLargeLayout = !docInLargeLayout;
    }

    private void toggleVideoView() {
        if (floatingWindow.isPopupShowing()) {
            hideFloatingWindow();
            ToastUtils.showToast(context, context.getString(R.string.hide_video));
        } else {
            showFloatingWindow();
        }
        // The toggle's activated state records whether the user wants the video popup.
        // startRending() and restartPlayback reopen the popup only when it is set.
        videoToggle.setActivated(floatingWindow.isPopupShowing());
    }

    /**
     * Without a handler instance no room callbacks arrive. The timer, the bars and the error view
     * are then driven only by user actions.
     */
    private void registerReplayListener() {
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        handler.setReplayRoomListener(this);
    }

    /**
     * Built lazily on the first tap on speedTv. The list order (1.0, 1.25, 1.5, 1.75, 2.0) must
     * match the index cases in showSpeedHint.
     */
    private void initSpeedDialog() {
        speedDialog = new Dialog(getContext(), R.style.Transparent);
        speedList = new ArrayList<>();
        speedList.add("1.0X（默认）");
        speedList.add("1.25X");
        speedList.add("1.5X");
        speedList.add("1.75X");
        speedList.add("2.0X");
        //组装成dialog
        View speedView = View.inflate(getContext(), R.layout.play_speed_list, null);
        speedDialog.setContentView(speedView);
        speedDialog.setCanceledOnTouchOutside(true);
        // Minimum height is 23% of the screen, for example 248 px on a 1080 px tall screen.
        speedView.setMinimumHeight((int) (CommonUtils.getScreenHeight(getContext()) * 0.23f));
        //列表
        speedAdapter = new PlaySpeedAdapter(getContext());
        speedAdapter.setData(speedList);
        RecyclerView recyclerChoiceList = (RecyclerView) speedView.findViewById(R.id.rv_speed_choice_list);
        recyclerChoiceList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerChoiceList.setAdapter(speedAdapter);
        // Picking an item marks it selected, converts its label with parseSpeed, applies the speed
        // through DWLiveReplay, closes the dialog and shows the coloured hint for that index.
        speedAdapter.setOnItemClickListener((PlaySpeedAdapter.ChoiceOnItemClickListener) (v, position) -> {
            speedAdapter.setSelectedPosition(position);
            speedAdapter.notifyDataSetChanged();
            float speed = parseSpeed(speedList.get(position));
            DWLiveReplay.getInstance().setSpeed(speed);
            if (null != speedDialog) {
                speedDialog.dismiss();
            }
            showSpeedHint(position);
        });

        // The dialog window is 260 dp wide, full height and docked to the right edge, like a side
        // drawer.
        Window speedDialogWindow = speedDialog.getWindow();
        WindowManager.LayoutParams lp = speedDialogWindow.getAttributes();
        lp.width = CommonUtils.dp2px(260f);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        speedDialogWindow.setAttributes(lp);
    }

    /**
     * The screen size and the first auto-hide are deferred with post() so they run once this view
     * is attached and the context can report real screen metrics. The bars then hide 5 s after
     * that point.
     */
    private void initScreenMetrics() {
        touchSlop = CommonUtils.dp2px(context, 50f);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        post(() -> {
            screenWidth = CommonUtils.getScreenWidth(context);
            screenHeight = CommonUtils.getScreenHeight(context);

            hideControlsHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        });
    }

    /**
     * The video starts in the floating popup, while the document fills largeLayout. The player's
     * progress callback drives the loading spinner, and a click on the popup swaps the two views.
     */
    private void initVideoView() {
        videoView = new ReplayVideoView(getContext());
        videoView.setBackgroundColor(ContextCompat.getColor(context, R.color.c12));
        RelativeLayout.LayoutParams videoViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoViewLayoutParams);
        videoView.setOnProgressListener(this::setLoadingVisible);
        floatingWindow.setContentView(videoView);
        floatingWindow.setOnPopClickListener(() -> switchDocAndVideo());
    }

    /**
     * The layout must be inflated before any findViewById. floatingWindow must exist before
     * initVideoView, which puts the video into it.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.cc_replay_room_layout, this, true);
        titleView = (TextView) findViewById(R.id.title_view);
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        errorView = findViewById(R.id.error_view);
        docView = (ReplayDocComponent) findViewById(R.id.doc_view);
        loadingView = findViewById(R.id.loading);
        largeLayout = (FrameLayout) findViewById(R.id.large_layout);
        videoToggle = (ImageView) findViewById(R.id.video_toggle);
        // Starts activated, so the video popup opens when startRending() runs.
        videoToggle.setActivated(true);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        backView = (ImageView) findViewById(R.id.ic_back);
        speedTv = (TextView) findViewById(R.id.speedTv);
        playStateView = (ImageView) findViewById(R.id.play_state);
        nowTimeView = (TextView) findViewById(R.id.now_time);
        allTimeView = (TextView) findViewById(R.id.all_time);
        progressBar = (SeekBar) findViewById(R.id.progress_bar);
        speedChoiceTv = (TextView) findViewById(R.id.speedChoiceTv);
        speedGuideView = findViewById(R.id.speedGuideView);
        // The selected state of playStateView stands for "playing". togglePlay and the timer both
        // read and write it.
        playStateView.setSelected(true);

        floatingWindow = new FloatingPopupWindow(getContext());
        // The room name is set only if the SDK already has room info when the view is built. It is
        // not refreshed later here.
        if (null != DWLiveReplay.getInstance().getRoomInfo()) {
            titleView.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }
        initVideoView();
        setOnClickListener(layoutClickListener);
        playStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        // The dialog is created on the first tap, and its window flags are set again on every tap
        // before it shows. The bars are hidden so the drawer is not covered.
        speedTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (speedDialog == null) {
                    initSpeedDialog();
                }
                //通过Window设置布局
                if (Build.VERSION.SDK_INT < 19) {
                    speedDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    speedDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    speedDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
                speedDialog.show();
                hideControls();
            }
        });

        videoToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVideoView();
            }
        });
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onBackClicked();
                }
            }
        });
        // onProgressChanged fires for user drags and also for setProgress calls from the timer.
        // The time label therefore follows both, and only the release of a drag seeks.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentProgress = seekBar.getProgress();
                nowTimeView.setText(DateUtils.formatDuration(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                trackStartProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * 切换播放与暂停
     */
    public void togglePlay() {
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        if (handler == null || handler.getPlayer() == null) {
            return;
        }
        if (playStateView.isSelected()) {
            playStateView.setSelected(false);
            handler.pause();
        } else {
            playStateView.setSelected(true);
            handler.start(null);
        }
    }

    /**
     * Each dismiss also drops the dialog reference, so the next gesture builds a fresh dialog
     * placed at this view's current screen location.
     */
    protected void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    /**
     * 隐藏错误提示界面
     */
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 隐藏视频窗口
     */
    public void hideFloatingWindow() {
        floatingWindow.dismiss();
    }

    /**
     * 隐藏顶部标题和底部控制栏, 添加动画
     */
    public void hideControls() {
        final ObjectAnimator bottomTranYAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getHeight());
        final ObjectAnimator topTranYAnimator = ObjectAnimator.ofFloat(titleLayout, "translationY", -1 * titleLayout.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.play(topTranYAnimator).with(bottomTranYAnimator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bottomLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 播放速度引导
     */
    public void showSpeedGuide() {
        if (LivePref.isShowSpeedGuide()) {
            speedGuideView.setVisibility(View.VISIBLE);
            speedGuideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    speedGuideView.setVisibility(View.GONE);
                }
            }, 2000);
            LivePref.setShowSpeedGuide(false);
        } else {
            speedGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideControlsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        float currentY = event.getY();
        // The bar zone uses screenHeight, not this view's height. Example: title 120 px, bottom
        // bar 150 px, screenHeight 1080: y < 120 or y > 930 counts as a bar touch.
        if (titleLayout.isShown() && (currentY < titleLayout.getHeight() || currentY > (screenHeight - bottomLayout.getHeight()))) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideControlsHandler.removeMessages(MSG_HIDE_CONTROLS);
            } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                // Touches on the bars rearm the hide timer for 3 s. Elsewhere, lifting the finger
                // rearms it for 5 s.
                hideControlsHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
            }
            return true;
        }
        // A finger down toggles the bars right away. If they are showing, the press hides them;
        // otherwise the pending hide is dropped and they are shown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onGestureStart(x, y);
            if (titleLayout.isShown()) {
                hideControls();
            } else {
                hideControlsHandler.removeMessages(MSG_HIDE_CONTROLS);
                showControls();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float deltaXGesture = x - downX;
            final float deltaYGesture = y - downY;
            float absDeltaX = Math.abs(deltaXGesture);
            float absDeltaY = Math.abs(deltaYGesture);
            // The direction is chosen only while no gesture is active. After that, every move
            // feeds the chosen gesture.
            if (!seekGesture && !volumeGesture && !brightnessGesture) {
                detectGestureDirection(absDeltaX, absDeltaY);
            }
            onGestureMove(deltaXGesture, deltaYGesture, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (titleLayout.isShown()) {
                hideControlsHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
            }
            onGestureEnd(seekProgress);
        }
        return true;
    }

    /**
     * 释放video 页面需要传递该函数
     */
    public void release() {
        cancelTimers();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (videoView != null) {
            videoView.destroy();
        }
        if (floatingWindow != null) {
            floatingWindow.dismiss();
        }
    }


    /**
     * 显示视频悬浮窗
     */
    public void showFloatingWindow() {
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        if (handler.hasPdfView() && !floatingWindow.isPopupShowing()) {
            floatingWindow.showAtLocation(this);
        }
    }

    /**
     * 显示顶部标题和底部控制栏
     */
    public void showControls() {
        titleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        final ObjectAnimator bottomTranYAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f);
        final ObjectAnimator topTranYAnimator = ObjectAnimator.ofFloat(titleLayout, "translationY", 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(topTranYAnimator).with(bottomTranYAnimator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Cancels both the Timer and its task and nulls them. startProgressUpdates rebuilds them, and
     * release can call this safely more than once.
     */
    public void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 设置当前播放时间
     *
     * @param time
     */
    public void setCurrentTime(final long time) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                int mTime = (int) (Math.round(time / 1000.0) * 1000);
                progressBar.setProgress(mTime);
            }
        });
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    /**
     * 设置seek时长的比率, 默认为1
     * 该选项只会在拖拽seek是有效
     *
     * @param seekRatio
     */
    public void setSeekRatio(float seekRatio) {
        if (seekRatio < 0) {
            return;
        }
        this.seekRatio = seekRatio;
    }

    /**
     * Builds "switched to N× speed" text and colours the speed number. The four leading and four
     * trailing characters are fixed, so the span runs from 4 to length-4. Example: index 1 gives a
     * 12-character string, and characters 4..8 ("1.25") are coloured.
     */
    private void showSpeedHint(int speedIndex) {
        String content = "";
        switch (speedIndex) {
            case 0:
                content = "已切换到1倍速播放";
                break;
            case 1:
                content = "已切换到1.25倍速播放";
                break;
            case 2:
                content = "已切换到1.5倍速播放";
                break;
            case 3:
                content = "已切换到1.75倍速播放";
                break;
            case 4:
                content = "已切换到2倍速播放";
                break;
        }
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6C00"));
        spanString.setSpan(span, 4, content.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        speedChoiceTv.setText(spanString);
        // The hint is made visible only when the speed index changes. Re-picking the current speed
        // just sets the text and sends the hide message again.
        if (this.speedIndex != speedIndex) {
            speedChoiceTv.setVisibility(View.VISIBLE);
            this.speedIndex = speedIndex;
        }
        speedHintHandler.sendEmptyMessageDelayed(MSG_HIDE_SPEED_HINT, 2000);
    }

    /**
     * seek 到指定时间点
     *
     * @param time
     */
    private void seekTo(int time) {
        if (seekDisabled) {
            return;
        }
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        if (handler == null || handler.getPlayer() == null) {
            return;
        }
        handler.getPlayer().seekTo(time);
        if (seekListener != null && time - trackStartProgress < 0) {
            seekListener.onSeek(time);
        }
    }

    @Override
    public void bufferStart() {
        retryCount = 0;
    }

    /**
     * Called when frames start rendering. It re-enables tap toggling, shows the bars, reopens the
     * popup if the toggle is activated, hides any error and restarts the progress poll.
     */
    @Override
    public void startRending() {
        controlsEnabled = true;
        titleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        if (videoToggle.isActivated()) {
            floatingWindow.showAtLocation(this);
        }
        hideErrorView();
        startProgressUpdates();
    }

    /**
     * Closes all three overlay dialogs. A seek gesture then seeks to the field seekProgress,
     * clamped to 0..duration, not to the argument.
     */
    protected void onGestureEnd(int seekProgress) {
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (seekGesture) {
            if (this.seekProgress > duration) {
                this.seekProgress = duration;
            }
            if (this.seekProgress < 0) {
                this.seekProgress = 0;
            } else if (this.seekProgress > duration) {
                this.seekProgress = duration;
            }
            this.seekTo(this.seekProgress);
        }
    }

    /**
     * 重新开始播放
     * 如果播放流出现异常或者结束后, 需要调用该方法重新开始播放
     */
    public void restartPlayback(boolean replay) {
        if (videoView != null) {
            videoView.showProgress();
        }
        hideErrorView();
        if (videoToggle.isActivated()) {
            floatingWindow.showAtLocation(this);
        }
        togglePlay();
        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        if (null != handler) {
            handler.retryReplay(progressBar.getProgress(), replay);
        }
    }

    @Override
    public void onPlayComplete() {
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                togglePlay();
                floatingWindow.dismiss();
                showErrorView(getContext().getString(R.string.playback_end), getContext().getString(R.string.replay), R.color.c13_a50, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartPlayback(true);
                    }
                });
                // Blocks tap-to-toggle of the bars until startRending() enables them again.
                controlsEnabled = false;
                progressBar.setProgress(0);
                cancelTimers();
            }
        });
    }

    @Override
    public void onPlayError(int code) {
        // The first three failures restart silently from the current position. Only the fourth
        // shows the error view. The count is cleared in bufferStart().
        if (retryCount < 3) {
            retryCount++;
            restartPlayback(false);
            return;
        }
        // The error view and its retry button are shown on the UI thread. A retry from here
        // resumes at the current bar position.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                togglePlay();
                floatingWindow.dismiss();
                showErrorView(getContext().getString(R.string.net_work_error_and_retry), getContext().getString(R.string.click_to_retry), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restartPlayback(false);
                    }
                });
                cancelTimers();
            }
        });
    }

    @Override
    public void bufferEnd() {
        cancelTimers();
        titleLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    public void setLoadingVisible(boolean isVisible) {
        // INVISIBLE rather than GONE, so the spinner keeps its place in the layout.
        if (!isVisible) {
            loadingView.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断手势方向
     *
     * @param absDeltaX X轴方向上的偏移量绝对值
     * @param absDeltaY Y轴方向上的偏移量绝对值
     */
    protected void detectGestureDirection(float absDeltaX, float absDeltaY) {
        final int gestureThreshold = this.gestureThreshold;
        if (absDeltaX <= gestureThreshold && absDeltaY <= gestureThreshold) {
            return;
        }
        if (absDeltaX < gestureThreshold) {
            // Example: screenHeight 1080, touchSlop 150: a vertical drag that starts at y > 930
            // sets no gesture.
            boolean awayFromEdge = Math.abs(screenHeight - downY) > touchSlop;
            // 首次判定时, 左半屏的竖向滑动调节亮度
            if (gestureStarted) {
                brightnessGesture = (downX < screenWidth * 0.5f) && awayFromEdge;
                gestureStarted = false;
            }
            if (!brightnessGesture) {
                volumeGesture = awayFromEdge;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        } else {
            // Horizontal drags that start within touchSlop of the right edge do not seek. Example:
            // width 1920, slop 150: x > 1770 is ignored.
            if (Math.abs(screenWidth - downX) > touchSlop) {
                seekGesture = true;
                seekStartProgress = currentProgress;
            }
        }
    }

    /**
     * Maps a speed label to its float. The default label "1.0X（默认）" and any unknown label fall
     * through to 1f.
     */
    private float parseSpeed(String s) {
        int index = -1;
        switch (s) {
            case "1.25X":
                index = 0;
                break;
            case "1.5X":
                index = 1;
                break;
            case "1.75X":
                index = 2;
                break;
            case "2.0X":
                index = 3;
                break;
            default:
        }
        switch (index) {
            case 0:
                return 1.25f;
            case 1:
                return 1.5f;
            case 2:
                return 1.75f;
            case 3:
                return 2f;
            default:
                return 1f;
        }
    }

    @Override
    public void updateBufferPercent(int percent) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setSecondaryProgress((int) ((double) progressBar.getMax() * percent / 100.0));
            }
        });
    }

    @Override
    public void showVideoDuration(final long duration) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                int mDuration = (int) (Math.round(duration / 1000.0f ) * 1000);
                allTimeView.setText(" / " + DateUtils.formatDuration(mDuration));
                ReplayRoomLayout.this.duration = mDuration;
                progressBar.setMax(mDuration);
                setSeekRatio(mDuration / (20 * 60 * 1000f));
            }
        });
    }

    @Override
    public void videoPrepared() {
        startProgressUpdates();
    }

    /**
     * Uses the default background colour c12.
     */
    public void showErrorView(String content, String btnText, OnClickListener onClickListener) {
        showErrorView(content, btnText, R.color.c12, onClickListener);
    }

    /**
     * Shows the overlay with the given text and background colour resource. The button hides the
     * overlay before running the caller's listener, and each call replaces the previous listener.
     */
    public void showErrorView(String content, String btnText, int ColorId, OnClickListener onClickListener) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setBackgroundResource(ColorId);
        final TextView errorContent = (TextView) errorView.findViewById(R.id.error_desc);
        final TextView errorBtn = (TextView) errorView.findViewById(R.id.error_btn);
        errorContent.setText(content);
        errorBtn.setText(btnText);
        errorBtn.setOnClickListener(view -> {
            errorView.setVisibility(View.INVISIBLE);
            onClickListener.onClick(view);
        });
    }

    /**
     * Creates the dialog on first use and reuses it until dismissBrightnessDialog. It is not
     * focusable or touchable, so the drag still reaches this layout. percent is 0.0 to 1.0 and is
     * shown as 0 to 100.
     */
    protected void showBrightnessDialog(float percent) {
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_video_brightness_dialog, null);
            if (localView.findViewById(R.id.brightness_progressbar) instanceof ProgressBar) {
                brightnessProgressBar = (ProgressBar) localView
                        .findViewById(R.id.brightness_progressbar);
                if (brightnessBarDrawable != null && brightnessProgressBar != null) {
                    brightnessProgressBar.setProgressDrawable(brightnessBarDrawable);
                }
            }
            brightnessDialog = new Dialog(context, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);

            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            // Anchored top-right at this view's on-screen position, sized to this view.
            localLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        if (brightnessProgressBar != null) {
            brightnessProgressBar.setProgress((int) (percent * 100));
        }
    }

    /**
     * Records the down point and clears all gesture flags. gestureStarted allows the one-time
     * brightness decision.
     */
    protected void onGestureStart(float x, float y) {
        downX = x;
        downY = y;
        volumeGesture = false;
        seekGesture = false;
        brightnessGesture = false;
        gestureStarted = true;
    }

    /**
     * Applies the move to the active gesture. Seek offsets from seekStartProgress, so with
     * seekRatio = duration/20 min a full-width swipe moves 20 minutes. Volume and brightness treat
     * an upward drag as an increase.
     */
    protected void onGestureMove(float deltaX, float deltaY, float y) {
        if (seekGesture) {
            seekProgress = (int) (seekStartProgress + duration * deltaX / screenWidth
                    / seekRatio);
            if (seekProgress > duration) {
                seekProgress = duration;
            }
            final String seekTime = DateUtils.formatDuration(seekProgress);
            final String totalTime = DateUtils.formatDuration(duration);
            showProgressDialog(deltaX, seekTime, seekProgress, totalTime, duration);
        } else if (volumeGesture) {
            deltaY = -deltaY;
            final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max volume 15, upward drag 360 px on a 1080 px screen: 15 * 360 * 3 / 1080
            // = 15 steps, so one third of the screen height spans the full range.
            int deltaVolume = (int) (max * deltaY * 3 / screenHeight);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaVolume, 0);
            // The shown percent is the start volume's percent plus the same scaled drag. It can go
            // past 100, which the progress bar clamps to its max.
            int v = (int) (startVolume * 100.0 / max + deltaY * 3 * 100 / screenHeight);
            showVolumeDialog(-deltaY, v);
        } else if (!seekGesture && brightnessGesture) {
            adjustBrightness(-deltaY / screenHeight);
            // downY is reset after each brightness step, so the next delta is incremental. The
            // window brightness already holds the earlier steps.
            downY = y;
        }
    }

    /**
     * 调整屏幕亮度
     *
     * @param deltaBrightness 亮度变化量
     */
    protected void adjustBrightness(float deltaBrightness) {
        originalBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        // Values at or below 0 (the window following the system setting) start from 0.5. The
        // result is kept in 0.01..1.0 so the screen never goes fully dark.
        if (originalBrightness <= 0.0f) {
            originalBrightness = 0.5f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        WindowManager.LayoutParams attributes = ((Activity) context)
                .getWindow().getAttributes();
        attributes.screenBrightness = originalBrightness + deltaBrightness;

        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        showBrightnessDialog(attributes.screenBrightness);
        ((Activity) context).getWindow().setAttributes(attributes);

    }

    /**
     * Shows the seek preview with the target and total times and a percent bar. The tip icon is
     * chosen by the drag direction. Like the other overlays it is created once per gesture,
     * non-touchable, and sized and placed over this view.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (progressDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_progress_dialog, null);
            if (localView.findViewById(R.id.duration_progressbar) instanceof ProgressBar) {
                durationProgressBar = (ProgressBar) localView
                        .findViewById(R.id.duration_progressbar);
                if (durationBarDrawable != null) {
                    durationProgressBar.setProgressDrawable(durationBarDrawable);
                }
            }
            if (localView.findViewById(R.id.tv_current) instanceof TextView) {
                currentTimeView = (TextView) localView
                        .findViewById(R.id.tv_current);
            }
            if (localView.findViewById(R.id.tv_duration) instanceof TextView) {
                durationView = (TextView) localView
                        .findViewById(R.id.tv_duration);
            }
            if (localView.findViewById(R.id.duration_image_tip) instanceof ImageView) {
                durationTipView = (ImageView) localView
                        .findViewById(R.id.duration_image_tip);
            }
            progressDialog = new Dialog(context, R.style.video_style_dialog_progress);
            progressDialog.setContentView(localView);

            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());

            // Custom text colours apply only when set to something other than the -11 marker.
            if (durationTextColor != -11 && durationView != null) {
                durationView.setTextColor(durationTextColor);
            }
            if (currentTextColor != -11 && currentTimeView != null) {
                currentTimeView.setTextColor(currentTextColor);
            }
            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            progressDialog.getWindow().setAttributes(localLayoutParams);

        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (currentTimeView != null) {
            currentTimeView.setText(seekTime);
        }
        if (durationView != null) {
            durationView.setText(" / " + totalTime);
        }
        // Percent of the total. Example: 1800000 of 3600000 gives 50. It is skipped when the
        // duration is still 0.
        if (totalTimeDuration > 0 && durationProgressBar != null)
            durationProgressBar.setProgress((seekTimePosition * 100 / totalTimeDuration));

        // A rightward drag (positive deltaX) shows live_icon_kj; zero or leftward shows
        // live_icon_ht.
        if (deltaX > 0) {
            if (durationTipView != null) {
                durationTipView
                        .setBackgroundResource(R.drawable.live_icon_kj);
            }
        } else {
            if (durationTipView != null) {
                durationTipView
                        .setBackgroundResource(R.drawable.live_icon_ht);
            }
        }
    }

    /**
     * Lazily built volume overlay anchored top-left over this view. volumePercent goes straight to
     * its progress bar.
     */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_video_volume_dialog, null);
            if (localView.findViewById(R.id.volume_progressbar) instanceof ProgressBar) {
                volumeProgressBar = (ProgressBar) localView
                        .findViewById(R.id.volume_progressbar);
                if (volumeBarDrawable != null && volumeProgressBar != null) {
                    volumeProgressBar.setProgressDrawable(volumeBarDrawable);
                }
            }
            volumeDialog = new Dialog(context, R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);

            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        if (volumeProgressBar != null) {
            volumeProgressBar.setProgress(volumePercent);
        }
    }

    /**
     * Lets the host react to the back button in the title bar.
     */
    public interface ReplayRoomStatusListener {
        void onBackClicked();
    }

    /**
     * Receives the target time in ms, only for seeks that move backward from where the seek-bar
     * drag started.
     */
    public interface SeekListener {
        void onSeek(long time);
    }
}
