/*
 * Extends the GSY standard player with a cover thumbnail and start button, a completion panel with
 * a restart button, a bottom bar that can be kept hidden, and full-screen buttons. Those buttons
 * report the current flag to a PlayCompleteListener and then flip it. The attribute constructor
 * removes all child views and runs init, which calls the parent init and then binds the extra
 * views. Each changeUiTo...Show override hides the bottom container again after the parent's state
 * change when setBottomHidden(true) is set. A video callback installed in initViews records
 * completion, shows the completion panel and sets the seek ratio once playback is prepared.
 */
package com.allalix.live.gensee.helper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.allalix.hfs.error.activity.DefaultVideoCallback;
import com.allalix.live.gensee.R;
import com.allalix.utils.GlideUtil;

public class DetailVideo extends StandardGSYVideoPlayer {
    private ImageView thumbImage, beginButton;
    private ImageView fullScreenButton;
    private ImageView closeFullScreenButton;
    private ImageView coverImage;
    private PlayCompleteListener playCompleteListener;
    /**
     * Flipped by the back and full-screen buttons only after the listener is told; setFullScreen
     * sets it directly without notifying.
     */
    private boolean isFullScreen;
    private String coverUrl = "";
    private TextView restartView;
    private View completeView;
    /**
     * When true, each UI state change hides the bottom container, and completion no longer shows
     * the completion panel.
     */
    private boolean hideBottomBar;
    private ImageView extraImage;
    /**
     * Set by onAutoComplete and cleared by the restart button.
     */
    private boolean isCompleted;
    private LinearLayout topLayout;

    public DetailVideo(final Context context, final Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DetailVideo(Context context) {
        super(context);
    }

    /**
     * After the parent's handling, layout_top is forced GONE outside full screen, so showing the
     * controls in normal mode never reveals the top bar.
     */
    @Override
    protected void setViewShowState(final View view, final int visibility) {
        super.setViewShowState(view, visibility);
        // 兼容播放控件隐藏时，顶部控件未隐藏
        if (view != null && view.getId() == R.id.layout_top) {
            if (!isFullScreen()) {
                view.setVisibility(GONE);
            }
        }
    }

    /**
     * The parent may show the bottom container on this state change, so it is hidden again when
     * hideBottomBar is set; the pause, buffering and playing overrides below do the same.
     */
    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (hideBottomBar) {
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_video;
    }


    @Override
    protected void init(final Context context) {
        super.init(context);
        mContext = context;
        initViews();
    }


    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (hideBottomBar) {
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        if (hideBottomBar) {
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (hideBottomBar) {
            setViewShowState(mBottomContainer, GONE);
        }
    }

    @Override
    protected void clickStartIcon() {
        // Each start or pause click also hides the completion panel.
        super.clickStartIcon();
        setCompleteVisible(false);
    }

    /**
     * The URL is stored even when it is empty; only a non-empty URL loads a new image.
     */
    public void setCover(String coverUrl) {
        this.coverUrl = coverUrl;
        if (!TextUtils.isEmpty(coverUrl)) {
            GlideUtil.loadImageWithListener(mContext, coverUrl, thumbImage, null);
        }
    }

    public void setFullScreen(final boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setPlayCompleteListener(final PlayCompleteListener playCompleteListener) {
        this.playCompleteListener = playCompleteListener;
    }

    private void initViews() {
        thumbImage = findViewById(R.id.thumbImage);
        beginButton = findViewById(R.id.begin);
        topLayout = findViewById(R.id.layout_top);
        fullScreenButton = findViewById(R.id.fullscreen);
        completeView = findViewById(R.id.complete_view);
        restartView = findViewById(R.id.tv_restart);
        closeFullScreenButton = findViewById(R.id.ic_close_fullscreen);


        // With no listener set, the click does nothing. Otherwise the top layout is shown only
        // after the flag becomes true.
        getBackButton().setOnClickListener(v -> {
            if (playCompleteListener != null) {
                playCompleteListener.onFullScreenChanged(isFullScreen);
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    topLayout.setVisibility(VISIBLE);
                } else {
                    topLayout.setVisibility(GONE);
                }
            }
        });
        fullScreenButton.setOnClickListener(v -> {
            // The close button is hidden first and shown again only when entering full screen.
            // With no listener, the flag stays as it was, but the progress timer still starts.
            closeFullScreenButton.setVisibility(GONE);
            if (playCompleteListener != null) {
                playCompleteListener.onFullScreenChanged(isFullScreen);
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    topLayout.setVisibility(VISIBLE);
                    closeFullScreenButton.setVisibility(VISIBLE);
                } else {
                    topLayout.setVisibility(GONE);
                }
            }
            startProgressTimer();
        });

        // Delegates to the full-screen button, so closing uses the same flip logic.
        closeFullScreenButton.setOnClickListener(v -> fullScreenButton.performClick());
        beginButton.setOnClickListener(v -> {
            // Hides the thumbnail layer before starting, so the cover does not cover the video.
            mThumbImageViewLayout.setVisibility(GONE);
            clickStartIcon();
        });

        setVideoAllCallBack(new DefaultVideoCallback() {
            @Override
            public void onAutoComplete(final String url, final Object... objects) {
                super.onAutoComplete(url, objects);
                if (playCompleteListener != null) {
                    playCompleteListener.onComplete();
                }
                // The completion panel is shown only when the bottom bar is not hidden; the
                // listener is notified either way.
                if (!hideBottomBar) {
                    completeView.setVisibility(VISIBLE);
                }
                isCompleted = true;
                mThumbImageViewLayout.setVisibility(GONE);
            }

            @Override
            public void onPrepared(final String url, final Object... objects) {
                super.onPrepared(url, objects);
                // The ratio is the duration divided by 1,200,000. For example, a duration of
                // 3,600,000 gives 3.0 and one of 1,200,000 gives 1.0.
                setSeekRatio(getDuration() / 1_200_000f);
            }

            @Override
            public void onTouchScreenSeekPosition(final String url, final Object... objects) {
                super.onTouchScreenSeekPosition(url, objects);
                // Starts playback through clickStartIcon only when the player state equals 5;
                // other states are left to the parent.
                if (mCurrentState == 5) {
                    clickStartIcon();
                }
            }
        });

        restartView.setOnClickListener(v -> {
            // Clears the completed flag and the panel before starting, so isCompleted is false
            // while the video plays again.
            isCompleted = false;
            completeView.setVisibility(GONE);
            clickStartIcon();

        });
    }

    @Override
    protected void dismissBrightnessDialog() {
        // Setting the field to null makes showBrightnessDialog build a fresh dialog next time.
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
    }

    public DetailVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears any existing child views before init inflates and binds this player's own layout.
        removeAllViews();
        init(context);
    }


    public void setBottomHidden(boolean hideBottomBar) {
        this.hideBottomBar = hideBottomBar;
        // Passing false does not show the container again; the parent's next UI change decides its
        // visibility.
        if (hideBottomBar) {
            mBottomContainer.setVisibility(GONE);
        }
    }

    public void showThumbIfIdle() {
        // Shows the thumbnail, cover and start button only when the state is -1, 0 or 7, and does
        // nothing in any other state.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
            thumbImage.setVisibility(VISIBLE);
            beginButton.setVisibility(VISIBLE);
        }
    }

    public void setCover(Bitmap bitmap) {
        if (thumbImage != null) {
            thumbImage.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        // Built once, sized to the player and placed at its screen position, and made
        // non-touchable so gestures keep reaching the player. A percent of 0.42 shows as 42.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_brightness_dialog, null);

            if (localView.findViewById(R.id.brightness_progressbar) instanceof ProgressBar) {
                brightnessProgressBar = ((ProgressBar) localView.findViewById(R.id.brightness_progressbar));
            }

            mBrightnessDialog = new Dialog(mContext, R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            localLayoutParams.width = getWidth();
            localLayoutParams.height = getHeight();

            int location[] = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = location[0];
            localLayoutParams.y = location[1];
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);

        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        if (brightnessProgressBar != null) {
            brightnessProgressBar.setProgress((int) (percent * 100));
        }
    }

    protected ProgressBar brightnessProgressBar;

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * The close button is shown together with the panel only in full screen. Hiding the panel
     * leaves the close button unchanged.
     */
    public void setCompleteVisible(boolean visiable) {
        this.completeView.setVisibility(visiable ? VISIBLE : GONE);
        if (visiable && isFullScreen) {
            closeFullScreenButton.setVisibility(VISIBLE);
        }
    }

    public interface PlayCompleteListener {
        void onFullScreenChanged(boolean isFullscreen);

        void onComplete();
    }

    public void setThumbVisible(boolean visible) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
