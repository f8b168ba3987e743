// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer): a player view that plays one
// URL through the shared GSYVideoManager engine on a TextureView, with the play/pause state machine, progress
// bar and timer, touch gestures (seek, brightness, volume), the full-window copy and the VideoAllCallBack events.
// The look of each state is left to the hooks StandardGSYVideoPlayer fills in.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public abstract class GSYVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, TextureView.SurfaceTextureListener,
        AudioManager.OnAudioFocusChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** The view id of the full-window copy inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected Context mContext;
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle = "";
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mLooping;
    protected float mSeekRatio = 1f;
    protected float mSpeed = 1f;

    protected View mStartButton;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTopContainer;
    protected ViewGroup mTextureViewContainer;
    protected ImageView mLockScreen;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected TextView mTitleTextView;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected View mLoadingProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected Dialog mBrightnessDialog;

    private String playTag = "";
    private int playPosition = -22;
    private boolean autoFullWithSize;
    private boolean releaseWhenLossAudio = true;
    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private int shrinkImageRes = -1;
    private int enlargeImageRes = -1;
    private GSYVideoProgressListener progressListener;
    private GSYVideoPlayer originPlayer;
    private int bufferPercent;
    private TextureView textureView;
    private Surface surface;
    private long pausePosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    // touch gesture state
    private float downX, downY;
    private boolean touchMoved, changePosition, changeVolume, changeBrightness, seekTouching;
    private long downPosition, seekTimePosition;
    private int downVolume;
    private float downBrightness;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout the player inflates; 0 builds the default controls in code. */
    public abstract int getLayoutId();

    /** Inflates the layout and finds the standard controls by their id names. */
    protected void init(Context context) {
        mContext = context;
        int layout = getLayoutId();
        if (layout != 0) {
            View.inflate(context, layout, this);
        } else {
            buildDefaultLayout(context);
        }
        mStartButton = find("start", View.class);
        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        mBottomContainer = find("layout_bottom", ViewGroup.class);
        mTopContainer = find("layout_top", ViewGroup.class);
        mTextureViewContainer = find("surface_container", ViewGroup.class);
        mLockScreen = find("lock_screen", ImageView.class);
        mBackButton = find("back", ImageView.class);
        mFullscreenButton = find("fullscreen", ImageView.class);
        mTitleTextView = find("title", TextView.class);
        mProgressBar = find("progress", SeekBar.class);
        mCurrentTimeTextView = find("current", TextView.class);
        mTotalTimeTextView = find("total", TextView.class);
        mLoadingProgressBar = find("loading", View.class);
        mBottomProgressBar = find("bottom_progressbar", ProgressBar.class);
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mFullscreenButton != null) mFullscreenButton.setOnClickListener(this);
        if (mBackButton != null) mBackButton.setOnClickListener(this);
        if (mLockScreen != null) mLockScreen.setOnClickListener(this);
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setOnClickListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mTextureViewContainer.setOnTouchListener(this);
        }
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        if (mIfCurrentIsFullscreen && mLockScreen != null) setViewShowState(mLockScreen, mNeedLockFull ? VISIBLE : GONE);
    }

    private <V extends View> V find(String idName, Class<V> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id != 0 ? findViewById(id) : null;
        // the app may hold an id of that name in another layout: the built-in control carries it as tag
        if (v == null) v = findViewWithTag(idName);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** Controls built in code when there is no layout: each carries its id name as tag; the words are white on the video's black. */
    private void buildDefaultLayout(Context context) {
        FrameLayout surfaceContainer = new FrameLayout(context);
        surfaceContainer.setTag("surface_container");
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout thumb = new FrameLayout(context);
        thumb.setTag("thumb");
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        android.widget.LinearLayout top = new android.widget.LinearLayout(context);
        top.setTag("layout_top");
        ImageView back = new ImageView(context);
        back.setTag("back");
        back.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(back);
        TextView title = new TextView(context);
        title.setTag("title");
        title.setTextColor(android.graphics.Color.WHITE);
        top.addView(title);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        ImageView start = new ImageView(context);
        start.setTag("start");
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        ProgressBar loading = new ProgressBar(context);
        loading.setTag("loading");
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        android.widget.LinearLayout bottom = new android.widget.LinearLayout(context);
        bottom.setTag("layout_bottom");
        bottom.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView current = new TextView(context);
        current.setTag("current");
        current.setTextColor(android.graphics.Color.WHITE);
        bottom.addView(current);
        SeekBar progress = new SeekBar(context);
        progress.setTag("progress");
        bottom.addView(progress, new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView total = new TextView(context);
        total.setTag("total");
        total.setTextColor(android.graphics.Color.WHITE);
        bottom.addView(total);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setTag("fullscreen");
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    // ---- hooks for the look of each state (StandardGSYVideoPlayer) ----

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    /** A tap on the video: shows or hides the controls. */
    protected abstract void onClickUiToggle();

    protected abstract void updateStartImage();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();

    /** Sets a view's visibility if the view exists. */
    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    // ---- set-up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    /** Sets the video without touching the engine; it is prepared when play starts. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                             String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    private boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                          String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title == null ? "" : title;
        mHadPlay = false;
        mHadPrepared = false;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        // This stub always returns true. The library's setUp returns false, and skips the reset to
        // the normal state, when it is called within a short delay after the video moved between
        // this view and its full-window copy.
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public void setPlayTag(String tag) {
        playTag = tag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** Whether touch gestures (seek, brightness, volume) work outside full-window mode. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** How far a horizontal swipe seeks: 1 is the whole video per view width, scaled by the ratio. */
    public void setSeekRatio(float seekRatio) {
        if (seekRatio > 0) mSeekRatio = seekRatio;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrentMediaListener()) getGSYVideoManager().setSpeed(speed);
    }

    /** In full-window mode, a portrait video stays portrait (no rotation to landscape). */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    /** On losing audio focus: true releases the video, false only pauses it. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    /** Whether entering full-window mode turns the screen to landscape. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    /** With rotateViewAuto, full-window mode keeps the screen in landscape regardless of the sensor. */
    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    /** Whether the full-window copy fades in. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Whether full-window mode shows the lock button that freezes the controls. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** The fullscreen button image while in full-window mode. */
    public void setShrinkImageRes(int res) {
        shrinkImageRes = res;
        updateFullscreenImage();
    }

    /** The fullscreen button image outside full-window mode. */
    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        updateFullscreenImage();
    }

    private void updateFullscreenImage() {
        int res = mIfCurrentIsFullscreen ? shrinkImageRes : enlargeImageRes;
        if (mFullscreenButton != null && res != -1) mFullscreenButton.setImageResource(res);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Whether the shared engine currently plays for this view. */
    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /** The video length in ms, once known. */
    public int getDuration() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return isCurrentMediaListener() ? (int) getGSYVideoManager().getCurrentPosition() : 0;
    }

    // ---- playing ----

    /** Prepares the video and plays it when ready. */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        prepareVideo();
    }

    protected void prepareVideo() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("no url");
            return;
        }
        GSYVideoManager manager = getGSYVideoManager();
        GSYVideoPlayer previous = manager.listener();
        if (previous != null && previous != this) GSYVideoManager.releaseAllVideos();
        manager.setListener(this);
        manager.setPlayTag(playTag);
        manager.setPlayPosition(playPosition);
        AudioManager audio = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) audio.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        mHadPrepared = false;
        mHadPlay = false;
        pausePosition = 0;
        addTextureView();
        manager.prepare(getContext(), mUrl, mMapHeadData, mLooping, mSpeed, mCache, mCachePath);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
    }

    /** Play button: start, pause or resume by state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("no url");
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            if (!mHadPlay && !mStartAfterPrepared) startAfterPrepared();
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /** Starts from the beginning, telling the callback which button did it. */
    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
        }
        prepareVideo();
    }

    /** Plays a prepared video (preparing it first if needed). */
    protected void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
            return;
        }
        getGSYVideoManager().start();
        if (pausePosition > 0) getGSYVideoManager().seekTo(pausePosition);
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHadPlay = true;
    }

    /** Pauses while playing or preparing and keeps the position. */
    public void onVideoPause() {
        if (!isCurrentMediaListener()) return;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START
                || mCurrentState == CURRENT_STATE_PREPAREING) {
            pausePosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a video paused by onVideoPause. */
    public void onVideoResume() {
        if (!isCurrentMediaListener() || mCurrentState != CURRENT_STATE_PAUSE) return;
        if (!mHadPrepared) return;
        if (pausePosition > 0) getGSYVideoManager().seekTo(pausePosition);
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Releases the engine if it plays for this view. */
    public void release() {
        if (isCurrentMediaListener()) GSYVideoManager.releaseAllVideos();
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) mProgressBar.setProgress(100);
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(100);
                changeUiToCompleteShow();
                break;
            default:
                break;
        }
    }

    // ---- engine events (from GSYVideoManager) ----

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mStartAfterPrepared) {
            startAfterPrepared();
        } else {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        abandonAudioFocus();
    }

    /** The engine was released: back to the idle state. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        removeTextureView();
        abandonAudioFocus();
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
        if (mProgressBar != null) mProgressBar.setSecondaryProgress(percent);
        if (mBottomProgressBar != null) mBottomProgressBar.setSecondaryProgress(percent);
    }

    public void onBuffering(boolean start) {
        if (start && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (!start && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoSizeChanged() {
        if (textureView != null) textureView.requestLayout();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            post(() -> {
                if (releaseWhenLossAudio) {
                    release();
                } else {
                    onVideoPause();
                }
            });
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            post(this::onVideoPause);
        }
    }

    private void abandonAudioFocus() {
        AudioManager audio = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) audio.abandonAudioFocus(this);
    }

    // ---- surface ----

    protected void addTextureView() {
        if (mTextureViewContainer == null) return;
        removeTextureView();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
    }

    protected void removeTextureView() {
        if (textureView != null && mTextureViewContainer != null) mTextureViewContainer.removeView(textureView);
        textureView = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (isCurrentMediaListener()) getGSYVideoManager().setDisplay(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        // the engine scales to the surface itself
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (isCurrentMediaListener()) getGSYVideoManager().setDisplay(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // nothing to do per frame
    }

    // ---- progress ----

    protected void startProgressTimer() {
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    protected void cancelProgressTimer() {
        handler.removeCallbacks(progressTick);
    }

    private void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(0);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(0));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(0));
    }

    private void updateProgress() {
        if (!isCurrentMediaListener() || seekTouching) return;
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null) mProgressBar.setProgress(progress);
        if (mBottomProgressBar != null) mBottomProgressBar.setProgress(progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(stringForTime(duration));
        if (progressListener != null) progressListener.onProgress(progress, bufferPercent, position, duration);
    }

    /** mm:ss, or h:mm:ss from an hour. */
    protected static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(0, timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime((int) ((long) getDuration() * progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekTouching = true;
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekTouching = false;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (isCurrentMediaListener() && mHadPrepared) {
            getGSYVideoManager().seekTo((long) getDuration() * seekBar.getProgress() / 100);
        }
        startProgressTimer();
    }

    // ---- clicks and touch ----

    @Override
    public void onClick(View v) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull && v != mLockScreen) {
            onClickUiToggle();
            return;
        }
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                startPlayLogic();
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                clearFullscreenLayout();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) clearFullscreenLayout();
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            onClickUiToggle();
        } else if (v == mTextureViewContainer) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            onClickUiToggle();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != mTextureViewContainer) return false;
        boolean gestures = mIfCurrentIsFullscreen ? mIsTouchWigetFull && !(mLockCurScreen && mNeedLockFull)
                : mIsTouchWiget;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                touchMoved = changePosition = changeVolume = changeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!gestures) break;
                float deltaX = x - downX;
                float deltaY = y - downY;
                if (!changePosition && !changeVolume && !changeBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                if (changePosition || changeVolume || changeBrightness) {
                    touchMoved = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchSurfaceMove(deltaX, deltaY, y);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (touchMoved) {
                    touchSurfaceUp();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Decides which gesture a move starts once it passes the threshold: seek, brightness or volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        float threshold = 30 * getResources().getDisplayMetrics().density;
        if (absDeltaX > threshold && absDeltaX > absDeltaY) {
            if (mCurrentState != CURRENT_STATE_ERROR && mHadPrepared) {
                changePosition = true;
                downPosition = getCurrentPositionWhenPlaying();
                cancelProgressTimer();
            }
        } else if (absDeltaY > threshold) {
            if (downX < getWidth() * 0.5f) {
                changeBrightness = true;
                Activity activity = activityOf(getContext());
                float current = activity != null ? activity.getWindow().getAttributes().screenBrightness : -1f;
                downBrightness = current < 0 ? 0.5f : current;
            } else {
                changeVolume = true;
                AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                downVolume = audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
            }
        }
    }

    /** Applies the gesture a move started (deltas from the touch-down point, y the current height). */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (changePosition) {
            int duration = getDuration();
            seekTimePosition = (long) (downPosition + deltaX * duration / width / mSeekRatio);
            seekTimePosition = Math.max(0, Math.min(duration, seekTimePosition));
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(stringForTime((int) seekTimePosition));
            if (mProgressBar != null && duration > 0) mProgressBar.setProgress((int) (seekTimePosition * 100 / duration));
        } else if (changeVolume) {
            AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = downVolume + (int) (-deltaY * 3 * max / height);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
            }
        } else if (changeBrightness) {
            Activity activity = activityOf(getContext());
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = Math.max(0.01f, Math.min(1f, downBrightness - deltaY * 3 / height));
                activity.getWindow().setAttributes(lp);
                showBrightnessDialog(lp.screenBrightness);
            }
        }
    }

    /** Ends a gesture: seeks to the swiped position and reports it. */
    protected void touchSurfaceUp() {
        dismissBrightnessDialog();
        if (changePosition && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(seekTimePosition);
            startProgressTimer();
            if (mVideoAllCallBack != null) mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
        } else if (changeBrightness && mVideoAllCallBack != null) {
            mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
        } else if (changeVolume && mVideoAllCallBack != null) {
            mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
        }
        changePosition = changeVolume = changeBrightness = false;
    }

    // ---- full window ----

    protected static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The full-window copy shown over this view's activity, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        Activity activity = activityOf(getContext());
        if (activity == null) return null;
        View full = activity.findViewById(FULLSCREEN_ID);
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    /**
     * Opens a copy of this player (same class, made with the (Context, Boolean) constructor) over the whole
     * activity; the video goes on playing in it. actionBar/statusBar: hide those bars meanwhile.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYVideoPlayer existing = getFullWindowPlayer();
        if (existing != null) content.removeView(existing);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (Exception e) {
            Debuger.printfError("no full-window copy: " + e);
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.originPlayer = this;
        copyTo(full);
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) bar.hide();
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300).start();
        }
        if (rotateViewAuto && !isVerticalFullByVideoSize()) {
            activity.setRequestedOrientation(lockLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        if (isCurrentMediaListener()) {
            cancelProgressTimer();
            getGSYVideoManager().setListener(full);
            removeTextureView();
            full.addTextureView();
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    private void copyTo(GSYVideoPlayer to) {
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mMapHeadData = mMapHeadData;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mHadPlay = mHadPlay;
        to.mHadPrepared = mHadPrepared;
        to.mStartAfterPrepared = mStartAfterPrepared;
        to.mNeedLockFull = mNeedLockFull;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mIsTouchWigetFull = mIsTouchWigetFull;
        to.mSeekRatio = mSeekRatio;
        to.mSpeed = mSpeed;
        to.mLooping = mLooping;
        to.playTag = playTag;
        to.playPosition = playPosition;
        to.autoFullWithSize = autoFullWithSize;
        to.releaseWhenLossAudio = releaseWhenLossAudio;
        to.rotateViewAuto = rotateViewAuto;
        to.lockLand = lockLand;
        to.showFullAnimation = showFullAnimation;
        to.shrinkImageRes = shrinkImageRes;
        to.enlargeImageRes = enlargeImageRes;
        to.progressListener = progressListener;
        to.pausePosition = pausePosition;
        to.bufferPercent = bufferPercent;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(mTitle);
        to.updateFullscreenImage();
        if (to.mLockScreen != null) to.setViewShowState(to.mLockScreen, mNeedLockFull ? VISIBLE : GONE);
    }

    /** Closes this full-window copy; the video goes back to the player it was opened from. */
    public void clearFullscreenLayout() {
        Activity activity = activityOf(getContext());
        if (activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null) content.removeView(this);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) bar.show();
            }
            if (rotateViewAuto) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        cancelProgressTimer();
        GSYVideoPlayer origin = originPlayer;
        if (origin == null) return;
        origin.mSpeed = mSpeed;
        origin.mHadPlay = mHadPlay;
        origin.mHadPrepared = mHadPrepared;
        origin.pausePosition = pausePosition;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setListener(origin);
            removeTextureView();
            origin.addTextureView();
        }
        origin.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, origin);
    }

    /** Whether full-window mode keeps portrait because the video is taller than wide. */
    protected boolean isVerticalFullByVideoSize() {
        GSYVideoManager manager = getGSYVideoManager();
        return autoFullWithSize && manager.getCurrentVideoHeight() > manager.getCurrentVideoWidth();
    }

    /**
     * Follows a rotation: landscape opens the full-window copy, portrait closes it (unless the video is a
     * portrait one shown full) and re-enables the orientation helper.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && getFullWindowPlayer() == null) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            GSYVideoPlayer full = mIfCurrentIsFullscreen ? this : getFullWindowPlayer();
            if (full != null && !isVerticalFullByVideoSize()) full.clearFullscreenLayout();
            if (orientationUtils != null) orientationUtils.setEnable(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
    }
}
