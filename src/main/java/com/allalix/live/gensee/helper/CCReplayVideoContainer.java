/*
 * Plays a recorded session through ReplayRoomLayoutDetail, which holds the player and float.
 * setPlayParam logs in through DWLiveReplay and signals onReady on success. bindView wires the
 * layout's callbacks for full screen, completion and replay. onResume starts the player, then
 * shows the floating window 200 ms later. bindView must run before onResume, setFullScreen or
 * showCover's effects, since these use roomLayout and rootView.
 */
package com.allalix.live.gensee.helper;

import android.view.View;
import android.view.ViewGroup;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.cclive.replay.view.ReplayRoomLayout;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.helper.view.ReplayRoomLayoutDetail;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.lives.entity.ReplayParam;

/**
 * Replay counterpart of the live container. It drives ReplayRoomLayoutDetail, and isCompleted()
 * reports playbackComplete.
 */
public class CCReplayVideoContainer implements CourseLiveHelper.VideoContainer {

    private BaseActivity activity;
    private CourseLiveHelper.CallInterface callInterface;
    View rootView;
    private CourseInfo courseInfo;
    private boolean isSmallScreen;
    ReplayRoomLayoutDetail roomLayout;
    /**
     * Set by pause and by the layout's completion callback. It is cleared only when a replay is
     * requested.
     */
    private boolean playbackComplete;
    /**
     * The 200 ms float task from onResume. It is kept so that release can cancel it.
     */
    private Runnable delayedTask;


    public CCReplayVideoContainer(CourseLiveHelper.CallInterface callInterface){
        this.callInterface = callInterface;
    }


    /**
     * Simulates a tap on the layout's full-screen icon, then marks playback as complete.
     */
    @Override
    public void pause() {
        if (roomLayout != null) {
            roomLayout.getFullIcon().performClick();
        }
        playbackComplete = true;
    }

    /**
     * Cancels the pending float task before releasing the layout, so that the task cannot run on a
     * released view.
     */
    @Override
    public void release() {
        if (rootView != null && delayedTask != null) {
            rootView.removeCallbacks(delayedTask);
        }
        if (roomLayout != null) {
            roomLayout.release();
        }
    }

    /**
     * Calls setPaused(true) on the replay handler and starts the player. The floating window is
     * shown after a 200 ms delay on rootView.
     */
    @Override
    public void onResume() {
        DWReplayCoreHandler.setPaused(true);
        roomLayout.replayVideoView.start();
        delayedTask = new Runnable() {
            @Override
            public void run() {
                roomLayout.showFloatingWindow();
            }
        };
        rootView.postDelayed(delayedTask, 200);

    }

    /**
     * Registered in bindView. Its back callback has no body, so back clicks get no response here.
     */
    private ReplayRoomLayout.ReplayRoomStatusListener roomStatusListener = new ReplayRoomLayout.ReplayRoomStatusListener() {
        @Override
        public void onBackClicked() {

        }
    };


    /**
     * Pauses the player and shows the thumbnail. The cover URL is applied only when course info
     * has been set.
     */
    @Override
    public void showCover() {

        if (roomLayout != null) {
            roomLayout.replayVideoView.pause();
            roomLayout.setThumbVisible(true);
            if (courseInfo != null) {
                roomLayout.setCover(courseInfo.getCoverUrl());
            }
        }

    }

    @Override
    public void bindView(BaseActivity activity, View root) {
        this.activity = activity;
        rootView = root.findViewById(R.id.rl_pc_live_top_layout);
        roomLayout = (ReplayRoomLayoutDetail) root.findViewById(R.id.replay_room_layout);
        roomLayout.setReplayRoomStatusListener(roomStatusListener);
        roomLayout.setShowListener(new ReplayRoomLayoutDetail.ShowListener() {
            @Override
            public void onFullscreenChanged(boolean isFullScreen) {
                if (callInterface != null) {
                    callInterface.onFullScreenChanged(isFullScreen);
                }
                if (isFullScreen) {
                    roomLayout.setTopLayoutShow(false);
                    roomLayout.setTopLayoutVisiable(false);
                } else {
                    roomLayout.setTopLayoutShow(true);
                    roomLayout.setTopLayoutVisiable(true);
                }

            }

            // Outside small-screen mode the complete view is shown. In small mode,
            // callInterface.onPlayComplete is called instead.
            @Override
            public void onComplete() {
                //播放结束
                playbackComplete = true;
                if (!isSmallScreen) {
                    roomLayout.setCompleteVisible(true);
                }else {
                    if (callInterface != null) {
                        callInterface.onPlayComplete();
                    }
                }
            }

            // Seeks to the start and restarts the player. It then hides the complete view if it
            // could be showing, and clears the completion flag.
            @Override
            public void onReplayRequested() {

                roomLayout.seekTo(0);
                roomLayout.replayVideoView.start();
                if (!isSmallScreen) {
                    roomLayout.setCompleteVisible(false);
                }
                playbackComplete = false;
            }
        });
    }



    /**
     * Does nothing unless a replay param is present. It copies user, room, live, record, viewer
     * name and token, then starts login. onException has no body, so a failed login sends no
     * callback.
     */
    @Override
    public void setPlayParam(PlayParam playParam) {

        if (playParam != null && playParam.getReplayParam() != null) {
            ReplayParam.Param replayParam = playParam.getReplayParam();
            final ReplayLoginInfo loginInfo = new ReplayLoginInfo();
            loginInfo.setUserId(replayParam.getUserId());
            loginInfo.setRoomId(replayParam.getRoomId());
            loginInfo.setLiveId(replayParam.getLiveId());
            loginInfo.setRecordId(replayParam.getRecordId());
            loginInfo.setViewerName(replayParam.getViewerName());
            loginInfo.setViewerToken(replayParam.getViewerToken());

            DWLiveReplayLoginListener loginListener = new DWLiveReplayLoginListener() {
                @Override
                public void onLogin(TemplateInfo templateInfo) {
                    if (callInterface != null) {
                        callInterface.onReady();
                    }
                }

                @Override
                public void onException(DWLiveException e) {
                }
            };
            DWLiveReplay.getInstance().setLoginParams(loginListener, loginInfo);
            DWLiveReplay.getInstance().startLogin();

        }
    }



    @Override
    public void setCourseInfo(CourseInfo info) {
        this.courseInfo = info;
    }

    /**
     * When playback has finished, the complete view follows the size: it is hidden in small mode
     * and shown in large mode. This matches onComplete, which in small mode notifies callInterface
     * instead of showing the view.
     */
    @Override
    public void setFullScreen(boolean smallScreen) {
        isSmallScreen = smallScreen;
        roomLayout.setIsSmall(isSmallScreen);
        if (smallScreen) {
            // The small size sets the float to 48 dp wide and 27 dp high. The large size uses one
            // third of the screen width at 16:9, so a 1080 px screen gives 360 by 202.
            ViewGroup.LayoutParams layoutParams = roomLayout.getmRlFloatPopWindow().getLayoutParams();
            layoutParams.height = CommonUtils.dp2px(27);
            layoutParams.width = CommonUtils.dp2px(48);
            roomLayout.getmRlFloatPopWindow().setLayoutParams(layoutParams);
            if (isCompleted()) {
                roomLayout.setCompleteVisible(false);
            }
        }else {
            ViewGroup.LayoutParams layoutParams = roomLayout.getmRlFloatPopWindow().getLayoutParams();
            layoutParams.height = Utils.getScreenWidth(activity.getApplication()) * 9 / 16 / 3;
            layoutParams.width = Utils.getScreenWidth(activity.getApplication()) / 3;
            roomLayout.getmRlFloatPopWindow().setLayoutParams(layoutParams);
            if (isCompleted()) {
                roomLayout.setCompleteVisible(true);
            }
        }
    }

    @Override
    public boolean isCompleted() {
        return playbackComplete;
    }


}
