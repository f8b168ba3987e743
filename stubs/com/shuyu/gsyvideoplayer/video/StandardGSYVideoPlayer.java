// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer): the standard look of the
// player: which controls show in each state, the controls hiding 2.5 s into playback, the lock button in
// full-window mode, the play/pause image and the brightness dialog. Subclasses override these hooks.
package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private final Runnable hideControls = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            hideAllWidget();
            if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) return;
            setViewShowState(mBottomProgressBar, VISIBLE);
        }
    };
    private TextView brightnessText;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The app's video_layout_standard layout if it has one, else 0 (controls built in code). */
    @Override
    public int getLayoutId() {
        // The library's player returns its own bundled layout resource here. This stub finds a
        // layout only when the app itself defines one under that name.
        return getResources().getIdentifier("video_layout_standard", "layout", getContext().getPackageName());
    }

    private void showControls(int start, int loading, int thumb) {
        removeCallbacks(hideControls);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToNormal() {
        showControls(VISIBLE, INVISIBLE, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE);
        postDelayed(hideControls, 2500);
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(VISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToError() {
        showControls(VISIBLE, INVISIBLE, INVISIBLE);
    }

    /** Hides the top and bottom bars, the play button and the loading sign. */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
    }

    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            boolean lockShown = mLockScreen != null && mLockScreen.getVisibility() == VISIBLE;
            hideAllWidget();
            setViewShowState(mLockScreen, lockShown ? GONE : VISIBLE);
            return;
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE
                && mCurrentState == CURRENT_STATE_PLAYING) {
            hideAllWidget();
            setViewShowState(mBottomProgressBar, VISIBLE);
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            default:
                break;
        }
    }

    /** The play button shows pause while playing and play otherwise. */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) {
            brightnessText = new TextView(getContext());
            brightnessText.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            brightnessText.setPadding(pad, pad, pad, pad);
            mBrightnessDialog = new Dialog(getContext());
            mBrightnessDialog.setContentView(brightnessText);
        }
        if (brightnessText != null) brightnessText.setText(String.format(Locale.US, "%d%%", (int) (percent * 100)));
        if (!mBrightnessDialog.isShowing()) mBrightnessDialog.show();
    }

    @Override
    protected void dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }
        brightnessText = null;
    }
}
