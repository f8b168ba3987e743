package com.allalix.live.gensee.helper.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.bumptech.glide.request.RequestListener;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.cclive.FloatingPopupWindow;
import com.allalix.live.gensee.cclive.replay.view.ReplayRoomLayout;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ReplayRoomLayoutDetail extends RelativeLayout implements DWReplayRoomListener{

    private static final String TAG = "ReplayRoomLayout";

    RelativeLayout titleLayout;
    TextView titleView;
    ImageView backIcon;
    public ReplayVideoView replayVideoView;
    FrameLayout largeLayout;
    LinearLayout bottomLayout;
    ImageView playStateIcon;
    TextView nowTimeText;
    TextView allTimeText;
    SeekBar progressBar;
    TextView fullscreenView;
    View loadingView;
    TimerTask timerTask;
    ReplayDocComponent docComponent;
    FloatingPopupWindow floatingPopup;
    private ImageView thumbImage; // 视频点播缩略图
    private RelativeLayout thumbLayout; // 点播缩略图布局
    private ImageView beginImage;
    View completeView;
    private TextView restartText;
    private ImageView closeFullscreenIcon;
    private RelativeLayout floatContainer;
    private int screenHeight;
    private int screenWidth;
    Context context;
    /**
     * True while the video sits in the small slot and the document fills largeLayout.
     * initVideoView sets up that arrangement, and swapVideoAndDoc flips the flag after every swap.
     */
    private boolean isSwapped = true;
    /**
     * Created with the view, so a timer thread exists from construction. A cancelled
     * java.util.Timer cannot be scheduled again, so startTimer always builds a new one, and
     * cancelTimer and release discard it.
     */
    Timer timer = new Timer();
    private boolean seekDisabled;
    private SeekListener seekListener;
    private ShowListener showListener;

    /**
     * Flipped only by the fullscreen button's click handler; while true the floating popup, not
     * floatContainer, serves as the small slot.
     */
    private boolean fullscreen;
    private ReplayRoomLayout.ReplayRoomStatusListener statusListener;
    /**
     * Set through setIsSmall; while true, showControls keeps both bars gone and onPlayComplete
     * does not show the complete view.
     */
    private boolean isSmall;
    private boolean showTopLayout;
    /**
     * Last seek bar value in milliseconds, written on every onProgressChanged; a horizontal seek
     * gesture starts counting from it.
     */
    private int currentProgress;
    /**
     * Both message codes hold 100, so handleMessage, which tests for MSG_HIDE_CONTROLS, hides the
     * bars for a message sent under either name.
     */
    private static final int MSG_SHOW_CONTROLS = 100;
    private static final int MSG_HIDE_CONTROLS = 100;

    public ReplayRoomLayoutDetail(Context context) {
        super(context);
        this.context = context;
        // initLayout runs first because registerCoreListener lets the core handler call back into
        // views that initLayout creates. Field initializers such as handler, toggleListener and
        // edgeThreshold have already run before this body, even though they are declared further
        // down.
        initLayout();
        registerCoreListener();
        initDimensions();
    }

    public ReplayRoomLayoutDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
        registerCoreListener();
        initDimensions();
    }


    /**
     * 收起视频
     */
    public void hideFloatingWindow() {
        // floatingPopup is created in initLayout, so it is never null once construction has
        // finished.
        floatingPopup.dismiss();
    }

    public TextView getFullIcon() {
        return fullscreenView;
    }

    /**
     * Cancels the polling timer, destroys the video view and dismisses the popup. A
     * java.util.Timer thread keeps running until it is cancelled, so the host should call this
     * once it is done with the view.
     */
    public void release() {
        // Polling is stopped before the player is released.
        cancelTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (replayVideoView != null) {
            replayVideoView.destroy();
        }
        if (floatingPopup != null) {
            floatingPopup.dismiss();
        }
    }


    /**
     * Exchanges the contents of largeLayout and the small slot. It is wired to clicks on both
     * forms of the small slot, so tapping the small view swaps the two views.
     */
    private void swapVideoAndDoc() {
        // A swap only happens while the current small slot is on screen: in fullscreen the popup
        // must be showing, and otherwise floatContainer must be visible.
        if (!floatingPopup.isPopupShowing() && fullscreen) {
            return;
        }
        if (floatContainer.getVisibility() != VISIBLE && !fullscreen) {
            return;
        }

        // All three containers are emptied before anything is added back, because a View may have
        // only one parent and addView throws IllegalStateException for a child still attached
        // elsewhere.
        largeLayout.removeAllViews();
        floatingPopup.clearContent();
        floatContainer.removeAllViews();

        // isSwapped false means the document is in the small slot, so the video moves there and
        // the document returns to largeLayout; the true branch does the reverse.
        if (!isSwapped) {
            if (fullscreen) {
                floatingPopup.setContentView(replayVideoView);
            } else {
                floatContainer.addView(replayVideoView);
            }
            largeLayout.addView(docComponent);
        } else {
            if (fullscreen) {
                floatingPopup.setContentView(docComponent);
            } else {
                floatContainer.addView(docComponent);
            }
            if (docComponent != null) {
                // The document keeps the layout params it last had, so they are forced to
                // MATCH_PARENT to make it fill the small slot.
                ViewGroup.LayoutParams params = docComponent.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                docComponent.setLayoutParams(params);
            }

            largeLayout.addView(replayVideoView);
        }
        isSwapped = !isSwapped;
    }


    /**
     * Acts as a show/hide switch for the popup: it hides the popup with a toast when it is
     * showing, and otherwise defers to showFloatingWindow, which may also do nothing.
     */
    private void toggleHideVideo(){
        if (floatingPopup.isPopupShowing()){
            hideFloatingWindow();
            ToastUtils.show(context, context.getString(R.string.hide_video));
        }else{
            showFloatingWindow();
        }
    }

    private void registerCoreListener(){
        // If the singleton is null, the method returns and this view gets none of the room
        // callbacks, including duration, prepared and error.
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if(coreHandler == null){
            return;
        }
        coreHandler.setReplayRoomListener(this);
    }

    private void initDimensions(){
        // 触发滑动事件的最短距离
        touchSlop = CommonUtils.dpToPx(context, 50);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Posted so that the screen size is read on the UI thread once this view is attached.
        // Until then screenWidth and screenHeight stay 0, and the gesture maths divides by them.
        post(() -> {
            screenWidth = CommonUtils.getScreenWidth(context);
            screenHeight = CommonUtils.getScreenHeight(context);
            // Sends what = 100, which handleMessage treats as a hide request, so the bars slide
            // away five seconds after the first pass.
            handler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS,5000);
        });
    }

    /**
     * Builds the player view at full size within its parent and attaches it to whichever small
     * slot the fullscreen flag selects. Only the active slot gets content, because the other slot
     * is cleared first.
     */
    private void initVideoView(){
        replayVideoView = new ReplayVideoView(getContext());
        replayVideoView.setBackgroundColor(ContextCompat.getColor(context, R.color.c12));
        replayVideoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The player's loading state drives loadingView through setLoadingVisible.
        replayVideoView.setOnProgressListener(this::setLoadingVisible);
        if (fullscreen) {
            floatContainer.removeAllViews();
            floatingPopup.setContentView(replayVideoView);
        } else {
            floatingPopup.clearContent();
            floatContainer.addView(replayVideoView);
        }

        floatingPopup.setOnPopClickListener(() -> swapVideoAndDoc());
        floatContainer.setOnClickListener(v -> swapVideoAndDoc());

    }


    private void initLayout() {
        // Inflates with attachToRoot true, so every findViewById below resolves inside this
        // layout. docComponent comes from the XML and starts in largeLayout, while the video goes
        // to the small slot.
        LayoutInflater.from(context).inflate(R.layout.cc_replay_room_layout_detail, this, true);
        titleView = findViewById(R.id.title_view);
        titleLayout = findViewById(R.id.title_layout);
        completeView = findViewById(R.id.complete_view);
        closeFullscreenIcon = findViewById(R.id.ic_close_fullscreen);
        docComponent = findViewById(R.id.doc_view);
        thumbLayout = findViewById(R.id.thumb);
        thumbImage = findViewById(R.id.thumbImage);
        beginImage = findViewById(R.id.begin);
        largeLayout = findViewById(R.id.large_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        backIcon = findViewById(R.id.ic_back);
        playStateIcon = findViewById(R.id.play_state);
        nowTimeText = findViewById(R.id.now_time);
        allTimeText = findViewById(R.id.all_time);
        progressBar = findViewById(R.id.progress_bar);
        fullscreenView = findViewById(R.id.fullscreen);
        // The icon's selected state stands for "playing". togglePlayPause reads it to decide
        // between pause and start, and the polling task rewrites it from player.isPlaying() every
        // second.
        playStateIcon.setSelected(true);
        restartText = findViewById(R.id.tv_restart);

        floatContainer = findViewById(R.id.rl_float);
        loadingView = findViewById(R.id.loading);
        floatingPopup = new FloatingPopupWindow(getContext());
        initVideoView();
        // The title is set once here from the room info, and only if the replay singleton already
        // has it at construction time.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            titleView.setText(DWLiveReplay.getInstance().getRoomInfo().getName());
        }
        // Taps on the root view toggle the bars, but only while controlsEnabled is true.
        setOnClickListener(toggleListener);
        playStateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        // Nothing toggles unless a ShowListener is set. The listener receives the value from
        // before the flip, so it gets false when entering fullscreen.
        fullscreenView.setOnClickListener(v -> {
            if(showListener != null){
                showListener.onFullscreenChanged(fullscreen);
                fullscreen = !fullscreen;

                // Entering fullscreen moves the current small-slot view (video if isSwapped,
                // document otherwise) into the popup, hides floatContainer and shows the popup
                // over this view. Leaving it moves the view back into floatContainer.
                if (fullscreen) {
                    floatContainer.removeAllViews();
                    floatingPopup.clearContent();
                    floatContainer.setVisibility(GONE);
                    if (isSwapped) {
                        floatingPopup.setContentView(replayVideoView);
                    } else {
                        floatingPopup.setContentView(docComponent);
                    }
                    floatingPopup.showAtLocation(this);
                } else {
                    floatingPopup.clearContent();
                    floatContainer.removeAllViews();
                    floatingPopup.dismiss();
                    if (isSwapped) {
                        floatContainer.addView(replayVideoView);
                    } else {
                        floatContainer.addView(docComponent);
                    }
                    floatContainer.setVisibility(VISIBLE);
                }
            }

            // The close icon is hidden on every click, including when no listener is set and
            // nothing else changed.
            closeFullscreenIcon.setVisibility(GONE);
            });
        // Restart hides the complete view, sets the seek ratio to 0 and leaves the actual restart
        // to the host through onReplayRequested.
        restartText.setOnClickListener(v -> {
            completeView.setVisibility(GONE);
            closeFullscreenIcon.setVisibility(GONE);
            setSeekRatio(0.0F);
            if(showListener != null){
                showListener.onReplayRequested();
            }
        });

        // The play button on the cover hides the thumbnail and, like restart, asks the host to
        // start the replay.
        beginImage.setOnClickListener(v -> {
            thumbLayout.setVisibility(GONE);
            setSeekRatio(0.0F);
            if(showListener != null){
                showListener.onReplayRequested();
            }
        });
        // Back and close both reuse the fullscreen button's handler, so each one toggles
        // fullscreen rather than only leaving it.
        backIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreenView != null) {
                    fullscreenView.performClick(); // 调用全屏的点击逻辑
                }
            }
        });
        closeFullscreenIcon.setOnClickListener(v -> {
            if (fullscreenView != null) {
                fullscreenView.performClick(); // 调用全屏的点击逻辑
            }

        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls from the timer and from
                // onPlayComplete alike, so currentProgress and the time label follow every change.
                currentProgress = seekBar.getProgress();
                nowTimeText.setText(DateUtils.formatDuration(seekBar.getProgress()));

                // Any value of 59000 ms or more ends play. For example, the timer polls 58600,
                // setCurrentTime rounds it to 59000, and this branch pauses and runs
                // onPlayComplete. The setProgress(0) in onPlayComplete lands here again, but it
                // stays below the limit.
                if(currentProgress >= 59000){
                    if(replayVideoView != null){
                        replayVideoView.pause();
                    }
                    onPlayComplete();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembered so that seekTo can tell a backward drag from a forward one.
                seekStartProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player is only sought when the finger lifts, not during the drag.
                seekTo(seekBar.getProgress());

            }
        });
    }

    /**
     * Uses the title bar's shown state as "bars visible". When showTopLayout keeps the title gone,
     * isShown stays false and every tap calls showControls.
     */
    private OnClickListener toggleListener = new OnClickListener() {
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
    /**
     * Built by the no-argument Handler constructor on the constructing thread, normally the UI
     * thread, so hideControls runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(MSG_HIDE_CONTROLS == msg.what){
                hideControls();
            }
        }
    };

    /**
     * Polls the player once a second, starting at once, on the Timer's background thread. View
     * updates are posted back, since views may only be changed on the UI thread.
     */
    private void startTimer(){
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {

                DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
                if(coreHandler != null){
                    final DWReplayPlayer player = coreHandler.getPlayer();
                    if(player != null){
                        // Near the end of a stopped player, the full duration is reported so that
                        // the bar reaches its end. For example, duration 60000 and position 59700:
                        // not playing and 300 < 500, so 60000 is reported.
                        if(!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500){
                            setCurrentTime(player.getDuration());
                        } else {
                            setCurrentTime(player.getCurrentPosition());
                        }
                        playStateIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                playStateIcon.setSelected(player.isPlaying());
                            }
                        });
                    }
                }
            }
        };

        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Uses the icon state rather than the player: selected means playing, so it pauses; unselected
     * means stopped, so it starts. It returns without changing the icon if there is no handler or
     * player.
     */
    public void togglePlayPause() {
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if(coreHandler == null || coreHandler.getPlayer() == null){
            return;
        }
        if (playStateIcon.isSelected()) {
            playStateIcon.setSelected(false);
            coreHandler.pause();
        } else {
            playStateIcon.setSelected(true);
            coreHandler.start(null);
        }
    }

    /**
     * Rounds to whole seconds before updating the bar on the UI thread. For example, 12499 gives
     * 12.499, which rounds to 12 and becomes 12000, while 12500 rounds half up to 13000.
     */
    public void setCurrentTime(final long time) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                int progress = Long.valueOf(Math.round((double) time / 1000) * 1000).intValue();
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * The small slot is only shown when the core handler reports a PDF view. Fullscreen shows the
     * popup if it is not already up, and otherwise makes floatContainer visible.
     */
    public void showFloatingWindow() {
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if(coreHandler == null){
            return;
        }
        // Showing the small slot is skipped unless hasPdfView() returns true.
        if(coreHandler.hasPdfView()){
            if (fullscreen) {
                if (!floatingPopup.isPopupShowing()) {
                    floatingPopup.showAtLocation(this);
                }
            } else {
                floatContainer.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Slides the bottom bar down by its own height and the title up by its own height over 500 ms,
     * then sets both GONE. After that, titleLayout.isShown() is false, and the next tap shows them
     * again.
     */
    public void hideControls() {
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{(float) bottomLayout.getHeight()});
        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(titleLayout, "translationY", new float[]{(float) (-titleLayout.getHeight())});
        AnimatorSet animatorSet = new android.animation.AnimatorSet();
        animatorSet.play(alpha2).with(alpha1);
        animatorSet.setDuration(500L);
        animatorSet.start();
        // The listener is added after start() but within the same UI-thread call, so it is in
        // place before the 500 ms animation ends.
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                bottomLayout.setVisibility(GONE);
                titleLayout.setVisibility(GONE);
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Safe to call repeatedly: each part is cancelled once and nulled, so later calls find nothing
     * to do.
     */
    public void cancelTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void onReset(){

    }

    //加载占位图
    public void setCover(String url) {
        // A null or empty URL leaves the current thumbnail as it is. Otherwise the image is loaded
        // through Glide without a request listener.
        if (!TextUtils.isEmpty(url)) {
            ImageView imageView = thumbImage;
            if (imageView != null) {
                GlideUtil.loadImageWithListener(context, url, imageView, null);
            }
        }
    }

    public void setLoadingVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the loading view's space, so hiding it does not shift
        // the layout.
        loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setThumbVisible(boolean visible){
        thumbLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCompleteVisible(boolean visible){
        completeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The close-fullscreen icon is only shown for a visible complete view in fullscreen;
        // passing false does not hide the icon.
        if(visible && fullscreen){
            closeFullscreenIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Start point of the current touch in view coordinates. Brightness gestures move touchStartY
     * along with the finger.
     */
    protected float touchStartX;
    protected float touchStartY;
    protected int touchSlop;
    /**
     * Stream volume captured when a volume gesture is recognised; each move sets the volume
     * relative to it.
     */
    protected int startVolume;
    /**
     * Bar position captured when a seek gesture is recognised.
     */
    protected int startProgress;
    // 判定手势所需的最小滑动距离
    protected int edgeThreshold = 80;

    //标志位
    protected boolean isVolumeGesture = false;
    protected boolean isBrightnessGesture = false;
    protected boolean isSeekGesture = false;
    /**
     * True from ACTION_DOWN until the first vertical classification, so brightness can only be
     * chosen on that first pass.
     */
    protected boolean isGestureStart = false;
    // 当前屏幕亮度
    protected float originalBrightness = -1;
    protected AudioManager audioManager;

    // 时长调整的比例
    protected float seekRatio = 1;

    // 拖拽的目标位置
    protected int seekPosition;
    // 视频播放的时长,单位为毫秒
    protected int duration;




    /**
     * Clears all three gesture flags, so each new touch is classified afresh.
     */
    protected void onGestureStart(float x, float y) {
        touchStartX = x;
        touchStartY = y;
        isVolumeGesture = false;
        isSeekGesture = false;
        isBrightnessGesture = false;
        isGestureStart = true;
    }

    /**
     * Classifies a drag once either axis passes edgeThreshold (80 px). A horizontal drag of 80 px
     * or more becomes a seek if it began more than touchSlop from the right edge. Otherwise, a
     * vertical drag that began more than touchSlop from the bottom becomes brightness on the left
     * half of the screen (first pass only), or volume elsewhere. A drag that matches nothing is
     * checked again on the next move.
     */
    protected void checkGestureDirection(float absDeltaX, float absDeltaY) {
        if (absDeltaX > edgeThreshold || absDeltaY > edgeThreshold) {
            if (absDeltaX >= edgeThreshold) {
                // 滑移量大于是设置的阈值
                if (Math.abs(screenWidth - touchStartX) > touchSlop) {
                    isSeekGesture = true;
                    startProgress = currentProgress;
                }
            } else {
                // 划过边缘区域
                boolean isMoveHorizontal = Math.abs(screenHeight - touchStartY) > touchSlop;
                if (isGestureStart) {
                    isBrightnessGesture = touchStartX < screenWidth * 0.5f && isMoveHorizontal;
                    isGestureStart = false;
                }
                if (!isBrightnessGesture) {
                    isVolumeGesture = isMoveHorizontal;
                    // The start volume is read even when isMoveHorizontal is false; no volume
                    // change follows, because the volume flag stays false.
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    /**
     * Applies the active gesture. Seek only shows the target time here and the seek itself happens
     * in finishSeek; volume and brightness take effect at once.
     */
    protected void onGestureMove(float deltaX, float deltaY, float y) {
        if (isSeekGesture) {
            // Because showVideoDuration sets seekRatio to duration / 60000, duration / seekRatio
            // is always 60000, so a full-width swipe spans 60 s. For example, with duration 46000,
            // a ratio near 0.767, width 1080 and deltaX 540, the result is startProgress plus
            // about 30000. Only the upper bound is clamped here.
            seekPosition = (int) (startProgress + ((duration * deltaX) / screenWidth / seekRatio));
            if (seekPosition > duration) {
                seekPosition = duration;
            }
            String seekTime = DateUtils.formatDuration(seekPosition);
            String totalTime = DateUtils.formatDuration(duration);
            showProgressDialog(deltaX, seekTime, seekPosition, totalTime, duration);
        } else if (isVolumeGesture) {
            // Screen y grows downward, so the sign is flipped to make an upward swipe raise the
            // volume.
            deltaY = -deltaY;
            int volumePercent = 3;
            final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Three times the screen height's worth of travel maps to the full range. For example,
            // with max 15, an upward move of 200 px and height 1920: 15 × 200 × 3 / 1920 = 4.68,
            // which truncates to 4 steps.
            final int deltaVolume = (int) (maxVolume * deltaY * volumePercent / screenHeight);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaVolume, 0);
            // dialog中显示百分比
            int volumePercentDialog = (int) (startVolume * 100.0 / maxVolume + volumePercent * deltaY * 100.0F / screenHeight);
            // The percentage uses the unclamped start volume plus the same scaled delta. For
            // example, start 5 of 15 gives 33.3, plus 31.25 for the 200 px move, which is 64. The
            // dialog receives the original sign of deltaY.
            showVolumeDialog(-deltaY, volumePercentDialog);
        } else if (!isSeekGesture && isBrightnessGesture) {
            final float FLING_BRIGHTNESS_UP_RATIO = 1;
            // An upward move of one screen height adds 1.0. For example, 96 px up on a 1920 px
            // screen adds 0.05.
            float deltaBrightness = FLING_BRIGHTNESS_UP_RATIO * (-deltaY / screenHeight);
            adjustBrightness(deltaBrightness);
            // Resetting the start point makes each move apply only the distance since the last
            // event, because adjustBrightness adds to the window's current brightness.
            touchStartY = y;
        }
    }


    public void setTopLayoutVisiable(boolean isVisible){
        // Sets the title immediately, unlike setTopLayoutShow, which only takes effect on the next
        // showControls.
        titleLayout.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Cleared by onPlayComplete to stop tap toggling, and set again by startRending.
     */
    private boolean controlsEnabled = true;
    /**
     * Called when rendering starts: re-enables tap toggling, shows both bars and restarts polling.
     */
    @Override
    public void startRending() {
        controlsEnabled = true;
        titleLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        onReset();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending hide messages are dropped so that the handler does not act on a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Always consumes the event. While the title bar is shown, touches in the title-height band at
     * the top or the bottom-bar band only pause the auto-hide (on down) and re-arm it for 3 s (on
     * up or cancel). Elsewhere, a down starts a gesture and toggles the bars, moves drive the
     * gesture, and up or cancel finishes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();//相对于View的坐标
        // x2 holds the vertical coordinate and is what the band test compares with the bar
        // heights.
        float x2 = event.getY();

        if (titleLayout.isShown() && (x2 < titleLayout.getHeight() || x2 > getHeight() - bottomLayout.getHeight() )) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(MSG_HIDE_CONTROLS);
            } else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {//auto hide after user finish touch event
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
            }
            return true;
        }


        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onGestureStart(x, y);

            // A down in the middle area hides visible bars; when they are hidden, it cancels any
            // pending hide and shows them.
            if (titleLayout.isShown()) {
                hideControls();
            } else {
                handler.removeMessages(MSG_HIDE_CONTROLS);
                showControls();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaX = x - touchStartX;
            float deltaY = y - touchStartY;
            float absDeltaX = Math.abs(deltaX);
            float absDeltaY = Math.abs(deltaY);
            // Classification stops once a flag is set, so a gesture keeps its type for the rest of
            // the touch.
            if (!isSeekGesture && !isVolumeGesture && !isBrightnessGesture) {
                checkGestureDirection(absDeltaX, absDeltaY);
            }
            onGestureMove(deltaX, deltaY, y);

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (titleLayout.isShown()) {
                // The bars hide again 5 s after the finger lifts.
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
            }
            // Runs on every up or cancel so that any open dialog closes; the seek itself only
            // happens when this touch was a seek gesture.
            finishSeek(seekPosition);
        }
        return true;
    }


    /**
     * In small mode both bars stay gone. Otherwise the bottom bar is shown, the title follows
     * showTopLayout, and both slide back to translationY 0 from wherever hideControls left them.
     */
    public void showControls() {
        if (isSmall) {
            titleLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
        } else {
            if (showTopLayout) {
                titleLayout.setVisibility(VISIBLE);
            } else {
                titleLayout.setVisibility(GONE);
            }

            bottomLayout.setVisibility(VISIBLE);
            ObjectAnimator alpha1 = ObjectAnimator.ofFloat(bottomLayout, "translationY",
                    new float[]{0});
            ObjectAnimator alpha2 = ObjectAnimator.ofFloat(titleLayout, "translationY",
                    new float[]{0});
            AnimatorSet animatorSet = new android.animation.AnimatorSet();
            animatorSet.play(alpha2).with(alpha1);
            animatorSet.setDuration(500L);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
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
    }

    /**
     * Requires context to be an Activity, because it casts it to reach the window. A stored value
     * of 0 or less, such as the -1 default that means no override, is taken as 0.5 before the
     * delta is added. The result is clamped to the range 0.01 to 1.0.
     */
    protected void adjustBrightness(float deltaBrightness) {
        originalBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (originalBrightness <= 0.00f) {
            originalBrightness = 0.50f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        lpa.screenBrightness = originalBrightness + deltaBrightness;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        showBrightnessDialog(lpa.screenBrightness);
        ((Activity) context).getWindow().setAttributes(lpa);
    }

    /**
     * The dialog is built once and reused until dismissVolumeDialog nulls it. Its window is not
     * focusable or touchable, so touches keep reaching this view and the gesture continues under
     * the dialog.
     */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_volume_dialog, null);
            if (localView.findViewById(R.id.volume_progressbar) instanceof ProgressBar) {
                volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
                if (volumeProgressDrawable != null) {
                    if (volumeProgressBar != null) {
                        volumeProgressBar.setProgressDrawable(volumeProgressDrawable);
                    }
                }
            }
            volumeDialog = new Dialog(context, R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
            Window window = volumeDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
            // 单独设置参数：相对于手机屏幕左上角x,y坐标
            localLayoutParams.width = getWidth();
            // The dialog window takes this view's size and is placed at its on-screen position, so
            // it overlays the player exactly.
            localLayoutParams.height = getHeight();

            int [] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        // Only the progress value changes on each call after the first.
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        if (volumeProgressBar != null) {
            volumeProgressBar.setProgress(volumePercent);
        }
    }

    /**
     * Built and reused like the volume dialog, but anchored top-right. The bar shows brightness ×
     * 100, so 0.45 shows 45.
     */
    protected void showBrightnessDialog(float brightness) {
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_brightness_dialog, null);
            if (localView.findViewById(R.id.brightness_progressbar) instanceof ProgressBar) {
                brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
                if (brightnessProgressDrawable != null) {
                    if (brightnessProgressBar != null) {
                        brightnessProgressBar.setProgressDrawable(brightnessProgressDrawable);
                    }
                }
            }
            brightnessDialog = new Dialog(context, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            Window window = brightnessDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = android.view.Gravity.TOP | Gravity.RIGHT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int [] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        if (brightnessProgressBar != null) {
            brightnessProgressBar.setProgress((int) (brightness * 100));
        }
    }

    /**
     * Built and reused like the other dialogs. It shows the target time over the total, a
     * percentage bar and a direction icon.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (progressDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_progress_dialog, null);
            if (localView.findViewById(R.id.duration_progressbar) instanceof ProgressBar) {
                durationProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
                if (durationProgressDrawable != null) {
                    if (durationProgressBar != null) {
                        durationProgressBar.setProgressDrawable(durationProgressDrawable);
                    }
                }
            }
            if (localView.findViewById(R.id.tv_current) instanceof TextView) {
                currentTimeText = (TextView) localView.findViewById(R.id.tv_current);
            }
            if (localView.findViewById(R.id.tv_duration) instanceof TextView) {
                durationText = (TextView) localView.findViewById(R.id.tv_duration);
            }
            if (localView.findViewById(R.id.duration_image_tip) instanceof ImageView) {
                durationTipImage = (ImageView) localView.findViewById(R.id.duration_image_tip);
            }
            progressDialog = new Dialog(context, R.style.video_style_dialog_progress);
            progressDialog.setContentView(localView);
            Window window = progressDialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(getWidth(), getHeight());

            // -11 marks "no colour set", so the default text colours from the layout stay unless a
            // field was given another value.
            if (durationTextColor != -11) {
                if (durationText != null) {
                    durationText.setTextColor(durationTextColor);
                }
            }

            if (currentTextColor != -11) {
                if (currentTimeText != null) {
                    currentTimeText.setTextColor(currentTextColor);
                }
            }

            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int [] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            progressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (currentTimeText != null) {
            currentTimeText.setText(seekTime);
        }
        if (durationText != null) {
            durationText.setText(" / " + totalTime);
        }
        if (totalTimeDuration > 0) {
            if (durationProgressBar != null) {
                // Integer percentage with a guard against zero duration. For example, 30000 of
                // 60000 gives 50.
                durationProgressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
            }
        }
        // A positive deltaX (a drag to the right) gets one icon, and zero or negative gets the
        // other.
        if (deltaX > 0) {
            if (durationTipImage != null) {
                durationTipImage.setBackgroundResource(R.drawable.live_icon_kj);
            }
        } else {
            if (durationTipImage != null) {
                durationTipImage.setBackgroundResource(R.drawable.live_icon_ht);
            }
        }
    }

    /**
     * Nulling the dialog forces a fresh inflate next time. finishSeek calls all three dismiss
     * methods on every touch-up, so each gesture builds its own dialog.
     */
    protected void dismissVolumeDialog() {
        if (null != volumeDialog) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    protected void dismissProgressDialog() {
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void dismissBrightnessDialog() {
        if (null != brightnessDialog) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    /**
     * Closes all gesture dialogs, then, for a seek gesture only, clamps the field seekPosition
     * into 0 to duration and seeks. The parameter is not read; the field is what gets used.
     */
    protected void finishSeek(int seekPosition) {
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (isSeekGesture) {
            if (this.seekPosition > duration) {
                this.seekPosition = duration;
            }
            if (this.seekPosition < 0) {
                this.seekPosition = 0;
            } else if (this.seekPosition > duration) {
                this.seekPosition = duration;
            }
            seekTo(this.seekPosition);
        }
    }

    /**
     * Polling stops and both bars become INVISIBLE, keeping their space, until startRending shows
     * them and restarts the timer.
     */
    @Override
    public void bufferEnd(){
        cancelTimer();
        titleLayout.setVisibility(INVISIBLE);
        bottomLayout.setVisibility(INVISIBLE);
    }

    /**
     * Entering small mode hides the bars and the complete view. Leaving it restores nothing by
     * itself; the next showControls does.
     */
    public void setIsSmall(boolean isSmall){
        this.isSmall = isSmall;
        if(isSmall){
            titleLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            completeView.setVisibility(GONE);
        }
    }
    /**
     * Negative ratios are ignored, while zero is accepted.
     */
    public void setSeekRatio(float seekRatio){
        if(seekRatio < 0){
            return;
        }
        this.seekRatio = seekRatio;
    }

    /**
     * 拖动视频播放
     *
     * @param progress
     */
    public void seekTo(int progress) {
        // Nothing happens when seeking is disabled or there is no player.
        if (seekDisabled){
            return;
        }
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if(coreHandler == null || coreHandler.getPlayer() == null){
            return;
        }
        DWReplayPlayer player = coreHandler.getPlayer();
        player.seekTo(progress);
        // The host is only told about backward seeks: the target must be less than the value
        // stored when the last bar drag began. For gesture seeks, that stored value is whatever
        // the last bar drag left, or 0 if there was none.
        if(seekListener != null && (progress - seekStartProgress < 0)){
            seekListener.onSeek(progress);
        }

    }
    int seekStartProgress;


    /**
     * -11 is the "no override" marker checked by showProgressDialog.
     */
    protected int currentTextColor = -11;
    protected int durationTextColor = -11;

    protected TextView currentTimeText;
    /**
     * Dialog and widget fields are filled lazily by the show methods, and the dialogs are nulled
     * by the dismiss methods.
     */
    protected Dialog volumeDialog;
    protected ProgressBar volumeProgressBar;
    protected Drawable volumeProgressDrawable;
    protected Dialog brightnessDialog;
    protected ProgressBar brightnessProgressBar;
    protected Drawable brightnessProgressDrawable;
    protected Dialog progressDialog;
    protected ProgressBar durationProgressBar;
    protected Drawable durationProgressDrawable;
    protected ImageView durationTipImage;
    protected TextView durationText;
    protected Drawable defaultProgressDrawable;
    protected Drawable playProgressDrawable;
    protected Drawable thumbDrawable;

    /**
     * Ends play: shows the complete view unless small, notifies the host, pauses, closes the
     * popup, disables tap toggling, resets the bar to 0 and stops polling. It is reached from the
     * core handler and from the 59 s bar limit.
     */
    @Override
    public void onPlayComplete() {
        if(!isSmall){
            setCompleteVisible(true);
        }
        if(showListener != null){
            showListener.onComplete();
        }
        // Relies on the icon still being selected (playing), so that the toggle pauses rather than
        // starts.
        togglePlayPause();
        floatingPopup.dismiss();
        controlsEnabled = false;
        // Done before cancelTimer, and the resulting onProgressChanged(0) stays below the 59000
        // limit.
        progressBar.setProgress(0);
        cancelTimer();
    }

    /**
     * Shows the loading indicator, flips play state through the icon, and asks the core handler to
     * reload from the bar's current position.
     */
    public void replay(boolean startPlay) {
        if(replayVideoView != null){
            replayVideoView.showProgress();
        }
        onReset();
        togglePlayPause();
        DWReplayCoreHandler coreHandler = DWReplayCoreHandler.getInstance();
        if(coreHandler != null){
            // Because the bar was reset in onPlayComplete, a replay after completion passes 0
            // here.
            coreHandler.retryReplay(progressBar.getProgress(), startPlay);
        }
    }

    public void showTip(String title, String cancelText, int bgDrawable, OnClickListener clickListener) {

    }

    /**
     * Scales the buffer percent onto the bar's maximum on the UI thread. For example, max 60000
     * and 25 % gives secondary progress 15000.
     */
    @Override
    public void updateBufferPercent(final int percent) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                double progress = (double) progressBar.getMax() * percent / 100.0;
                progressBar.setSecondaryProgress((int)progress);
            }
        });
    }

    /**
     * Sets the bar range, the total-time label and the seek ratio from the player's duration,
     * rounded to whole seconds and capped at 60 s.
     */
    @Override
    public void showVideoDuration(final long totalDuration) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                // For example, 45600 ms becomes 45.6 s, which rounds to 46 and gives 46000. 120000
                // ms becomes 120000 and is then capped to 60000.
                int duration = Math.round(totalDuration / 1000F) * 1000;
                if (duration > 60*1000) {
                    duration = 60*1000;
                }
                allTimeText.setText(DateUtils.formatDuration(duration));
                ReplayRoomLayoutDetail.this.duration = duration;
                progressBar.setMax(duration);
                // 46000 gives a ratio of about 0.767, and any capped duration gives 1.0.
                // onGestureMove divides by this so that a full swipe always means 60 s.
                setSeekRatio(duration / (60 * 1000f));
            }
        });
    }

    /**
     * Polling starts once the player reports it is prepared.
     */
    @Override
    public void videoPrepared() {
        startTimer();
    }


    /**
     * Counts consecutive errors; reset by bufferStart.
     */
    private int retryCount = 0;
    @Override
    public void onPlayError(int what) {
        // Up to three errors are retried silently from the current bar position. After that, a
        // retry tip is shown on the UI thread. bufferStart() resets the count.
        if(retryCount < 3){
            retryCount++;
            replay(false);
        } else {
            titleLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread through post, so the icon toggle, popup dismissal and
                    // tip happen there.
                    togglePlayPause();
                    floatingPopup.dismiss();
                    // 显示重新加载的文本
                    showRetryTip(getContext().getString(R.string.net_work_error_and_retry), getContext().getString(R.string.click_to_retry), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replay(false);
                        }
                    });
                    cancelTimer();
                }
            });
        }

    }

    /**
     * Passes the c12 colour resource as the tip background along with the reload action.
     */
    public void showRetryTip(String tip,String errorInfo,OnClickListener reloadListener) {
        showTip(tip,errorInfo,R.color.c12,reloadListener);
    }

    /**
     * A buffer start counts as recovery, so the next error gets three silent retries again.
     */
    @Override
    public void bufferStart() {
        retryCount = 0;
    }


    /**
     * Told only about backward seeks made through seekTo.
     */
    public interface SeekListener{
        void onSeek(long duration);
    }

    public void setSeekListener(SeekListener seekListener){
        this.seekListener = seekListener;
    }

    /**
     * onReplayRequested comes from the restart and play-cover buttons, onFullscreenChanged
     * receives the state from before the toggle, and onComplete comes from onPlayComplete.
     */
    public interface ShowListener{
        void onReplayRequested();
        void onFullscreenChanged(boolean isFullScreen);
        void onComplete();
    }

    public void setShowListener(ShowListener showListener){
        this.showListener = showListener;
    }

    public void setReplayRoomStatusListener(ReplayRoomLayout.ReplayRoomStatusListener replayRoomStatusListener) {
        this.statusListener = replayRoomStatusListener;
    }

    /**
     * Only stored; showControls reads it the next time the bars are shown.
     */
    public void setTopLayoutShow(boolean isShow){
        this.showTopLayout = isShow;
    }

    /**
     * Returns the inline small slot, which holds either the video or the document depending on
     * isSwapped and is empty while in fullscreen.
     */
    public RelativeLayout getmRlFloatPopWindow() {
        return floatContainer;
    }
}
