/*
 * Plays a course video from its URL in a DetailVideo player, acting as the VideoContainer for play
 * type 5. bindView must come first, because it stores the player and activity that setCourseInfo,
 * playVideo and release use without null checks. setCourseInfo configures Exo-based playback and
 * either shows the cover or starts playing. Completion and full-screen events from the player are
 * relayed to the CallInterface.
 */
package com.allalix.live.gensee.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.helper.view.DetailVideo;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

public class PlayContainer implements CourseLiveHelper.VideoContainer {


    private CourseInfo courseInfo;

    View rootLayout;

    DetailVideo videoPlayer;

    /**
     * Set by setFullScreen and used to decide whether completion is reported.
     */
    private boolean isFullScreen;

    private BaseActivity activity;

    CourseLiveHelper.CallInterface callback;

    public PlayContainer(CourseLiveHelper.CallInterface callback) {
        this.callback = callback;
    }

    /**
     * An empty URL shows a toast and stops before any player setup; the toast needs the activity
     * from bindView.
     */
    public void playVideo(CourseInfo info) {
        String url = info.getUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "找不到有效的视频地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Static factory settings applied before setUp so the player uses the Exo manager and its
        // cache manager.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        videoPlayer.setUp(url, false, "");

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回按键功能
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setPlayCompleteListener(new DetailVideo.PlayCompleteListener() {
            @Override
            public void onFullScreenChanged(boolean isFulllScreen) {
                if (callback != null) {
                    callback.onFullScreenChanged(isFulllScreen);
                }
            }

            @Override
            public void onComplete() {
                // Completion is reported only while in full screen.
                if (isFullScreen && callback != null) {
                    callback.onPlayComplete();
                }
            }
        });

        // Signed courses show the cover thumbnail and wait for the user; others hide the thumbnail
        // and start playing immediately.
        if (info.isSign()) {
            videoPlayer.setCover(info.getCoverUrl());
            videoPlayer.showThumbIfIdle();
        } else {
            videoPlayer.setThumbVisible(false);
            videoPlayer.startPlayLogic();
        }
    }


    /**
     * Playback here needs no params; the URL comes from CourseInfo.
     */
    @Override
    public void setPlayParam(PlayParam param) {

    }

    /**
     * Reports a full-screen change of true to the callback instead of acting on the player.
     */
    @Override
    public void pause() {
       if(callback != null){
           callback.onFullScreenChanged(true);
       }
    }

    @Override
    public void onResume() {

    }

    /**
     * Requires bindView to have run, since videoPlayer is used unchecked.
     */
    @Override
    public void release() {
        videoPlayer.getGSYVideoManager().stop();
        GSYVideoManager.onPause();
    }


    @Override
    public void bindView(BaseActivity activity, View layoutView) {
        rootLayout = layoutView.findViewById(R.id.rl_root);
        videoPlayer = (DetailVideo) layoutView.findViewById(R.id.video);
        this.activity = activity;
    }

    /**
     * A null info or empty URL returns without storing anything, which keeps showCover a no-op.
     */
    @Override
    public void setCourseInfo(CourseInfo courseInfo) {
        if (courseInfo == null || TextUtils.isEmpty(courseInfo.getUrl())) {
            return;
        }
        this.courseInfo = courseInfo;
        if (courseInfo.isSign()) {
            videoPlayer.setCover(courseInfo.getCoverUrl());
        }
        playVideo(courseInfo);
    }

    /**
     * The completion overlay is hidden in full screen and shown inline once playback completed;
     * the bottom bar is hidden in full screen.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen && isCompleted()) {
            videoPlayer.setCompleteVisible(false);
        }
        if (!isFullScreen && isCompleted()) {
            videoPlayer.setCompleteVisible(true);
        }
        if (videoPlayer != null) {
            videoPlayer.setBottomHidden(isFullScreen);
        }
    }

    /**
     * Pauses playback through the shared manager and brings back the cover.
     */
    @Override
    public void showCover() {
        if(videoPlayer != null && courseInfo != null){
            GSYVideoManager.onPause();
            videoPlayer.setCover(courseInfo.getCoverUrl());
            videoPlayer.setThumbVisible(true);
        }
    }

    @Override
    public boolean isCompleted() {
        if (videoPlayer != null) {
            return videoPlayer.isCompleted();
        }
        return false;
    }
}
