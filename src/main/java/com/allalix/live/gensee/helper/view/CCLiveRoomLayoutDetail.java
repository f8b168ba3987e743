/*
 * Overlays a live-room player with top and bottom control bars that slide in and out, a cover
 * thumbnail, loading and completion views, and swipe gestures that change music volume or window
 * brightness. Both constructors inflate the layout and then register the view as the room listener
 * of DWLiveCoreHandler. The room callbacks set the title and forward kick-out and video/document
 * switches to the status listener the host sets. Touches toggle the bars through hideControls and
 * showControls, and a handler hides them after a delay. On each touch, ACTION_DOWN must record the
 * start point before ACTION_MOVE picks and applies a gesture. Full-screen clicks only report the
 * current flag to the callback and then flip it.
 */
package com.allalix.live.gensee.helper.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveRoomListener;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bumptech.glide.request.RequestListener;
import com.allalix.live.gensee.R;
import com.allalix.ui.YxTextView;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;

public class CCLiveRoomLayoutDetail extends RelativeLayout implements DWLiveRoomListener,
        View.OnClickListener {
    private Context context;
    View topLayout;
    View bottomLayout;
    ImageView backButton;
    TextView fullScreenView;
    RelativeLayout thumbLayout;
    ImageView thumbImage;
    View completeView;
    View loadingView;

    /**
     * Last mode passed to onSwitchVideoDoc. It starts true, so a first callback with true is
     * ignored and only a change is forwarded.
     */
    boolean videoDocMode = true;

    /**
     * Only stored and returned here; no code in this class reads it for its own behavior.
     */
    private boolean chatToggleEnable = false;

    protected Dialog volumeDialog;
    protected ProgressBar volumeProgressBar;
    protected Drawable volumeDrawable;

    protected Drawable brightnessDrawable;

    protected Dialog brightnessDialog;
    protected ProgressBar brightnessProgressBar;
    private YxTextView titleView;

    /**
     * Set to 50 dp in pixels in initViews. decideGestureMode allows a gesture only when the gap
     * between screenHeight and the touch-start Y is larger than this.
     */
    protected int touchSlop;
    protected float touchStartX;
    protected float touchStartY;

    protected AudioManager audioManager;
    /**
     * Stream volume read when the volume gesture is chosen. Every later move adds its offset to
     * this base, so the change tracks the total drag and does not compound.
     */
    protected int startVolume;

    private static final int MSG_HIDE_CONTROLS = 100;
    private static final int AUTO_HIDE_TIMEOUT_MS = 2000 * 60; // 2min
    private static final int SHORT_DELAY_MS = 200;

    /**
     * Filled by the runnable posted in initViews and 0 until it runs. handleScroll and
     * decideGestureMode divide by or compare against these values.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Acts only on MSG_HIDE_CONTROLS, which is posted 5 s after construction and 3 s after a touch
     * ends. onDetachedFromWindow empties its queue, so no hide runs after the view leaves the
     * window.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLS:
                    hideControls();
                    break;
            }
        }
    };

    //滑动阈值，大过该值生效
    protected int gestureThreshold = 80;
    //滑动调节音量
    protected boolean isVolumeGesture = false;
    //滑动调节亮度
    protected boolean isBrightnessGesture = false;
    //是否开始滑动，区分首次适合
    protected boolean isGestureStart = false;

    //当前的亮度
    protected float startBrightness = -1;

    /**
     * Receives the full-screen flag as it was before the click; the flag is flipped only after the
     * call returns.
     */
    public interface CallInterface {
        public void onFullScreenChanged(boolean isFullscreen);
    }

    private CallInterface callInterface;
    private boolean isFullScreen = false;
    /**
     * 控制栏是否显示
     */
    private boolean controlsShown = true;
    private OnToggleStatusChangeListener toggleListener;
    private LiveRoomLayout.LiveRoomStatusListener liveRoomStatusListener;

    public interface LiveRoomStatusListener {
        void onRoomEnd();

        void onRoomStop();

        void onRoomStart();

        void onRoomState(int state);

        void onRoomVideoChanged(boolean video);
    }

    public interface OnToggleStatusChangeListener {
        void onChatToggled(boolean enabled);

        void onControlsToggled(boolean shown);

        void onRoomHidden();

        void onRoomShown();

        void onTopLayoutChanged(boolean shown);
    }

    /**
     * initViews runs before registration, so titleView is bound before any room callback can call
     * showRoomTitle.
     */
    public CCLiveRoomLayoutDetail(final Context context) {
        super(context);
        this.context = context;
        initViews();
        registerRoomListener();
    }

    /**
     * Decides by the top bar alone. isShown is false while the bar is GONE, which is its initial
     * state and its state after hideControls finishes. When topLayoutShow is false, showControls
     * keeps the top bar GONE, so every click then calls showControls.
     */
    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            CCLiveRoomLayoutDetail.this.onTap();
            if (topLayout.isShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    };

    /**
     * Flips the stored flag and notifies toggleListener when one is set; it does not change any
     * view.
     */
    private void toggleStatus() {
        controlsShown = !controlsShown;
        if (toggleListener != null) {
            toggleListener.onControlsToggled(controlsShown);
        }
    }

    /**
     * Empty hook that runs before the click toggles the bars; subclasses can override it to react
     * to taps.
     */
    public void onTap() {
    }

    /**
     * This runs only from the constructors. If DWLiveCoreHandler.getInstance() returns null here,
     * the layout stays unregistered and nothing retries.
     */
    private void registerRoomListener() {
        DWLiveCoreHandler live = DWLiveCoreHandler.getInstance();
        if (live == null) {
            return;
        }

        live.setDwLiveRoomListener(this);
    }

    private void initViews() {
        // Attaches the inflated views to this layout, so the findViewById calls below search this
        // layout's own children.
        LayoutInflater.from(context).inflate(R.layout.cc_live_room_layout_detail, this, true);
        topLayout = findViewById(R.id.top_layout);
        // Hidden from the start; showControls later decides its visibility from topLayoutShow.
        topLayout.setVisibility(GONE);
        bottomLayout = findViewById(R.id.bottom_layout);
        fullScreenView = (TextView) findViewById(R.id.fullscreen);
        titleView = (YxTextView) findViewById(R.id.title_view);
        backButton = (ImageView) findViewById(R.id.back_iv);
        backButton.setOnClickListener(this);
        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        completeView = findViewById(R.id.complete_view);
        findViewById(R.id.tv_restart).setVisibility(View.GONE);

        loadingView = findViewById(R.id.loading);
        setOnClickListener(rootClickListener);
        touchSlop = CommonUtils.dpToPx(context, 50f);

        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // Deferred so the screen sizes are read after construction. The first auto-hide is also
        // queued here, 5 s out.
        post(() -> {
            screenWidth = CommonUtils.getScreenWidth(context);
            screenHeight = CommonUtils.getScreenHeight(context);
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000L);
        });
        // With no callback set, nothing is reported and the flag stays unchanged.
        fullScreenView.setOnClickListener(v -> {
            if (callInterface != null) {
                callInterface.onFullScreenChanged(isFullScreen);
                isFullScreen = !isFullScreen;
            }
        });
    }

    public void hideControls() {
        // Slides the bottom bar down and the top bar up, each by its own current height, over 500
        // ms. For example, a 120 px bottom bar moves to translationY 120.
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getHeight());
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", -1 * topLayout.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.play(topAnimator).with(bottomAnimator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Set to GONE only when the slide ends. Until then isShown stays true, so a tap
                // during the animation is still handled as if the bars were visible.
                bottomLayout.setVisibility(GONE);
                topLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
    }

    /**
     * In small mode both bars are forced GONE and nothing animates.
     */
    private void showControls() {
        if (isSmall) {
            topLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            return;
        }
        if (topLayoutShow) {
            topLayout.setVisibility(VISIBLE);
        } else {
            topLayout.setVisibility(GONE);
        }

        // Made visible before the slide back to translationY 0, so the bar is drawn during the
        // animation.
        bottomLayout.setVisibility(VISIBLE);
        ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0);
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", 0);
        AnimatorSet set = new AnimatorSet();
        set.play(topAnimator).with(bottomAnimator);
        set.setDuration(500);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });
    }

    public void setLoadingVisible(boolean isShown) {
        // INVISIBLE rather than GONE, so the loading view keeps its place in the layout.
        loadingView.setVisibility(isShown ? VISIBLE : INVISIBLE);
    }

    public boolean isChatToggleEnable() {
        return chatToggleEnable;
    }

    public TextView getmFullScreen() {
        return fullScreenView;
    }

    /**
     * Setting the field to null makes showVolumeDialog build a new dialog on the next gesture.
     */
    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    protected void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    protected void dismissDialogs() {
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }

    /**
     * The back button uses the same report-then-flip toggle as the full-screen button.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.back_iv) {
            if (callInterface != null) {
                callInterface.onFullScreenChanged(isFullScreen);
                isFullScreen = !isFullScreen;
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showRoomTitle(final String s) {
        // Posting to the view queue runs setText on the UI thread, whichever thread delivers the
        // room callback.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(s);
            }
        });
    }

    @Override
    public void onKickOut() {
        // The kick-out event is dropped when no status listener is set.
        if (liveRoomStatusListener != null) {
            liveRoomStatusListener.kickOut();
        }
    }

    @Override
    public void showRoomUserNum(final int state) {

    }

    @Override
    public void onSwitchVideoDoc(final boolean video) {
        // The mode is stored only when a listener exists. With no listener set, a later callback
        // with the same value still counts as a change and is forwarded once a listener is
        // present.
        if (videoDocMode != video) {
            if (liveRoomStatusListener != null) {
                this.videoDocMode = video;
                liveRoomStatusListener.switchVideoDoc(video);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float flowY = event.getY();

        // While the bottom bar is visible, touches in the top band or the bottom band are consumed
        // here. The bottom test uses this view's height, e.g. 1920 and a 120 px bar give y > 1800.
        if (bottomLayout.isShown() && (flowY < topLayout.getHeight() || flowY > getHeight() - bottomLayout.getHeight())) {
            // Holding a bar cancels the pending auto-hide, and lifting the finger arms a new one 3
            // s out.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                messageHandler.removeMessages(MSG_HIDE_CONTROLS);
            }
            if (MotionEvent.ACTION_UP == event.getAction() ||
                    MotionEvent.ACTION_CANCEL == event.getAction()) {
                messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000L);
            }
            return true;
        }

        // A press outside the bars resets the gesture state and toggles the bars. The pending hide
        // is removed before showing, so an older message cannot hide the bars just shown.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recordTouchStart(x, y);

            if (bottomLayout.isShown()) {
                hideControls();
            } else {
                messageHandler.removeMessages(MSG_HIDE_CONTROLS);
                showControls();
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Deltas are measured from the recorded start point. For brightness, handleScroll
            // moves that start point on each move.
            float deltaX = x - touchStartX;
            float deltaY = y - touchStartY;
            float absDeltaX = Math.abs(deltaX);
            float absDeltaY = Math.abs(deltaY);

            // The mode is checked on every move until a gesture is chosen, and it then stays fixed
            // until the next ACTION_DOWN resets it.
            if (!isVolumeGesture && !isBrightnessGesture) {
                decideGestureMode(absDeltaX, absDeltaY);
            }
            handleScroll(deltaX, deltaY, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The auto-hide is re-armed only while the bars are visible, and both dialogs close
            // when the finger lifts.
            if (bottomLayout.isShown()) {
                messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000L);
            }
            dismissDialogs();
        }
        // Every event is consumed, so this view receives the whole touch sequence.
        return true;
    }

    /**
     * Volume uses the total drag from the start of the touch, while brightness works in steps
     * because touchStartY moves on each call.
     */
    protected void handleScroll(float deltaX, float deltaY, final float y) {
        if (isVolumeGesture) {
            float verticalMargin = -deltaY;

            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max 15, screenHeight 1920 and a 128 px upward drag give 15*128*3/1920 = 3
            // steps, so the volume becomes startVolume + 3.
            int deltaV = (int) (max * verticalMargin * 3 / screenHeight);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, startVolume + deltaV, 0);
            // Shown percent is the start share plus the drag share. With startVolume 6 of 15 and
            // the 128 px drag above, that is 40 + 20 = 60.
            double deltaPer = startVolume * 100 /
                    (double) max +
                    verticalMargin * 3 * 100 / screenHeight;
            showVolumeDialog(-verticalMargin, (int) deltaPer);

        } else if (isBrightnessGesture) {
            // Example: a 96 px upward move on a 1920 px screen adds 0.05 to the brightness.
            adjustBrightness(-deltaY / screenHeight);
            touchStartY = y;
        }
    }

    /**
     * The context must be an Activity, or the casts here throw ClassCastException. A stored
     * brightness of 0 or below, including -1, is treated as 0.5, and the result is clamped to
     * 0.01..1.0. For example, 0.5 + 0.05 gives 0.55, and 0.98 + 0.05 is cut to 1.0.
     */
    protected void adjustBrightness(float percent) {
        startBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (startBrightness <= 0.00f) {
            startBrightness = 0.50f;
        } else if (startBrightness < 0.01f) {
            startBrightness = 0.01f;
        }
        WindowManager.LayoutParams lpa = ((Activity) context).getWindow().getAttributes();
        lpa.screenBrightness = startBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        showBrightnessDialog(lpa.screenBrightness);
        ((Activity) context).getWindow().setAttributes(lpa);
    }

    /**
     * The dialog is built once and reused until dismissVolumeDialog clears it. It has the size of
     * this view and sits at this view's screen position. Because it is not focusable and not
     * touchable, the drag keeps reaching this view.
     */
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_volume_dialog, null);
            if (localView.findViewById(R.id.volume_progressbar) instanceof ProgressBar) {
                volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
                if (volumeDrawable != null && volumeProgressBar != null) {
                    volumeProgressBar.setProgressDrawable(volumeDrawable);
                }
            }

            volumeDialog = new Dialog(context, R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();
            int location[] = new int[2];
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
     * Built and placed like the volume dialog, but with right gravity. The brightness fraction
     * becomes a percent, so 0.55 shows as 55.
     */
    protected void showBrightnessDialog(float percent) {
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_brightness_dialog, null);

            if (localView.findViewById(R.id.brightness_progressbar) instanceof ProgressBar) {
                brightnessProgressBar = ((ProgressBar) localView.findViewById(R.id.brightness_progressbar));
                if (brightnessDrawable != null && brightnessProgressBar != null) {
                    brightnessProgressBar.setProgressDrawable(brightnessDrawable);
                }
            }

            brightnessDialog = new Dialog(context, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int location[] = new int[2];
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
     * The condition reduces to absDeltaY > gestureThreshold with absDeltaX < gestureThreshold. For
     * example, dx 30 with dy 100 qualifies, but dx 90 with dy 200 does not.
     */
    protected void decideGestureMode(float absDeltaX, float absDeltaY) {
        if ((absDeltaX > gestureThreshold || absDeltaY > gestureThreshold) && absDeltaX < gestureThreshold) {
            boolean canSeek = (Math.abs(screenHeight - touchStartY) > touchSlop);
            // The side is chosen once per touch. A start in the left half selects brightness when
            // canSeek is true. A start in the right half, or a left start with canSeek false,
            // falls through to the volume check.
            if (isGestureStart) {
                if (touchStartX < screenWidth * 0.5f) {//左侧改变亮度
                    isBrightnessGesture = canSeek;
                } else {//右侧改变声音
                    isBrightnessGesture = false;
                }
                isGestureStart = false;
            }
            if (!isBrightnessGesture) {
                // Volume is chosen only when canSeek is true. The current stream volume becomes
                // the base that handleScroll adds to.
                isVolumeGesture = canSeek;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * Called on each ACTION_DOWN. It clears both gesture modes and re-arms the one-time side
     * choice in decideGestureMode.
     */
    protected void recordTouchStart(float x, float y) {
        touchStartX = x;
        touchStartY = y;
        isVolumeGesture = false;
        isBrightnessGesture = false;
        isGestureStart = true;
    }

    public void setChatToggleEnable(final boolean chatToggleEnable) {
        this.chatToggleEnable = chatToggleEnable;
    }

    /**
     * Follows the same initialization order as the single-argument constructor.
     */
    public CCLiveRoomLayoutDetail(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        registerRoomListener();
    }

    public void setCover(String coverUrl) {
        // A null or empty URL leaves the current thumbnail unchanged.
        if (!TextUtils.isEmpty(coverUrl) && thumbImage != null) {
            GlideUtil.loadImageWithListener(context, coverUrl, thumbImage, null);
        }
    }

    public void setThumbVisible(boolean visible) {
        thumbLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * While true, showControls keeps both bars hidden.
     */
    private boolean isSmall = false;
    private boolean topLayoutShow = false;

    /**
     * Setting the value to false does not reveal the bars; the next showControls call does.
     */
    public void setIsSmall(boolean isSmall) {
        this.isSmall = isSmall;
        if (isSmall) {
            topLayout.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
        }
    }

    public void setLiveRoomStatusListener(final LiveRoomLayout.LiveRoomStatusListener liveRoomStatusListener) {
        this.liveRoomStatusListener = liveRoomStatusListener;
    }

    public void setOnToggleStatusChangeListener(final OnToggleStatusChangeListener onToggleStatusChangeListener) {
        this.toggleListener = onToggleStatusChangeListener;
    }

    /**
     * Read only by showControls, so the new value takes effect the next time the bars are shown.
     */
    public void setTopLayoutShow(boolean topLayoutShow) {
        this.topLayoutShow = topLayoutShow;
    }

    public void setTopLayoutVisiable(boolean visiable) {
        this.topLayout.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setmCallInterface(CallInterface callInterface) {
        this.callInterface = callInterface;
    }

    public void setCompleteVisible(boolean visiable) {
        this.completeView.setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * When called off the main looper, the toast is posted to it. showToast ignores null or empty
     * messages.
     */
    public void showToastSafely(final String msg) {
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        } else {
            showToast(msg);
        }
    }

    private void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the runnable immediately on the main thread; from other threads it is queued on the
     * main looper.
     */
    public void runOnMainThread(Runnable runnable) {
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
