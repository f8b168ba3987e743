/*
 * A live-room overlay that inflates the top bar, bottom bar, chat view and buttons, registers
 * itself with the DWLiveCoreHandler singleton for room events, and passes user actions to two
 * optional listeners. A handler drives two timers: one auto-hides the bars and one lowers a raised
 * hand after two minutes. Touches outside the bars show or hide them, and a vertical drag changes
 * window brightness (left half) or music volume, with a progress dialog shown during the drag and
 * dismissed on release. Hand-up does nothing until setCanHandUp(true) and
 * setOnToggleStatusChangeListener have been called.
 */
package com.allalix.live.gensee.cclive;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.DWLiveRoomListener;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.allalix.hfs.utils.PermissionUtil;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.cclive.live.CCChatView;
import com.allalix.permission.callback.OnGrantedListener;
import com.allalix.ui.YxTextView;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.ToastUtils;

import kotlin.Unit;

public class CCLiveRoomLayout extends RelativeLayout implements DWLiveRoomListener, View.OnClickListener {

    /**
     * Message codes handled by the handler below: hide the bars, or lower a raised hand.
     */
    private static final int MSG_HIDE_CONTROLS = 100;
    private static final int MSG_RESET_HAND_UP = 200;
    /**
     * 2 * 60 * 1000 = 120000 ms, so a raised hand is lowered two minutes after it was raised
     * unless it is lowered first.
     */
    private static final int HAND_UP_TIMEOUT_MS = 2 * 60 * 1000;

    View errorView;
    View loadingView;
    private OnToggleStatusChangeListener toggleListener;

    /**
     * Whether the hand is currently raised; toggleHandUp flips it and resetHandUp clears it.
     */
    private boolean handUp;
    /**
     * Stays false until setCanHandUp(true), and requestHandUp only shows a wait toast while it is
     * false.
     */
    private boolean canHandUp;

    public interface LiveRoomStatusListener {
        void onBackClicked();

        void onStatusCode(int code);

        void onVideoDocSwitched(boolean videoDoc);

        void onRoomReady();

        void onRoomDisconnected();
    }

    /**
     * Receives back, kick-out and video/doc switch events; it may be null, and each use checks for
     * that first.
     */
    private LiveRoomLayout.LiveRoomStatusListener roomStatusListener;

    private Context context;

    protected Dialog brightnessDialog;

    protected Dialog volumeDialog;

    protected ProgressBar volumeProgressBar;

    protected ProgressBar brightnessProgressBar;

    protected Drawable volumeProgressDrawable;

    protected Drawable brightnessProgressDrawable;

    /**
     * 上层布局
     */
    View topLayout;
    /**
     * 底部布局
     */
    View bottomLayout;
    View bottomTotalLayout;
    /**
     * 聊天布局
     */
    CCChatView chatView;

    /**
     * 举手
     */
    ImageView handUpView;

    /**
     * 切换视频
     */
    View videoToggle;

    /**
     * 切换聊天区显示状态
     */
    View chatToggle;

    ImageView backView;
    private YxTextView titleView;
    private Button inputButton;
    /**
     * Screen size in pixels, read in the runnable posted from initViews, so both are 0 until that
     * runnable runs; the touch code divides by screenHeight.
     */
    private int screenHeight;
    private int screenWidth;
    InputMethodManager inputMethodManager;

    /**
     * Last video/doc state forwarded; starting at true means an initial onSwitchVideoDoc(true) is
     * ignored.
     */
    boolean videoDoc = true;

    /**
     * Touch-down point; for brightness, downY is moved to the latest y on each move so the change
     * applies per step, while volume always measures from the original down point.
     */
    protected float downX;
    protected float downY;

    /**
     * 50 dp in pixels: a drag only adjusts anything when it starts more than this distance above
     * the screen bottom.
     */
    protected int edgeOffset;

    /**
     * Music volume captured when the volume gesture is chosen; each move sets the volume relative
     * to this value.
     */
    protected int originalVolume;

    protected AudioManager audioManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (MSG_HIDE_CONTROLS == what) {
                hideControls();
            } else if (MSG_RESET_HAND_UP == what) {
                resetHandUp();
            }
        }
    };
    /**
     * Movement in pixels, on either axis, that a drag must exceed before a brightness or volume
     * mode is chosen.
     */
    protected int touchSlop = 80;
    protected boolean adjustingVolume = false;     // 正在滑动调整音量
    protected boolean adjustingBrightness = false; // 正在滑动调整亮度
    protected boolean pendingGesture = false;      // 按下后尚未判定手势方向
    protected float originalBrightness = -1.f;
    /**
     * Starts true to match videoToggle.setActivated(true) in initViews.
     */
    private boolean videoEnabled = true;
    private boolean chatVisible = false;

    /**
     * Views must be inflated before registering, because room callbacks such as showRoomTitle use
     * titleView.
     */
    public CCLiveRoomLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
        registerRoomListener();
    }

    public CCLiveRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        registerRoomListener();
    }

    private void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    private void toggleVideo() {
        videoEnabled = !videoEnabled;
        videoToggle.setActivated(videoEnabled);
        if (null != toggleListener) {
            toggleListener.onVideoToggled(videoEnabled);
        }
    }

    /**
     * Does nothing when getInstance() returns null.
     */
    private void registerRoomListener() {
        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
        if (handler == null) {
            return;
        }
        handler.setDwLiveRoomListener(this);
    }

    /**
     * Inflates into this layout and looks up every child, so layout ids must match the fields cast
     * here. Screen size and the first 5000 ms auto-hide are deferred through post().
     */
    private void initViews() {

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.cc_live_room_layout, this, true);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomTotalLayout = findViewById(R.id.bottom_total_layout);
        titleView = (YxTextView) findViewById(R.id.title_view);
        backView = (ImageView) findViewById(R.id.back_iv);
        backView.setOnClickListener(this);
        chatToggle = findViewById(R.id.chat_toggle);
        videoToggle = findViewById(R.id.video_toggle);
        handUpView = (ImageView) findViewById(R.id.hand_up);
        inputButton = (Button) findViewById(R.id.input_btn);
        chatView = (CCChatView) findViewById(R.id.chat_view);
        errorView = findViewById(R.id.error_view);
        loadingView = findViewById(R.id.loading);

        videoToggle.setActivated(true);
        chatToggle.setEnabled(true);
        videoToggle.setOnClickListener(this);
        chatToggle.setOnClickListener(this);
        handUpView.setOnClickListener(this);
        inputButton.setOnClickListener(this);

        setOnClickListener(rootClickListener);
        edgeOffset = CommonUtils.dpToPx(context, 50.0f);

        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        post(() -> {
            screenWidth = CommonUtils.getScreenWidth(context);
            screenHeight = CommonUtils.getScreenHeight(context);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
        });
    }

    /**
     * 点击举手
     */
    private void toggleHandUp() {
        // Flips the raised state, swaps the icon, starts or cancels the two-minute reset, and
        // notifies toggleListener. That listener is used without a null check, and requestHandUp
        // checks it before reaching here.
        handUp = !handUp;
        handUpView.setImageResource(handUp ? R.drawable.video_button_handsup_no : R.drawable.video_button_handsup);
        if (handUp) {
            handler.sendEmptyMessageDelayed(MSG_RESET_HAND_UP, HAND_UP_TIMEOUT_MS);
        } else {
            handler.removeMessages(MSG_RESET_HAND_UP);
        }
        ToastUtils.show(context, context.getString(handUp ? R.string.hand_up_success : R.string.hand_up_cancle));
        toggleListener.onHandUpChanged(handUp);
    }

    /**
     * Run once RECORD_AUDIO is granted, so the hand is toggled only after permission.
     */
    OnGrantedListener permissionListener = () -> {
        toggleHandUp();
    };

    private void requestAudioPermission() {
        // The context is cast to FragmentActivity, so this layout must be created with a
        // FragmentActivity context.
        PermissionUtil.Companion.with((FragmentActivity) context)
                .permissions(new String[]{Manifest.permission.RECORD_AUDIO})
                .onGranted(() -> {
                    permissionListener.onGranted();
                    return Unit.INSTANCE;
                });
    }


    /**
     * Makes both bars visible first, then slides them back to translationY 0 together over 500 ms;
     * the mirror of hideControls.
     */
    private void showControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animatorOne = ObjectAnimator.ofFloat(bottomTotalLayout, "translationY", 0);
        ObjectAnimator animatorTwo = ObjectAnimator.ofFloat(topLayout, "translationY", 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorTwo).with(animatorOne);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    /**
     * Nulling the reference makes the next showBrightnessDialog build a fresh dialog.
     */
    protected void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }

    }

    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }

    }

    /**
     * Checks run in order: join gate, then listener presence (returns silently), then microphone
     * permission. With permission the hand toggles at once; without it a non-cancelable
     * explanation dialog appears, and its button starts the permission request, whose grant
     * toggles the hand. Lowering a raised hand goes through the same path.
     */
    public void requestHandUp() {

        if (!canHandUp) {
            ToastUtils.show(context, "请稍等，正在加入直播间");
            return;
        }

        if (null == toggleListener) {
            return;
        }
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
            // 有权限
            toggleHandUp();
        } else {
            DialogUtil.createAlertBuilder(context, context.getString(R.string.dialog_msg_hand_up),
                    context.getString(R.string.dialog_title_hand_up))
                    .setPositiveButton(R.string.i_know, (dialog, which) -> {
                        dialog.dismiss();
                        requestAudioPermission();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * The live began: an error shown while waiting goes away and the controls show (hiding again
     * on their own as usual).
     */
    public void onLiveStart() {
        hideErrorView();
        showControls();
    }

    public CCChatView getChatView() {
        return chatView;
    }

    public Button getInputButton() {
        return inputButton;
    }

    /**
     * Uses inputButton's window token, which belongs to the same window as the chat input.
     */
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputButton.getWindowToken(), 0);
    }

    /**
     * A toast is shown only when chat becomes hidden; the listener hears both directions.
     */
    public void toggleChat() {
        chatVisible = !chatVisible;
        chatToggle.setActivated(chatVisible);
        if (!chatVisible) {
            ToastUtils.show(context, "评论区已隐藏");
        }
        if (null != toggleListener) {
            toggleListener.onChatToggled(chatVisible);
        }
    }

    /**
     * Slides bottomTotalLayout down by bottomLayout's height and topLayout up by its own height
     * over 500 ms. Both bars become GONE only when the animation ends, so isShown() still reports
     * true while they slide out.
     */
    public void hideControls() {
        ObjectAnimator animatorOne = ObjectAnimator.ofFloat(bottomTotalLayout, "translationY", bottomLayout.getHeight());
        ObjectAnimator animatorTwo = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getHeight() * -1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorTwo).with(animatorOne);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    public boolean isChatVisible() {
        return chatVisible;
    }

    protected void dismissDialogs() {
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }

    private OnClickListener rootClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            if (topLayout.isShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    };

    /**
     * Dispatches on view id. Back goes to roomStatusListener.closeRoom, and the input button goes
     * to toggleListener; each call is skipped when its listener is null.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.back_iv == i) {
            if (null != roomStatusListener) {
                roomStatusListener.closeRoom();
            }
        } else if (R.id.chat_toggle == i) {
            toggleChat();
        } else if (R.id.video_toggle == i) {
            toggleVideo();
        } else if (R.id.input_btn == i) {
            if (null != toggleListener) {
                toggleListener.onInputClick();
            }
        } else if (R.id.hand_up == i) {
            // requestHandUp is reached only when getInstance().isAllowRtc() returns true; otherwise a
            // toast is shown.
            if (DWLiveCoreHandler.getInstance().isAllowRtc()) {
                requestHandUp();
            } else {
                ToastUtils.showText(getContext(), "本节课目前为不允许连麦状态");
            }
        }
    };

    /**
     * Clears pending auto-hide and hand-reset messages. A hand raised at this point is not lowered
     * by the timer afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void showRoomUserNum(int i) {

    }

    @Override
    public void showRoomTitle(String titile) {
        // Posted to titleView so the text is set on the UI thread whichever thread delivers the
        // title.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(titile);
            }
        });
    }

    @Override
    public void onSwitchVideoDoc(boolean videoDoc) {
        // A repeat of the current state is ignored.
        if (this.videoDoc == videoDoc) {
            return;
        }

        // The new state is stored only when a listener exists, so a switch that arrives with no
        // listener is forwarded later if the same value comes again.
        if (null != roomStatusListener) {
            this.videoDoc = videoDoc;
            roomStatusListener.switchVideoDoc(videoDoc);
        }
    }

    @Override
    public void onKickOut() {
        if (null != roomStatusListener) {
            roomStatusListener.kickOut();
        }
    }

    /**
     * Uses view-relative y, compared against screenHeight, to find the bar zones.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float gestureAreaY = event.getY();
        // While the bars are visible, a touch in the top bar height or within the bottom bar
        // height of the screen bottom only manages the timer: down cancels the auto-hide, and up
        // or cancel reschedules it for 3000 ms. The touch is consumed without toggling the bars or
        // starting a gesture.
        if (topLayout.isShown() && (gestureAreaY < topLayout.getHeight() || gestureAreaY > screenHeight - bottomLayout.getHeight())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(MSG_HIDE_CONTROLS);
            } else if (MotionEvent.ACTION_UP == event.getAction() ||
                    MotionEvent.ACTION_CANCEL == event.getAction()) {
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
            }
            return true;
        }

        // Any other touch-down toggles the bars at once. When showing them, the pending hide is
        // removed so an earlier timer cannot hide them right away.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown(x, y);
            if (topLayout.isShown()) {
                hideControls();
            } else {
                handler.removeMessages(MSG_HIDE_CONTROLS);
                showControls();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // Deltas are measured from the down point, so on later moves they grow for volume; for
            // brightness they are per step, because downY is moved.
            float dx = x - downX;
            float dy = y - downY;
            float absDx = Math.abs(dx);
            float absDy = Math.abs(dy);
            // A mode is chosen at most once per touch; after that, moves only apply it.
            if (!adjustingVolume && !adjustingBrightness) {
                decideGestureDirection(absDx, absDy);
            }
            onTouchMove(dx, dy, y);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 5s后关闭菜单
            if (topLayout.isShown()) {
                // On release the bars, if visible, auto-hide after 5000 ms, and any gesture dialog
                // closes.
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
            }
            dismissDialogs();
        }
        return true;
    }

    public void setCanHandUp(boolean canHandUp) {
        this.canHandUp = canHandUp;
    }

    /**
     * Clears both modes and marks the gesture as undecided, so each touch decides again between
     * brightness and volume.
     */
    protected void onTouchDown(float x, float y) {
        this.downX = x;
        this.downY = y;
        adjustingVolume = false;
        adjustingBrightness = false;
        pendingGesture = true;
    }

    protected void onTouchMove(float dx, float dy, float y) {

        if (adjustingVolume) {
            // Negated so that dragging up (negative dy) raises the volume.
            dy = -dy;
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A drag of one third of screenHeight spans the full range. Example: maxVolume 15,
            // screenHeight 2000, drag up 400 px gives (int)(15 * 400 * 3 / 2000) = 9 steps above
            // originalVolume, and the dialog shows 100 * original / 15 + 60 percent.
            int sign = (int) (maxVolume * dy * 3 / screenHeight);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume + sign, 0);
            showVolumeDialog(-dy, (int) ((100.d * originalVolume / maxVolume) + (3.f * dy * 100.f / screenHeight)));
        } else if (adjustingBrightness) {
            // Brightness changes by the step as a fraction of screen height. Example: moving up 20
            // px on a 2000 px screen adds 0.01, and then downY moves to y so the next step starts
            // here.
            adjustBrightness(-dy / screenHeight);
            downY = y;
        }
    }

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The context must be an Activity. A window brightness of 0 or below (for example the default
     * -1) is taken as 0.5, and a positive value under 0.01 is raised to 0.01. Then dy is added and
     * the result clamped to 0.01..1. Example: -1 plus 0.01 gives 0.51, shown as 51 percent.
     */
    protected void adjustBrightness(float dy) {
        originalBrightness = ((Activity) context).getWindow().getAttributes().screenBrightness;
        if (originalBrightness <= 0.0f) {
            originalBrightness = 0.5f;
        } else if (originalBrightness < 0.01f) {
            originalBrightness = 0.01f;
        }
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.screenBrightness = originalBrightness + dy;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }
        showBrightnessDialog(attributes.screenBrightness);
        ((Activity) context).getWindow().setAttributes(attributes);
    }

    protected void decideGestureDirection(float dx, float dy) {
        // Acts only after the drag exceeds touchSlop on some axis and the horizontal move stays
        // under it. A mostly horizontal drag never picks a mode.
        if (dx > touchSlop || dy > touchSlop) {
            if (dx < touchSlop) {
                // True when the down point is more than edgeOffset above the screen bottom; near
                // the bottom edge, neither mode is chosen.
                boolean inVolumeSweepPle = Math.abs(screenHeight - downY) > edgeOffset;
                if (pendingGesture) {
                    // Brightness is picked only on the first qualifying move, and only for a down
                    // point in the left half.
                    adjustingBrightness = downX < screenWidth * 0.5f && inVolumeSweepPle;
                    pendingGesture = false;
                }
                if (!adjustingBrightness) {
                    // Volume is chosen whenever brightness is not, and the current volume is saved
                    // as the base for onTouchMove.
                    adjustingVolume = inVolumeSweepPle;
                    originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    public void setLiveRoomStatusListener(LiveRoomLayout.LiveRoomStatusListener roomStatusListener) {
        this.roomStatusListener = roomStatusListener;
    }

    public void setOnToggleStatusChangeListener(OnToggleStatusChangeListener listener) {
        this.toggleListener = listener;
    }

    public void setLoadingVisible(boolean visible) {
        // INVISIBLE keeps the loading view's space in the layout.
        loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setInputMuted(boolean muted) {
        // While muted the button does not respond to clicks, and its text and icon switch between
        // the muted and normal forms.
        inputButton.setClickable(!muted);
        if (muted) {
            inputButton.setText("禁言中");
            inputButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_edit_gray, 0, 0, 0);
        } else {
            inputButton.setText("点击输入评论");
            inputButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_icon_edit_white, 0, 0, 0);
        }
    }

    /**
     * Sets the chat state and the toggle's activated look from the argument without notifying the
     * listener. The toggle itself is enabled and clickable for either value.
     */
    public void setChatToggleEnable(boolean enable) {
        chatVisible = enable;
        chatToggle.setEnabled(true);
        chatToggle.setClickable(true);
        chatToggle.setActivated(enable);
    }

    /**
     * Reached from the two-minute timer or from outside; it cancels a pending timer and always
     * notifies the listener with false. toggleListener must be set.
     */
    public void resetHandUp() {
        handler.removeMessages(MSG_RESET_HAND_UP);
        handUp = false;
        handUpView.setImageResource(R.drawable.video_button_handsup);
        toggleListener.onHandUpChanged(handUp);
    }

    /**
     * Off the main thread the toast is posted to the main looper; empty or null messages are
     * dropped in showToast.
     */
    public void showToastSafely(String message) {
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
        } else {
            showToast(message);
        }
    }

    public void showError(String desc, String button, View.OnClickListener listener) {
        // Uses colour resource c12 as the error background.
        showError(desc, button, R.color.c12, listener);
    }

    public void showError(String error, String errorBtn, int bgColor, View.OnClickListener listener) {
        // Each call replaces the retry click handler. A click hides the error view (INVISIBLE,
        // whereas hideErrorView uses GONE) and then calls listener, which must not be null.
        errorView.setVisibility(VISIBLE);
        errorView.setBackgroundResource(bgColor);
        TextView errorDesc = (TextView) errorView.findViewById(R.id.error_desc);
        TextView errorButton = (TextView) errorView.findViewById(R.id.error_btn);
        errorDesc.setText(error);
        errorButton.setText(errorBtn);
        errorButton.setOnClickListener(v -> {
                    errorView.setVisibility(INVISIBLE);
                    listener.onClick(v);
                }
        );
    }

    // -------------------- 手势效果 --------------------

    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // The dialog is built once and reused until dismissVolumeDialog nulls it. Its window is
        // not focusable or touchable, so the drag keeps reaching this layout, and it is sized and
        // placed over this view's screen bounds. The progress is set on every call.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_volume_dialog, null);

            if (localView.findViewById(R.id.volume_progressbar) instanceof ProgressBar) {
                volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
                if (volumeProgressDrawable != null && volumeProgressBar != null) {
                    volumeProgressBar.setProgressDrawable(volumeProgressDrawable);
                }
            }

            volumeDialog = new Dialog(context, R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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

    protected void showBrightnessDialog(float brightness) {
        // Built and reused like the volume dialog, but anchored TOP|RIGHT; brightness 0.01..1 maps
        // to progress 1..100.
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.layout_video_brightness_dialog, null);

            if (localView.findViewById(R.id.brightness_progressbar) instanceof ProgressBar) {
                brightnessProgressBar = (ProgressBar) localView.findViewById(R.id.brightness_progressbar);
                if (brightnessProgressDrawable != null && brightnessProgressBar != null) {
                    brightnessProgressBar.setProgressDrawable(brightnessProgressDrawable);
                }
            }

            brightnessDialog = new Dialog(context, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
            brightnessProgressBar.setProgress((int) (brightness * 100));
        }
    }

    /**
     * User-action callbacks: onHandUpChanged fires on each toggle and on reset, onVideoToggled and
     * onChatToggled carry the new state.
     */
    public interface OnToggleStatusChangeListener {
        void onHandUpRequest();

        void onHandUpChanged(boolean handUp);

        void onInputClick();

        void onVideoToggled(boolean enabled);

        void onChatToggled(boolean visible);
    }

    /**
     * Runs the runnable inline on the main thread, and otherwise posts it to the main looper.
     */
    public void runOnMainThread(Runnable runnable) {
        if (!isMainThread()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
