/*
 * Implements every callback of GSYVideoPlayer's VideoAllCallBack with an empty body, so each
 * player event is accepted and ignored. Because the class is public and not final, a subclass can
 * override only the events it cares about.
 */
package com.allalix.hfs.error.activity;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class DefaultVideoCallback implements VideoAllCallBack {
    /**
     * Each method receives the video url plus extra player-supplied values in objects; none of
     * them are read here.
     */
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    /**
     * Reaching the end of the video does nothing unless a subclass overrides this.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    /**
     * Touch gestures for volume, position and brightness arrive through these three methods and
     * are likewise ignored.
     */
    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * A playback error is dropped silently here; a subclass must override this to react.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }
}
