/*
 * Provides a feed-list video player built on StandardGSYVideoPlayer. setUpFeedVideo binds one
 * item: the rounded cover, the play tag and list position, a lazily set URL and a progress
 * listener. onMeasure derives the view's height from its width and ratio. The playing and
 * buffering UI overrides keep the central and bottom controls hidden until the user taps or drags
 * the seek bar, which sets userTouched. clickStartIcon turns a start click into start, pause,
 * resume or replay based on mCurrentState. updateStartImage keeps both start icons and the replay
 * text in step with that state.
 */
package com.allalix.hfs.score.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.allalix.hfs.R;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.utils.glide.GlideCustomCircleTransform;

import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class FeedItemVideo extends StandardGSYVideoPlayer implements GSYVideoProgressListener {
    public static final String TAG = FeedItemVideo.class.getSimpleName();

    ImageView coverImage;
    ImageView startButton;
    TextView resetPlayView;
    /**
     * Set to true by onClickUiToggle and onStartTrackingTouch, and reset to false in
     * changeUiToNormal. While it is false, the playing and buffering states hide the controls.
     */
    protected boolean userTouched;
    /**
     * Playback position in whole seconds. onProgress writes it and setUpFeedVideo resets it to 0.
     */
    private int currentTime = 0;
    /**
     * The width divided by the height. In code-built players it starts at 1.8, so a 1080 px wide
     * view measures 600 px tall.
     */
    float ratio = 1.8f;//宽高比


    public FeedItemVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public FeedItemVideo(Context context) {
        super(context);
    }

    public FeedItemVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FeedItemVideo);
        // When the XML attribute is missing, the default of 0 applies, so onMeasure keeps the
        // height the parent gave instead of using 1.8.
        ratio = ta.getFloat(R.styleable.FeedItemVideo_ratio, 0f);
        ta.recycle();
    }

    public void setUpFeedVideo(int position, String url, String coverUrl){
        Drawable placeholder = ContextCompat.getDrawable(mContext, R.drawable.feed_video_default_placeholder);
        // Loads the cover first, with a corner value of 15 and the feed placeholder used while
        // loading and on error.
        loadCover(url, coverUrl,placeholder,15);
        setPlayTag(TAG);
        setPlayPosition(position);

        // The URL is only recorded here and the title is left empty, so nothing is prepared until
        // the start click.
        setUpLazy(url, false, null, null, "");

        getTitleTextView().setVisibility(GONE);
        getBackButton().setVisibility(GONE);

        setAutoFullWithSize(true);
        setReleaseWhenLossAudio(false);
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new GlideCustomCircleTransform(mContext, 3, 12))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The bottomIv image always gets the same bundled drawable, cropped and rounded with fixed
        // values.
        ImageView imageView = findViewById(R.id.bottomIv);
        Glide.with(this)
                .load(R.drawable.home_bj_sp)
                .apply(options)
                .into(imageView);
        setGSYVideoProgressListener(this);
        // Resetting here keeps a reused item from reporting the previous video's position before
        // its first progress callback.
        currentTime = 0;
    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        userTouched = false;
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Runs after super has shown the controls, so an untouched player hides them again.
        if (!userTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }


    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        if (!userTouched) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }


    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Hidden in the preparing state whether or not the user has touched the view.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);

    }

    @Override
    protected void clickStartIcon() {
        // These are static factory settings applied before every click, so they hold for any
        // player created afterwards.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);

        // An empty URL shows the no_url message and changes no state.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            ToastUtils.showToast(mContext, getResources().getString(R.string.no_url));
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {

            // Errors from onVideoPause are only printed. The state still moves to PAUSE and the
            // callbacks below still fire.
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }

            setStateAndUi(CURRENT_STATE_PAUSE);

            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, FeedItemVideo.this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, FeedItemVideo.this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, FeedItemVideo.this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, FeedItemVideo.this);
                }
            }
            // If the video has never played and start-after-prepare is not already set, this asks
            // the base class to begin playback once it is prepared, before start() is sent to the
            // manager.
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    public int getCurrentTime() {
        return currentTime;
    }


    @Override
    public int getLayoutId() {
        return R.layout.feed_video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        startButton = (ImageView) findViewById(R.id.bottomStart);
        resetPlayView  = (TextView) findViewById(R.id.resetPlay);
        // State -1 means no state has been set yet. In that case, and in normal and error, the
        // thumbnail layout is shown.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onClickUiToggle() {
        // In fullscreen with the screen locked, a tap only shows the lock button and does not
        // count as a user touch.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        userTouched = true;
        super.onClickUiToggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, with a width of 1080 and a ratio of 1.8, the height becomes exactly 600. A
        // ratio of 0 keeps the incoming spec. The second super.onMeasure call replaces the result
        // of the first.
        int height = (ratio != 0 ? MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY) : heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userTouched = true;
        super.onStartTrackingTouch(seekBar);
    }

    /**
     * Left empty so dragging on the video surface runs none of the base class's drag handling.
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {

    }

    /**
     * Left empty for the same reason as touchSurfaceMove, in fullscreen.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {

    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Two start buttons are kept in step: mStartButton uses the larger icons and startButton in
     * the bottom bar uses the smaller ones.
     */
    @Override
    protected void updateStartImage() {
        ImageView imageView = (ImageView) mStartButton;
        // Hidden first so the replay text appears only in the error and completed branches below.
        resetPlayView.setVisibility(GONE);
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.home_icon_bf_d);
            startButton.setImageResource(R.drawable.home_icon_bf_x);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            resetPlayView.setVisibility(VISIBLE);
            ((ImageView) mStartButton).setImageResource(R.drawable.home_icon_cxbf);
            resetPlayView.setText("加载失败,点击重新播放");
        } else if (mCurrentState== CURRENT_STATE_AUTO_COMPLETE){
            // 播放完成
            ((ImageView) mStartButton).setImageResource(R.drawable.home_icon_cxbf);
            resetPlayView.setVisibility(VISIBLE);
            resetPlayView.setText("重新播放");
            // VISIBLE is 0 and INVISIBLE is 4, so the XOR gives 4 and the bottom bar becomes
            // invisible.
            mBottomContainer.setVisibility(VISIBLE ^ INVISIBLE);
        } else {
            imageView.setImageResource(R.drawable.home_icon_zt_d);
            startButton.setImageResource(R.drawable.home_icon_zt_x);
        }
        // The bottom button's listener is set again on every update and always goes to
        // clickStartIcon.
        startButton.setOnClickListener(view -> clickStartIcon());
    }

    /**
     * The placeholder serves as both the loading image and the error image. roundLength is the
     * value passed to the circle transform.
     */
    public void loadCover(String videoUrl, String coverUrl, Drawable placeholder, int roundLength) {
        RequestOptions options = new RequestOptions()
                .error(placeholder)
                .placeholder(placeholder)
                .transforms(new CenterCrop(), new GlideCustomCircleTransform(mContext, 3, roundLength))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (!TextUtils.isEmpty(coverUrl)) {
            GlideUtil.loadImage(mContext, coverUrl, coverImage, options);
        } else {
            // An empty or null cover URL sets the placeholder directly, without going through
            // Glide.
            coverImage.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        // Milliseconds are cut down to whole seconds, so 15750 becomes 15.
        currentTime = currentPosition / 1000;
    }
}
