/*
 * Fetches live or replay session parameters for a course and sends the user to a player, a
 * playback list, a dialog or a toast, based on the result code and the service provider in the
 * response. Each public entry point first checks connectivity. It then ignores the call if a
 * request of the same kind is still pending, using liveRequesting or replayRequesting, which are
 * set before subscribing and cleared in onResult. It registers the subscription with the shared
 * RxManager. On success, provider 4 logs in through the DWLive or DWLiveReplay singleton behind an
 * empty transparent dialog and then opens the player activity; provider 2 shows an offline toast
 * or a playback list; any other provider asks the user to update. requestReplayWithCallback does
 * no navigation of its own and instead reports each outcome to a LiveReplaystateCallBack supplied
 * through the two-argument constructor.
 */
package com.allalix.live.gensee.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.activity.CourseHomePageActivity;
import com.allalix.live.gensee.activity.PlaybackListActivity;
import com.allalix.live.gensee.cclive.live.CCLiveActivity;
import com.allalix.live.gensee.cclive.replay.ReplayPlayActivity;
import com.allalix.live.gensee.entity.CourseInfo;
import com.allalix.live.gensee.task.LiveTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.RxManager;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.networkmodule.utils.CodeMessage;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.NetWorkStateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.lives.entity.LiveParam;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.util.List;

/**
 * The pending-request flags belong to each instance, so the duplicate-call guard only works for
 * calls made through the same helper.
 */
public class LiveHelper {
    /**
     * Builds the observables for the live and replay parameter requests; both constructors create
     * it.
     */
    private final LiveTask liveTask;
    /**
     * Stays null with the one-argument constructor, yet requestReplayWithCallback calls it on
     * every result, so that method needs the two-argument constructor.
     */
    private LiveReplaystateCallBack replayStateCallBack;

    /**
     * Every request subscription is added here, so its lifetime follows whoever owns and disposes
     * this manager.
     */
    private RxManager rxManager;
    /**
     * Guards enterLive only; it is separate from the replay flag, so a pending live request does
     * not block a replay request.
     */
    private boolean liveRequesting;
    /**
     * Shared by all three replay methods, so a pending request from any one of them makes the
     * others return at once.
     */
    private boolean replayRequesting;

    /**
     * For screens that use the dialog or toast replay methods and enterLive; no state callback is
     * set.
     */
    public LiveHelper(RxManager rxManager) {
        this.rxManager = rxManager;
        liveTask = new LiveTask();
    }

    /**
     * 请求回放参数，按服务商进行跳转，错误时以对话框提示
     */
    public void playReplayWithDialog(final Activity activity, final CourseInfo courseInfo) {
        // Checked before the flag, so an offline tap shows the retry toast and leaves
        // replayRequesting untouched.
        if (!NetWorkStateUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.net_work_error_and_retry));
            return;
        }

        // A repeat tap while a replay request is in flight is dropped without any feedback.
        if (replayRequesting) {
            return;
        }

        replayRequesting = true;
        rxManager.add(liveTask.getReplayParam(courseInfo.getCourseId(), courseInfo.getMtgKey())
                .subscribeWith(new YxSubscriber<YxHttpResult<ReplayParam>>() {


                    @Override
                    public void onResult(YxHttpResult<ReplayParam> replayParamYxHttpResult) {
                        // Cleared before the finishing check, so a response that reaches a closed
                        // screen still frees the guard for later calls.
                        replayRequesting = false;
                        // The response can arrive after the screen has closed; in that case
                        // nothing is shown and no activity is started.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        // getData is read only when the code is 0; every other code is routed by
                        // value below.
                        if (replayParamYxHttpResult.getCode() == 0) {
                            // Provider 4 with exactly one param logs straight into the replay SDK;
                            // with several, for example three, all three go to the list screen
                            // flagged as CC.
                            if (replayParamYxHttpResult.getData().getServiceProvider() == 4) {

                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                // An empty or null param list ends the request silently, with no
                                // message to the user.
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    loginReplay(activity, params.get(0), courseInfo);
                                } else {
                                    openPlaybackListForCCLive(activity, courseInfo, params);
                                }
                            } else if (replayParamYxHttpResult.getData()
                                    .getServiceProvider() == 2) {
                                // For provider 2, a single param only yields the offline toast,
                                // while several open the plain playback list.
                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    showReplayOfflineToast(activity, courseInfo, params.get(0));
                                } else {
                                    openPlaybackList(activity, courseInfo, params);
                                }
                            } else {
                                // Any provider other than 2 or 4 lands here and gets the
                                // please_update prompt.
                                showWarmPromptDialog(activity, activity.getString(R.string.please_update));
                            }
                        } else if (1 == replayParamYxHttpResult.getCode()) {
                            // Codes 1 and 5127 both get the same not-ready dialog, which offers a
                            // jump to the course home page.
                            showReplayNotReadyDialog(activity, courseInfo.getCourseId());
                        } else if (5127 == replayParamYxHttpResult.getCode()) {
                            showReplayNotReadyDialog(activity, courseInfo.getCourseId());
                        } else if (5182 == replayParamYxHttpResult.getCode()) {
                            // 5182 lets the result show its own message, while 5128 below puts the
                            // server message into the warm prompt dialog.
                            replayParamYxHttpResult.showMessage(activity);
                        } else if (5128 == replayParamYxHttpResult.getCode()) {
                            showWarmPromptDialog(activity, replayParamYxHttpResult.getMessage());
                        } else if (5130 == replayParamYxHttpResult.getCode()) {
                            Toast.makeText(activity, "无进入该直播间权限，请联系老师", Toast.LENGTH_SHORT).show();
                        } else {
                            // For unlisted codes the numeric code is the only format argument for
                            // get_playback_error, so a code of 42 is inserted into that template.
                            ToastUtils.showToast(activity, String.format(activity.getString(R.string.get_playback_error), replayParamYxHttpResult.getCode()));
                        }
                    }
                }));
    }

    /**
     * 用于处理弹出toast的回放请求
     */
    public void playReplayWithToast(final Activity activity, final CourseInfo courseInfo) {
        // Success handling matches playReplayWithDialog; only the error branches differ, using
        // toasts where that method uses dialogs.
        if (!NetWorkStateUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.net_work_error_and_retry));
            return;
        }

        if (replayRequesting) {
            return;
        }

        replayRequesting = true;
        rxManager.add(liveTask.getReplayParam(courseInfo.getCourseId(), courseInfo.getMtgKey())
                .subscribeWith(new YxSubscriber<YxHttpResult<ReplayParam>>() {


                    @Override
                    public void onResult(YxHttpResult<ReplayParam> replayParamYxHttpResult) {
                        replayRequesting = false;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (replayParamYxHttpResult.getCode() == 0) {
                            if (replayParamYxHttpResult.getData().getServiceProvider() == 4) {

                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    loginReplay(activity, params.get(0), courseInfo);
                                } else {
                                    openPlaybackListForCCLive(activity, courseInfo, params);
                                }
                            } else if (replayParamYxHttpResult.getData()
                                    .getServiceProvider() == 2) {
                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    showReplayOfflineToast(activity, courseInfo, params.get(0));
                                } else {
                                    openPlaybackList(activity, courseInfo, params);
                                }
                            } else {
                                showWarmPromptDialog(activity, activity.getString(R.string.please_update));
                            }
                        } else if (1 == replayParamYxHttpResult.getCode()) {
                            // Code 1 gives a plain toast here, without the course home page link
                            // offered by the dialog variant.
                            ToastUtils.showToast(activity, activity.getString(R.string.not_playback_yet));
                        } else if (5127 == replayParamYxHttpResult.getCode()) {
                            // The toast text comes from CodeMessage, which is given both the
                            // numeric code and the server message.
                            ToastUtils.showToast(activity, CodeMessage.getInstance().getMessage(replayParamYxHttpResult.getCode(), replayParamYxHttpResult.getMessage()));
                        } else if (5182 == replayParamYxHttpResult.getCode()) {
                            ToastUtils.showToast(activity, CodeMessage.getInstance().getMessage(replayParamYxHttpResult.getCode(), replayParamYxHttpResult.getMessage()));
                        } else if (5128 == replayParamYxHttpResult.getCode()) {
                            // 5128 still uses the warm prompt dialog with the server message, even
                            // in this toast variant.
                            showWarmPromptDialog(activity, replayParamYxHttpResult.getMessage());
                        } else {
                            // Code 5130 has no branch of its own here, so it ends up in this
                            // generic toast.
                            ToastUtils.showToast(activity, String.format(activity.getString(R.string.get_playback_error), replayParamYxHttpResult.getCode()));
                        }
                    }
                }));
    }

    /**
     * Required for requestReplayWithCallback, which reports to stateCallBack instead of showing
     * UI.
     */
    public LiveHelper(RxManager rxManager, LiveReplaystateCallBack stateCallBack) {
        this.rxManager = rxManager;
        liveTask = new LiveTask();
        this.replayStateCallBack = stateCallBack;
    }

    /**
     * @desc 由对应的activity来进行处理 toast和dialog，这里只处理导航
     * 回放不同provider的跳转
     */
    public void requestReplayWithCallback(final Activity activity, final CourseInfo courseInfo) {
        // Even in the callback variant, the offline case is reported by a toast rather than
        // through the callback.
        if (!NetWorkStateUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.net_work_error_and_retry));
            return;
        }

        if (replayRequesting) {
            return;
        }

        replayRequesting = true;
        rxManager.add(liveTask.getReplayParam(courseInfo.getCourseId(), courseInfo.getMtgKey())
                .subscribeWith(new YxSubscriber<YxHttpResult<ReplayParam>>() {

                    @Override
                    public void onResult(YxHttpResult<ReplayParam> replayParamYxHttpResult) {
                        replayRequesting = false;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (replayParamYxHttpResult.getCode() == 0) {
                            if (replayParamYxHttpResult.getData().getServiceProvider() == 4) {
                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                // With an empty or null param list, no callback method fires, so
                                // the caller receives no outcome at all.
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    // A single provider 4 param is passed on as is; the receiver
                                    // can hand it to loginReplay.
                                    replayStateCallBack.onReplayParamProvider4(params.get(0));
                                } else {
                                    replayStateCallBack.onReplayParamListProvider4(params);
                                }
                            } else if (replayParamYxHttpResult.getData()
                                    .getServiceProvider() == 2) {
                                List<ReplayParam.Param> params = replayParamYxHttpResult.getData().getParams();
                                if (params == null || params.size() == 0) {
                                    return;
                                }
                                if (params.size() == 1) {
                                    // Provider 2 results reach the callback too, so the receiver
                                    // chooses what to show instead of the offline toast.
                                    replayStateCallBack.onReplayParamProvider2(params.get(0));
                                } else {
                                    replayStateCallBack.onReplayParamListProvider2(params);
                                }
                            } else {
                                // An unknown provider maps to onReplayUnavailable, the same signal
                                // used for code 5128 below.
                                replayStateCallBack.onReplayUnavailable();
                            }
                        } else if (1 == replayParamYxHttpResult.getCode()) {
                            // Error callbacks receive text ready to display: code 1 uses the
                            // not_playback_yet string.
                            replayStateCallBack.onReplayError(activity.getString(R.string.not_playback_yet));
                        } else if (5127 == replayParamYxHttpResult.getCode()) {
                            replayStateCallBack.onReplayError(CodeMessage.getInstance().getMessage(replayParamYxHttpResult.getCode(), replayParamYxHttpResult.getMessage()));
                        } else if (5182 == replayParamYxHttpResult.getCode()) {
                            replayStateCallBack.onReplayError(CodeMessage.getInstance().getMessage(replayParamYxHttpResult.getCode(), replayParamYxHttpResult.getMessage()));
                        } else if (5128 == replayParamYxHttpResult.getCode()) {
                            // The server message for 5128 is not forwarded; the receiver only
                            // learns that replay is unavailable.
                            replayStateCallBack.onReplayUnavailable();
                        } else {
                            // Unlisted codes are formatted into get_playback_error with the code
                            // as the only argument.
                            replayStateCallBack.onReplayError(String.format(
                                    activity.getString(R.string.get_playback_error), replayParamYxHttpResult.getCode()));
                        }
                    }
                }));
    }

    /**
     * 用于处理回放状态的返回
     */
    public static abstract class LiveReplaystateCallBack {
        /**
         * @param provider2ParamList provider为2的跳转参数集
         */
        public abstract void onReplayParamListProvider2(List<ReplayParam.Param> provider2ParamList);

        /**
         * @param provider2Param 默认取数组中元素个数为1的参数
         */
        public abstract void onReplayParamProvider2(ReplayParam.Param provider2Param);

        /**
         * @param provider4ParamList provider为4的跳转参数集
         */
        public abstract void onReplayParamListProvider4(List<ReplayParam.Param> provider4ParamList);

        /**
         * Called when provider 4 returns exactly one param.
         */
        public abstract void onReplayParamProvider4(ReplayParam.Param provider4Param);

        /**
         * Called for an unrecognised provider and for code 5128; it carries no text, so the
         * receiver supplies its own message.
         */
        public abstract void onReplayUnavailable();

        /**
         * Called for codes 1, 5127 and 5182 and for any unlisted code, each time with text ready
         * to show.
         */
        public abstract void onReplayError(String errorMessage);
    }

    /**
     * Takes a Context and makes no finishing check; the positive button opens
     * CourseHomePageActivity with the course id under "extra_courseid".
     */
    private void showReplayNotReadyDialog(final Context context, final String courseId) {
        DialogUtil.createBuilder(context, "回放尚未生成，请稍后")
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton("课程主页", (di, i) -> {
                    Intent intent = new Intent(context, CourseHomePageActivity.class);
                    intent.putExtra("extra_courseid", courseId);
                    context.startActivity(intent);
                })
                .create()
                .show();
    }

    /**
     * 打开回放列表
     */
    public void openPlaybackList(Activity activity, CourseInfo courseInfo, List<ReplayParam.Param> list) {

        // The list and the course are passed as JSON strings under "data_key" and "course_info",
        // so PlaybackListActivity must read them back with the same types.
        Intent intent = new Intent(activity, PlaybackListActivity.class);
        intent.putExtra("data_key", JsonUtils.toJson(list));
        intent.putExtra("course_info", JsonUtils.toJson(courseInfo));
        activity.startActivity(intent);
    }

    /**
     * This is the only outcome for a provider 2 live session: a fixed toast saying the course is
     * off the shelf.
     */
    private void showLiveOfflineToast(Activity activity, LiveParam.Param param, CourseInfo courseInfo) {
        ToastUtils.showToast(activity, "课程已下架，无法进行查看");
    }

    /**
     * 回放已下线
     */
    public void showReplayOfflineToast(Activity activity, CourseInfo courseInfo, ReplayParam.Param param) {

        // Uses the same fixed text as the live case; it is shown when provider 2 returns a single
        // replay param.
        ToastUtils.showToast(activity, "课程已下架，无法进行查看");
    }

    /**
     * Uses the same extras as openPlaybackList, plus ISCCLIVE set to true so the list screen knows
     * the items belong to provider 4.
     */
    public void openPlaybackListForCCLive(Activity activity, CourseInfo courseInfo, List<ReplayParam.Param> list) {

        Intent intent = new Intent(activity, PlaybackListActivity.class);
        intent.putExtra(PlaybackListActivity.ISCCLIVE, true);
        intent.putExtra("data_key", JsonUtils.toJson(list));
        intent.putExtra("course_info", JsonUtils.toJson(courseInfo));
        activity.startActivity(intent);
    }

    /**
     * Shows a tip dialog with a custom layout and a single button that only dismisses it.
     */
    public void showPlaybackTipDialog(final Activity activity) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);

        // 获取dialog布局
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_video_playback_tip, null);
        builder.setView(dialogView);

        // The message comes from a string resource instead of the layout, so the text can be
        // changed without touching the layout.
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.message_tv);
        tvMessage.setText(activity.getResources().getString(R.string.live_video_playback_tip));

        builder.setPositiveButton(activity.getResources().getString(R.string.i_know), (di, i) -> di.dismiss());
        YxAlertDialog alertDialog = builder.create();
        // The dialog is created before its negative button is looked up and hidden, so only the "i
        // know" button remains.
        alertDialog.create();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);

        alertDialog.show();
    }

    /**
     * 直播教室
     */
    public void enterLive(final Activity activity, final CourseInfo courseInfo, final String eventId) {
        // Has the same connectivity check and pending guard as the replay methods, but uses its
        // own liveRequesting flag.
        if (!NetWorkStateUtils.isNetworkConnected(activity)) {
            ToastUtils.showToast(activity, activity.getString(R.string.net_work_error_and_retry));
            return;
        }

        if (liveRequesting) {
            return;
        }

        liveRequesting = true;
        rxManager.add(liveTask.getLiveParam(courseInfo.getCourseId(), courseInfo.getMtgKey())
                .subscribeWith(new YxSubscriber<YxHttpResult<LiveParam>>() {


                    @Override
                    public void onResult(YxHttpResult<LiveParam> liveParamYxHttpResult) {

                        // Cleared before the finishing check, so a response that reaches a closed
                        // screen does not leave live requests blocked.
                        liveRequesting = false;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (liveParamYxHttpResult.getCode() == 0) {
                            if (liveParamYxHttpResult.getData().getServiceProvider() == 2) {
                                // The analytics event is recorded only for providers 2 and 4, not
                                // for error codes or unknown providers.
                                UmengEvent.onEvent(activity, eventId);
                                showLiveOfflineToast(activity, liveParamYxHttpResult.getData()
                                        .getParam(), courseInfo);
                            } else if (liveParamYxHttpResult.getData().getServiceProvider() == 4) {
                                UmengEvent.onEvent(activity, eventId);
                                // Provider 4 uses the single param object from the response, not a
                                // list as replays do.
                                loginLive(activity, liveParamYxHttpResult.getData().getParam(), courseInfo);
                            } else {

                                showWarmPromptDialog(activity, activity.getString(R.string.please_update));
                            }


                        } else if (5125 == liveParamYxHttpResult.getCode()) {
                            // Codes 5125, 5122, 5123 and 9942 all let the result show its own
                            // message; 5129 uses the warm prompt and 5130 a fixed permission
                            // toast.
                            liveParamYxHttpResult.showMessage(activity);
                        } else if (5122 == liveParamYxHttpResult.getCode()) {
                            liveParamYxHttpResult.showMessage(activity);
                        } else if (5123 == liveParamYxHttpResult.getCode()) {
                            liveParamYxHttpResult.showMessage(activity);
                        } else if (9942 == liveParamYxHttpResult.getCode()) {
                            liveParamYxHttpResult.showMessage(activity);
                        } else if (5129 == liveParamYxHttpResult.getCode()) {
                            showWarmPromptDialog(activity, liveParamYxHttpResult.getMessage());
                        } else if (5130 == liveParamYxHttpResult.getCode()) {
                            Toast.makeText(activity, "无进入该直播间权限，请联系老师", Toast.LENGTH_SHORT).show();
                        } else {
                            // Unlisted codes are formatted into get_live_error with the code as
                            // the only argument.
                            ToastUtils.showToast(activity, String.format(activity.getString(R.string.get_live_error), liveParamYxHttpResult.getCode()));
                        }
                    }
                }));
    }


    /**
     * Cannot be cancelled, so it closes only through its "i know" button; the title is the
     * warm_prompt string.
     */
    private void showWarmPromptDialog(Activity activity, String content) {
        DialogUtil.createBuilder(activity, content, activity.getString(R.string.warm_prompt))
                .setPositiveButton(R.string.i_know, (di, i) -> di.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    private void loginLive(final Activity activity, LiveParam.Param
            param, final CourseInfo
                                  courseInfo) {

        // The dialog has no content and a transparent background, and stays up until a login
        // callback dismisses it.
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
        YxAlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        dialog.show();

        // The login credentials are copied field by field from the server param into the SDK's
        // LoginInfo.
        LoginInfo info = new LoginInfo();
        info.setUserId(param.getUserId());
        info.setRoomId(param.getRoomId());
        info.setViewerName(param.getViewerName());
        info.setViewerToken(param.getViewerToken());
        // The listener and credentials are registered first, and startLogin below then runs with
        // them.
        DWLive.getInstance().setDWLiveLoginParams(
                new DWLiveLoginListener() {
                    @Override
                    public void onLogin(TemplateInfo templateInfo, Viewer viewer,
                                        RoomInfo roomInfo, PublishInfo publishInfo) {
                        // Both callbacks switch to the UI thread through runOnUiThread before they
                        // touch the dialog or start an activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Intent intent = new Intent(activity, CCLiveActivity
                                        .class);
                                // Only the course JSON goes into the intent; the room details
                                // returned to onLogin are not passed along.
                                intent.putExtra("course_info", JsonUtils.toJson(courseInfo));
                                activity.startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onException(final DWLiveException e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // The SDK exception message is shown in the non-cancelable warm
                                // prompt dialog.
                                showWarmPromptDialog(activity, e.getMessage());
                            }
                        });
                    }
                }, info);
        DWLive.getInstance().startLogin();
    }


    /**
     * Public, so a caller holding one ReplayParam.Param, such as a receiver of
     * onReplayParamProvider4, can start the replay login itself.
     */
    public void loginReplay(final Activity activity, ReplayParam.Param param, final CourseInfo courseInfo) {
        YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
        YxAlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        dialog.show();

        // Unlike live login, the replay credentials also carry liveId and recordId, which identify
        // the recording.
        ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(param.getUserId());
        replayLoginInfo.setRoomId(param.getRoomId());
        replayLoginInfo.setLiveId(param.getLiveId());
        replayLoginInfo.setRecordId(param.getRecordId());
        replayLoginInfo.setViewerName(param.getViewerName());
        replayLoginInfo.setViewerToken(param.getViewerToken());

        // Mirrors loginLive: hop to the UI thread, dismiss the dialog, then open
        // ReplayPlayActivity or show the error.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, ReplayPlayActivity
                                .class);
                        intent.putExtra("course_info", JsonUtils.toJson(courseInfo));
                        activity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showWarmPromptDialog(activity, e.getMessage());
                    }
                });
            }
        }, replayLoginInfo);
        // Starts the login with the listener and credentials registered just above.
        DWLiveReplay.getInstance().startLogin();
    }
}
