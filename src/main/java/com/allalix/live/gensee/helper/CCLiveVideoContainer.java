/*
 * Plays a live room in a view bound from the activity layout, alongside an optional document view.
 * setPlayParam logs in through DWLive and reports onReady to the CallInterface. bindView finds the
 * views, sizes the small float, and builds the document component on the first bind if the core
 * handler has a PDF view. The video and document can swap between the main container and a float.
 * The float is either the inline floatLayout or a popup, chosen by isFloating. bindView must run
 * before onResume, pause, setFullScreen or release, since those use the bound views.
 */
package com.allalix.live.gensee.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.livemodule.live.doc.LiveDocComponent;
import com.bokecc.livemodule.live.room.LiveRoomLayout;
import com.bokecc.livemodule.live.video.LiveVideoView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.cclive.FloatingPopupWindow;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.helper.view.CCLiveRoomLayoutDetail;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.utils.CommonUtils;
import com.allalix.yxrequest.lives.entity.LiveParam;

public class CCLiveVideoContainer implements CourseLiveHelper.VideoContainer {
    private BaseActivity activity;
    private CourseLiveHelper.CallInterface callInterface;
    private CourseInfo courseInfo;

    View rootView;
    RelativeLayout videoContainer;
    LiveVideoView videoView;
    CCLiveRoomLayoutDetail roomLayout;
    /**
     * The popup float, used while isFloating is true. Otherwise the inline floatLayout is used.
     */
    FloatingPopupWindow floatingWindow;
    LiveDocComponent docComponent;
    private RelativeLayout floatLayout;

    /**
     * Set on every full-screen change in the bind callback, and flipped in the room listener's
     * fullScreen().
     */
    private boolean isFloating = false;
    /**
     * Makes setupDocIfLive run only on the first bindView, so docComponent is built at most once
     * per instance.
     */
    private boolean firstInit = true;
    /**
     * The 60-second stop task posted by onResume. It is kept so that a later onResume, or release,
     * can cancel it with removeCallbacks.
     */
    private Runnable delayedTask;
    /**
     * Held in a final field so that release can remove the same Runnable instance that onResume
     * posted.
     */
    private final Runnable refreshTask = () -> refreshVideo();
    /**
     * isCompleted() returns this flag. pause() sets it, and so does the task posted in onResume.
     * setFullScreen reads it to decide whether to show the complete view.
     */
    private boolean fullScreenState;
    /**
     * Set by setFullScreen. When it is true, the delayed task from onResume stops the video
     * without showing the complete view.
     */
    private boolean isSmallScreen;

    public CCLiveVideoContainer(CourseLiveHelper.CallInterface callInterface) {

        this.callInterface = callInterface;
    }

    /**
     * Maps player events onto the room layout's loading indicator: it is shown on load or buffer
     * start and hidden on prepare, ban, load end, stream end and buffer end.
     */
    private LiveVideoView.OnVideoStateListener videoStateListener
            = new LiveVideoView.OnVideoStateListener() {
        @Override
        public void onPrepared() {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onBanStream(String userId) {
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onUnbanStream() {
        }

        @Override
        public void onLoadingEnd() {
            // 隐藏loading
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onStreamEnd() {
            // 隐藏loading
            roomLayout.setLoadingVisible(false);
        }

        @Override
        public void onLoadingStart() {
            // 显示loading
            roomLayout.setLoadingVisible(true);
        }

        @Override
        public void isPlayedBack(boolean isPlayBack) {

            onPlayStarted();
        }

        @Override
        public void onBufferStart() {
            // 显示loading
            roomLayout.setLoadingVisible(true);
        }

        @Override
        public void onBufferEnd() {
            // 隐藏loading
            roomLayout.setLoadingVisible(false);
        }

        // A null status is ignored. PREPARING hides the loading indicator and dismisses the popup
        // float, and PLAYING goes to onPlayStarted.
        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            if (playStatus == null) { return; }
            switch (playStatus) {
                case PREPARING:
                    roomLayout.setLoadingVisible(false);
                    floatingWindow.dismiss();
                    break;

                case PLAYING:
                    onPlayStarted();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The shared target of isPlayedBack and the PLAYING status. It has no body, so both stop here.
     */
    private void onPlayStarted() {
    }

    LiveRoomLayout.LiveRoomStatusListener roomStatusListener
            = new LiveRoomLayout.LiveRoomStatusListener() {
        @Override
        public void onClickDocScaleType(int seat) {

        }

        @Override
        public void closeRoom() {

        }

        // Runs on the UI thread and reports isFloating before flipping it, so the callback gets
        // the old value. For example, if isFloating is false, onFullScreenChanged(false) is sent
        // and isFloating becomes true.
        @Override
        public void fullScreen() {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (callInterface != null) {
                        callInterface.onFullScreenChanged(isFloating);
                    }
                    isFloating = !isFloating;
                }

            });
        }

        @Override
        public void switchVideoDoc(boolean isScreenShare) {
            // The isScreenShare argument is not used. A null handler instance leaves the float
            // untouched.
            DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
            if (handler == null) { return; }
            // The float is restored only when handler.hasPdfView() holds. The popup is used when
            // floating, and the inline floatLayout otherwise.
            if (handler.hasPdfView()) {
                if (isFloating) {
                    if (!floatingWindow.isPopupShowing()) {
                        floatingWindow.showAtLocation(videoView);
                    }
                }else {
                    floatLayout.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void kickOut() {
            // The toast is posted to the UI thread because the room listener may be called from
            // another thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "您已被踢出直播间", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * While this is true, the float holds docComponent and videoContainer holds the video.
     * swapVideoAndDoc reverses the placement and the flag on each call, and the full-screen
     * callback in bindView reads it to refill the float.
     */
    private boolean isVideoInFloat = true;

    /**
     * Empties all three hosts before re-adding, because an Android view can have only one parent.
     * The float target is floatLayout when isFloating is false and the popup when it is true. If
     * docComponent is null in the first branch, nothing is re-added, but the flag still flips.
     */
    private void swapVideoAndDoc() {
        if (isVideoInFloat) {
            videoContainer.removeAllViews();
            floatingWindow.clearContent();
            floatLayout.removeAllViews();
            if (docComponent != null) {
                if (!isFloating) {
                    floatLayout.addView(videoView);
                } else {
                    floatingWindow.setContentView(videoView);
                }
                videoContainer.addView(docComponent);
            }
        } else {
            videoContainer.removeAllViews();
            floatingWindow.clearContent();
            floatLayout.removeAllViews();
            if (!isFloating) {
                floatLayout.addView(docComponent);
            } else {
                floatingWindow.setContentView(docComponent);
            }

            if (docComponent != null) {
                videoContainer.addView(videoView);
            }
        }

        isVideoInFloat = !isVideoInFloat;
    }

    @Override
    public void showCover() {
    }

    /**
     * Clears the handler's paused flag and schedules refreshVideo after 500 ms. It also replaces
     * any pending stop task with a new one that runs 60 s later.
     */
    @Override
    public void onResume() {

        DWLiveCoreHandler.setPaused(false);

        rootView.postDelayed(refreshTask, 500);
        if (delayedTask != null) {
            rootView.removeCallbacks(delayedTask);
        }
        // After 60 * 1000 ms, this task stops the video and sets fullScreenState, so isCompleted
        // returns true. The complete view is shown only outside small-screen mode.
        delayedTask = new Runnable() {
            public void run() {
                if (!isSmallScreen) {
                    roomLayout.setCompleteVisible(true);
                }
                videoView.stop();
                fullScreenState = true;
            }
        };
        rootView.postDelayed(delayedTask, 60 * 1000);
    }

    /**
     * Restarts playback, then puts the float back, because the popup may have been dismissed while
     * the screen was away.
     */
    private void refreshVideo() {
        videoView.start();
        restoreFloat();
    }

    /**
     * The popup is anchored at rootView and shown only if it is not already showing and isFloating
     * is true. In inline mode, floatLayout is made visible instead.
     */
    private void restoreFloat() {
        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
        if (handler == null) { return; }
        if (handler.hasPdfView()) {
            if (!floatingWindow.isPopupShowing() && isFloating) {
                floatingWindow.showAtLocation(rootView);
            }

            if (!isFloating) {
                floatLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindRoomListener() {
        if (roomLayout == null) { return; }
        roomLayout.setLiveRoomStatusListener(roomStatusListener);
    }

    /**
     * Simulates a tap on the room layout's full-screen control, then sets fullScreenState so that
     * isCompleted reports true.
     */
    @Override
    public void pause() {
        if (roomLayout != null) {
            roomLayout.getmFullScreen().performClick();
        }
        fullScreenState = true;
    }

    /**
     * Dismisses the popup, destroys the player, and cancels both pending tasks so that neither
     * runs on a released view.
     */
    @Override
    public void release() {
        if (floatingWindow != null) {
            floatingWindow.dismiss();
        }
        if (videoView != null) {
            videoView.destroy();
        }

        if (delayedTask != null) {
            rootView.removeCallbacks(delayedTask);
        }
        if (rootView != null) {
            rootView.removeCallbacks(refreshTask);
        }

    }

    /**
     * The float is one third of the screen width at 16:9, using integer division. A 1080 px screen
     * gives 1080 * 9 / 16 = 607, then 607 / 3 = 202 px high and 360 px wide.
     */
    @Override
    public void bindView(BaseActivity activity, View root) {
        this.activity = activity;
        rootView = root.findViewById(R.id.rl_root);
        videoContainer = (RelativeLayout) root.findViewById(R.id.rl_video_container);
        videoView = (LiveVideoView) root.findViewById(R.id.live_video_view);
        videoView.setVideoStateListener(videoStateListener);
        roomLayout = (CCLiveRoomLayoutDetail) root.findViewById(R.id.live_room_layout);
        floatLayout = (RelativeLayout) root.findViewById(R.id.rl_float);
        ViewGroup.LayoutParams layoutParams = floatLayout.getLayoutParams();
        layoutParams.height = Utils.getScreenWidth(activity.getApplication()) * 9 / 16 / 3;
        layoutParams.width = Utils.getScreenWidth(activity.getApplication()) / 3;
        floatLayout.setLayoutParams(layoutParams);
        floatingWindow = new FloatingPopupWindow(activity);
        DWLiveCoreHandler.getInstance();
        // The document component is created once. A later bindView on the same instance reuses the
        // existing docComponent.
        if (firstInit) {
            firstInit = false;
            setupDocIfLive(activity);
        }
        bindRoomListener();
        // The outer CallInterface hears about the change first, then the float is refilled. Full
        // screen moves the float content inline and dismisses the popup. Leaving full screen moves
        // it into the popup at rootView. isFloating is then set to the opposite of isFullScreen.
        roomLayout.setmCallInterface(new CCLiveRoomLayoutDetail.CallInterface() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                if (callInterface != null) {
                    callInterface.onFullScreenChanged(isFullScreen);
                }
                if (isFullScreen) {
                    floatingWindow.clearContent();
                    floatLayout.removeAllViews();
                    roomLayout.setTopLayoutShow(false);
                    roomLayout.setTopLayoutVisiable(false);
                    // While isVideoInFloat is true, the float shows docComponent; otherwise it
                    // shows the video.
                    if (isVideoInFloat) {
                        if (docComponent != null) {
                            floatLayout.addView(docComponent);
                        }
                    }else {
                        floatLayout.addView(videoView);
                    }
                    floatingWindow.dismiss();
                    floatLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingWindow.clearContent();
                    floatLayout.removeAllViews();
                    roomLayout.setTopLayoutShow(true);
                    roomLayout.setTopLayoutVisiable(true);
                    if (isVideoInFloat) {
                        if (docComponent != null) {
                            floatingWindow.setContentView(docComponent);
                        }
                    }else {
                        floatingWindow.setContentView(videoView);
                    }
                    floatLayout.setVisibility(View.VISIBLE);
                    floatingWindow.showAtLocation(rootView);
                }
                isFloating = !isFullScreen;
            }
        });


    }

    /**
     * Does nothing unless both the param and its live param are present. It copies user, room,
     * viewer name and token into the login info, then starts login. onReady fires only on a
     * successful login. onException has no body, so a failed login sends no callback.
     */
    @Override
    public void setPlayParam(PlayParam playParam) {


        if (playParam != null && playParam.getLiveParam() != null) {
            LiveParam.Param liveParam = playParam.getLiveParam();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUserId(liveParam.getUserId());
            loginInfo.setRoomId(liveParam.getRoomId());
            loginInfo.setViewerName(liveParam.getViewerName());
            loginInfo.setViewerToken(liveParam.getViewerToken());
            DWLive.getInstance()
                  .setDWLiveLoginParams(new DWLiveLoginListener() {
                      @Override
                      public void onLogin(TemplateInfo templateInfo, Viewer viewer,
                                          RoomInfo roomInfo, PublishInfo publishInfo) {
                          if (callInterface != null) {
                              callInterface.onReady();
                          }

                      }

                      @Override
                      public void onException(DWLiveException e) {

                      }
                  }, loginInfo);
            DWLive.getInstance()
                  .startLogin();
        }
    }


    @Override
    public void setCourseInfo(CourseInfo info) {
        this.courseInfo = info;
    }

    /**
     * Places the new component in floatLayout or videoContainer inline, following isVideoInFloat,
     * or in the popup when floating. The tap-to-swap listener on floatLayout is set only in the
     * inline branch. The popup's click listener is set in both branches.
     */
    private void initDocComponent(Context context) {
        docComponent = new LiveDocComponent(context);
        docComponent.setBackgroundColor(
                ContextCompat.getColor(context, R.color.c12));
        if (!isFloating) {
            if (isVideoInFloat) {
                floatLayout.addView(docComponent);
            }else {
                videoContainer.addView(docComponent);
            }
            floatLayout.setOnClickListener(view -> {
                swapVideoAndDoc();
            });
        } else {
            floatingWindow.setContentView(docComponent);
        }



        floatingWindow.setOnPopClickListener(() -> {
            swapVideoAndDoc();
        });
    }

    /**
     * A true argument shrinks the float to 48 by 27 dp; false restores the one-third 16:9 size
     * used in bindView. If fullScreenState is set, the complete view is hidden in small mode and
     * shown in large mode.
     */
    @Override
    public void setFullScreen(boolean smallScreen) {
        isSmallScreen = smallScreen;
        roomLayout.setIsSmall(smallScreen);
        if (smallScreen) {
            ViewGroup.LayoutParams layoutParams = floatLayout.getLayoutParams();
            layoutParams.height = CommonUtils.dp2px(27);
            layoutParams.width = CommonUtils.dp2px(48);
            floatLayout.setLayoutParams(layoutParams);
            if (fullScreenState) {
                roomLayout.setCompleteVisible(false);
            }
        } else {

            ViewGroup.LayoutParams layoutParams = floatLayout.getLayoutParams();
            layoutParams.height = Utils.getScreenWidth(activity.getApplication()) * 9 / 16 / 3;
            layoutParams.width = Utils.getScreenWidth(activity.getApplication()) / 3;
            floatLayout.setLayoutParams(layoutParams);
            if (fullScreenState) {
                roomLayout.setCompleteVisible(true);
            }
        }
    }

    /**
     * Becomes true after pause or after the 60-second task from onResume has run. Nothing in this
     * class sets it back to false.
     */
    @Override
    public boolean isCompleted() {
        return fullScreenState;
    }

    private void setupDocIfLive(Context context){
        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();
        // A null handler instance skips building the document, so docComponent stays null.
        if (handler == null){ return; }
        // The doc component is built only when handler.hasPdfView() holds. Otherwise docComponent
        // stays null.
        if (handler.hasPdfView()) {
            initDocComponent(context);
        }

    }

}
