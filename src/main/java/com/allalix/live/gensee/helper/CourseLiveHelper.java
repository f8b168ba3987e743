/*
 * Builds and drives one course video player chosen by an integer play type, keeping a single
 * inflated layout that is moved between an inline host and a full-screen host. initContainer must
 * run first: it picks a VideoContainer implementation (live, replay or plain playback). For live
 * and replay it also starts a network request whose result reaches the container through
 * setPlayParam; plain playback reports onReady at once. showVideo then inflates the layout once
 * with a 9/16-of-screen-width height, binds it to the container and sets the full-screen flag, and
 * later calls reuse the same layoutView. The lifecycle methods forward to the container.
 */
package com.allalix.live.gensee.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.live.gensee.utils.Utils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxrequest.lives.entity.LiveParam;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.util.List;

public class CourseLiveHelper {

  /**
   * -1 means initContainer has not run, and showVideo throws while it stays negative; the handled
   * values are 1, 3 and 5 from CoursePlayType.
   */
  private int playType = -1;

  /**
   * Inflated by the first successful showVideo and never cleared here, so later showVideo and
   * attachView calls reuse and re-parent this same view; attachView requires it to be non-null.
   */
  View layoutView;

  /**
   * Null until initContainer receives 1, 3 or 5.
   */
  private VideoContainer container;

  private BaseActivity activity;

  private LiveTask liveTask;

  private Context context;

  private CourseInfo courseInfo;

  /**
   * The activity is both the inflation context and the owner of request subscriptions through
   * addDisposable.
   */
  public CourseLiveHelper(BaseActivity activity) {
    this.activity = activity;
    this.context = activity;
    liveTask = new LiveTask();
  }

  /**
   * This and the three forwards below do nothing until initContainer has created a container.
   */
  public void release() {
    if (container != null) {
      container.release();
    }
  }

  public void resume() {
    if (container != null) {
      container.onResume();
    }
  }

  public void showCover() {
      if(container!=null){
          container.showCover();
      }
  }

  public void pause(){
      if (container != null) {
          container.pause();
      }
  }

  /**
   * Example: playType 3 creates a CCReplayVideoContainer and calls requestReplayParam, which
   * returns early if courseInfo is null, so the container then gets no params. Any other value,
   * such as 0, still stores playType but leaves container unchanged, so a first call with 0 keeps
   * it null and showVideo returns false.
   */
  public void initContainer(int playType, CourseInfo courseInfo, CallInterface callback){
        this.playType = playType;
        this.courseInfo = courseInfo;
        switch (playType) {
            case 1:
                // The container is assigned before the request starts so the result callback has a
                // target.
                this.container = new CCLiveVideoContainer(callback);
                requestLiveParam();
                break;
            case 3:
                this.container = new CCReplayVideoContainer(callback);
                requestReplayParam();
                break;
            case 5:
                this.container = new PlayContainer(callback);
                // Only the plain playback case signals readiness here.
                if(callback != null){
                    callback.onReady();
                }
                break;
            default:
                break;
        }
    }

  /**
   * Call after initContainer. Returns false, leaving every view untouched, when playType has no
   * container or when entering full screen after playback completed. Otherwise it empties both
   * hosts and attaches the shared
   * layoutView to videoContainer.
   */
  public boolean showVideo(ViewGroup flVideoRoot, ViewGroup videoContainer, boolean isFullScreen) {
    // A negative playType means initContainer was never called.
    if (playType < 0) {
      throw new IllegalStateException("the videoType not init");
    } else {
      if (container == null || (isFullScreen && container.isCompleted())) {
        return false;
      }
      if (flVideoRoot != null) {
        flVideoRoot.removeAllViews();
      }
      if (videoContainer != null) {
        videoContainer.removeAllViews();
      }
      // Passing videoContainer as parent with attachToRoot false gives the inflated root layout
      // params of the host's type without attaching it yet.
      if (layoutView == null) {
        switch (playType) {
          case 1:
            layoutView = LayoutInflater.from(context).inflate(R.layout.layout_cc_live, videoContainer, false);
            break;
          case 3:
            layoutView = LayoutInflater.from(context).inflate(R.layout.layout_cc_replay, videoContainer, false);
            break;
          case 5:
            layoutView = LayoutInflater.from(context).inflate(R.layout.layout_play, videoContainer, false);
            break;
          default:
            break;
        }
        ViewGroup.LayoutParams params = layoutView.getLayoutParams();
        // Integer division, e.g. a 1080 px wide screen gives 1080 * 9 / 16 = 607 px.
        params.height = Utils.getScreenWidth(activity.getApplication()) * 9 / 16;
        layoutView.setLayoutParams(params);
        if (layoutView != null && container != null) {
          videoContainer.addView(layoutView);

          // bindView must precede setCourseInfo here, because PlayContainer.setCourseInfo uses the
          // player view that bindView looks up.
          if (playType == CoursePlayType.PLAY.getValue()) {
            container.bindView(activity, layoutView);
            container.setPlayParam((PlayParam) null);
          }
          // Course info is handed over only on this first inflation; later calls skip it.
          container.setCourseInfo(courseInfo);
        }
      } else {
        // Later calls only re-add the existing view, without reinflating or resending course info.
        if (layoutView != null && container != null) {
          (videoContainer).addView(layoutView);
        }
      }
      // Runs on every successful call, so on the first call for the playback type the view is
      // bound twice.
      container.bindView(activity, layoutView);
      container.setFullScreen(isFullScreen);
      return true;
    }
  }

  /**
   * Moves the existing layoutView into videoContainer without touching the container's state; it
   * has no null checks, so both hosts and layoutView must exist. Full screen fills the host,
   * otherwise the current params get the 9/16-of-screen-width height.
   */
  public void attachView(ViewGroup flVideoRoot, ViewGroup videoContainer, boolean isFullScreen) {
    flVideoRoot.removeAllViews();
    videoContainer.removeAllViews();

    if (isFullScreen) {
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutView.setLayoutParams(params);
    } else {
      ViewGroup.LayoutParams params = layoutView.getLayoutParams();
      params.height = Utils.getScreenWidth(activity.getApplication()) * 9 / 16;
      layoutView.setLayoutParams(params);
    }
    videoContainer.addView(layoutView);
  }

  /**
   * The subscription is registered with the activity so its lifetime follows the activity's
   * disposables. On code 0 the returned param is wrapped in a PlayParam and passed on only when
   * the service provider matches the play type; provider 4 with playType 1 matches the container
   * initContainer creates. Other codes leave the container untouched.
   */
  void requestLiveParam() {
    if (courseInfo == null) {
      return;
    }
    activity.addDisposable(
        liveTask.getLiveParam(courseInfo.getCourseId(), courseInfo.getMtgKey()).subscribeWith(new YxSubscriber<YxHttpResult<LiveParam>>() {
          @Override
          public void onResult(YxHttpResult<LiveParam> data) {
            if (data.getCode() == 0) {
              PlayParam playParam = new PlayParam();
              playParam.setLiveParam(data.getData().getParam());
              if (data.getData().getServiceProvider() == 2 && playType == 2) {
                container.setPlayParam(playParam);
              } else if (data.getData().getServiceProvider() == 4 && playType == CoursePlayType.CCLIVE.getValue()) {
                container.setPlayParam(playParam);
              }
            } else if (CODE_LIVE_NO_EXIT != data.getCode() && CODE_LIVE_HAS_LEFT != data.getCode()
                && CODE_LIVE_NOT_BEGIN != data.getCode()) {
              data.getCode();
            }
          }
        }));
  }

  /**
   * Providers 2 and 4 are handled alike: only the first entry of the params list is used (of three
   * entries, index 0), and a null or empty list returns with nothing set. Any other provider or a
   * non-zero code leaves the container untouched.
   */
  void requestReplayParam() {
    if (courseInfo == null) {
      return;
    }
    activity.addDisposable(
        liveTask.getReplayParam(courseInfo.getCourseId(), courseInfo.getMtgKey()).subscribeWith(new YxSubscriber<YxHttpResult<ReplayParam>>() {
          @Override
          public void onResult(YxHttpResult<ReplayParam> data) {
            if (data.getCode() == 0) {
              PlayParam playParam = new PlayParam();
              if (data.getData().getServiceProvider() == 2) {
                List<ReplayParam.Param> replayParams = data.getData().getParams();
                if (replayParams == null || replayParams.size() == 0) {
                  return;
                }
                playParam.setReplayParam(replayParams.get(0));
                container.setPlayParam(playParam);
              } else if (data.getData().getServiceProvider() == 4) {
                List<ReplayParam.Param> replayParams = data.getData().getParams();
                if (replayParams == null || replayParams.size() == 0) {
                  return;
                }
                playParam.setReplayParam(replayParams.get(0));
                container.setPlayParam(playParam);
              }
            } else if (CODE_REPLAY_SIGN != data.getCode() && CODE_REPLAY_NO_EXIT != data.getCode()
                && CODE_REPLAY_SOURCE_ERROR != data.getCode()) {
              data.getCode();
            }
          }
        }));
  }

  //=========================CCLive========================
  private static final int CODE_LIVE_HAS_LEFT = 5122;
  /**
   * These live codes and the replay codes below are the non-zero results that the error branches
   * of the two request callbacks single out.
   */
  private static final int CODE_LIVE_NO_EXIT = 5125;
  private static final int CODE_LIVE_NOT_BEGIN = 5123;

  //=====================CCReplay=========================
  private static final int CODE_REPLAY_SOURCE_ERROR = 5182;
  private static final int CODE_REPLAY_NO_EXIT = 5127;
  private static final int CODE_REPLAY_SIGN = 1;

  /**
   * The helper calls bindView before setFullScreen on every showVideo, and setCourseInfo once
   * after the first binding; setPlayParam arrives later from a request callback.
   */
  interface VideoContainer {

    void bindView(BaseActivity activity, View layoutView);

    void setPlayParam(PlayParam param);

    void setCourseInfo(CourseInfo courseInfo);

    void setFullScreen(boolean isFullScreen);

    void showCover();

    void pause();

    boolean isCompleted();

    void release();

    void onResume();
  }

  /**
   * onReady comes from initContainer for the playback type; PlayContainer reports onPlayComplete
   * only in full screen and forwards full-screen changes from its player and from pause.
   */
  public interface CallInterface {

    void onReady();

    void onPlayComplete();

    void onFullScreenChanged(boolean isFullScreen);
  }
}
