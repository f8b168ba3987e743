/*
 * Receives push broadcasts and routes them both by the integer "action" extra and by the intent
 * action. Action codes 10002 and 10007 start or stop PushService, depending on whether a user is
 * logged in. A pushed message passes several filters: it must be new, not sent by this user, of
 * type NOTICE, with a known display type and a body. It is then parsed into a PushMsg and saved
 * and announced inside the app, shown as a system notification, or both. A tap on the notification
 * comes back here as ACTION_NOTICE_CLICK, which marks the message read, cancels the notification
 * and opens the screen built from its mode and data. Exam notices also start a trend fetch that
 * can post a score refresh event.
 */
package com.allalix.haofenshu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.android.IMsdk.protocol.MBProtocol;
import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.log.Logger;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.data.db.MessageDbHelper;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.mine.entity.ExamNoticeInfo;
import com.allalix.haofenshu.mine.entity.PsychoNotice;
import com.allalix.haofenshu.score.ScoreApi;
import com.allalix.haofenshu.utils.AppConfig;
import com.allalix.haofenshu.utils.ScoreFormatter;
import com.allalix.hfs.notice.FloatNoticeHelper;
import com.allalix.live.gensee.ui.GenseeActivity;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.networkmodule.json.JsonUtil;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.utils.NotificationHelper;
import com.allalix.yxrequest.exam.entity.Trend;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgReceiver extends BroadcastReceiver {

    public static final String ACTION_UNREAD_MSG = "com.allalix.haofenshu.add.unreadMsg";
    public static final String ACTION_READ_MSG = "com.allalix.haofenshu.add.readMsg";
    public static final String ACTION_PUSH_MESSAGE = "com.allalix.haofenshu.push.message";
    public static final String ACTION_NOTICE_CLICK = "com.allalix.haofenshu.push.notice.click";
    public static final String ACTION_NATIVE_NOTICE = "com.allalix.haofenshu.push.native.notice";

    public static final String EXTRA_MSG_DB_KEY = "push_msg_db_key";
    public static final String EXTRA_MSG_TYPE_KEY = "push_msg_type_key";
    public static final String EXTRA_MSG_KEY = "push_msg_key";

    private static final boolean DEBUG = false;
    private static final String TAG = PushMsgReceiver.class.getSimpleName();

    /**
     * Shared by fetchExamTrend and refreshScores; one instance per receiver object.
     */
    ScoreApi scoreApi = new ScoreApi();

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "CMD_ACTION: " + bundle.getInt("action"));
        // The action code is read whatever the intent action is, so a single broadcast can hit
        // both this switch and one of the action branches below.
        switch (bundle.getInt("action")) {
            case 10002:
                String cid = bundle.getString("clientid");
                Log.d(TAG, "cid: " + cid);
                // falls through to start or stop the push service
            case 10007:
                // Both branches start the same service and differ only in the action string, which
                // tells it to start or stop.
                if (HFSApplicationLike.isUserLogin()) {
                    try {
                        Intent intent2 = new Intent(context, PushService.class);
                        intent2.setAction("com.allalix.haofenshu.start.pushservice");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent2 = new Intent(context, PushService.class);
                        intent2.setAction("com.allalix.haofenshu.stop.pushservice");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        String action = intent.getAction();
        if (TextUtils.equals(action, ACTION_PUSH_MESSAGE)) {
            MBProtocol.MsgData msgData = (MBProtocol.MsgData) intent.getSerializableExtra(EXTRA_MSG_KEY);
            if (msgData == null) {
                return;
            }

            PushMsg msg = new PushMsg();

            String msgId = msgData.getMsgId();
            Logger.debug("msgData", JsonUtil.toJson(msgData));
            // A message ID already in the database is dropped before anything is stored or shown,
            // so a repeated delivery does not notify twice.
            if (MessageDbHelper.getInstance().isMsgExists(msgId)) {
                return;
            }

            // Messages whose sender is the logged-in user are not shown back to them.
            if (TextUtils.equals(msgData.getSender(), HFSApplicationLike.getUserIdFromDb())) {
                return;
            }

            msg.setMsgId(msgId);
            msg.setVersion(msgData.getVersion());

            String showTypeStr = msgData.getNoticeType();
            int showType = 0;
            if (!TextUtils.equals(msgData.getMsgType(), "NOTICE")) {
                return;
            }

            // Display types: notice_statusbar is 0 (system notification only), notice_appin is 1
            // (stored and broadcast in the app), notice_all is 2 (both); any other value drops the
            // message.
            if (TextUtils.equals(showTypeStr, "notice_statusbar")) {
                showType = 0;
            } else if (TextUtils.equals(showTypeStr, "notice_appin")) {
                showType = 1;
            } else if (TextUtils.equals(showTypeStr, "notice_all")) {
                showType = 2;
            } else {
                return;
            }
            msg.setShowType(showType);
            // Every new message starts unread (0).
            msg.setRead(0);

            JSONObject jsonObject;
            String msgContent = msgData.getMsgContent();
            if (TextUtils.isEmpty(msgContent)) {
                return;
            }
            String type;
            String tikerText, titleText, bodyText, avatarUrl, data;
            long time;
            int mode;
            try {
                jsonObject = new JSONObject(msgContent);
                tikerText = jsonObject.optString("tiker");
                titleText = jsonObject.optString("title");
                // Body and time_stamp use get*, so a missing one throws and drops the message.
                // mode is also required: a missing mode yields "" and parseInt then throws
                // NumberFormatException. The other fields default to empty.
                bodyText = jsonObject.getString("body");
                time = jsonObject.getLong("time_stamp");
                type = jsonObject.optString("type");
                avatarUrl = jsonObject.optString("avatar");
                mode = Integer.parseInt(jsonObject.optString("mode"));
                data = jsonObject.optString("data");
                if (TextUtils.isEmpty(bodyText)) {
                    return;
                }
                msg.setTitle(titleText);
                msg.setBody(bodyText);
                // The timestamp is stored in milliseconds, e.g. 1600 becomes 1600000.
                msg.setTs(time * 1000L);
                msg.setType(type);
                msg.setAvatar(avatarUrl);
                msg.setMode(mode);
                msg.setData(data);
            } catch (JSONException | NumberFormatException e) {
                return;
            }
            Logger.debug(TAG, "msg data : " + msg.getData());
            Logger.debug("savePsychoData", msg.getData());
            // psychological test notice
            if (msg.getMode() == 14) {
                // The scale number is saved before any display checks, so it is kept even if no
                // float notice is shown later.
                PsychoNotice notice = JsonUtil.fromJson(msg.getData(), PsychoNotice.class);
                AppConfig.savePsychoScaleNo(notice.getScaleNo());
                Logger.info("savePsychoId", notice.getScaleNo());
            }
            // Runs for every parsed notice, but only modes 12 and 13 do anything.
            handleExamNotice(msg);
            if (showType == 1 || showType == 2) {
                // Type "5" messages are announced but never stored, and a tap on them does not
                // mark anything read.
                if (!TextUtils.equals(msg.getType(), "5")) {
                    MessageDbHelper.getInstance().saveMsg(msg);
                }

                Intent appInIntent = new Intent();
                appInIntent.setAction(ACTION_UNREAD_MSG);
                appInIntent.putExtra(EXTRA_MSG_DB_KEY, msg);
                HFSApplicationLike.getInstance().getApplication().sendBroadcast(appInIntent);
            }

            if (showType == 0 || showType == 2) {
                // The tap intent is a broadcast that comes back to this receiver's
                // ACTION_NOTICE_CLICK branch.
                Intent clickIntent = new Intent(PushMsgReceiver.ACTION_NOTICE_CLICK);
                clickIntent.putExtra(PushMsgReceiver.EXTRA_MSG_DB_KEY, msg);
                clickIntent.putExtra("extra_ticker_text", tikerText);
                clickIntent.putExtra("extra_title_text", titleText);
                clickIntent.putExtra("extra_body_text", bodyText);
                // The message ID together with 100 identifies this notification; the click branch
                // passes the same pair to cancelNotification.
                NotificationHelper.showNotification(HFSApplicationLike.getInstance().getApplication(), msgId,
                        100, clickIntent, R.drawable.ic_launcher);

                // The system notification is already shown at this point; the floating in-app
                // notice must also pass the data check, the app must be in the foreground, and the
                // current screen must not be a GenseeActivity.
                if (!FloatNoticeHelper.canShowFloatNotice(data)) {
                    return;
                }
                if (!BaseActivity.isAppForeground() || BaseActivity.getCurrentActivity() instanceof GenseeActivity) {
                    return;
                }
                // The close and click callbacks only record analytics events.
                FloatNoticeHelper.showFloatNotice(BaseActivity.getCurrentActivity(), msgId, clickIntent, titleText, bodyText, mode == 18,
                        () -> reportFloatNoticeClose(context), () -> reportFloatNoticeClick(context));
            }
        } else if (TextUtils.equals(action, ACTION_NOTICE_CLICK)) {
            Logger.debug(TAG, "com.allalix.haofenshu.push.notice.click");
            PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG_DB_KEY);
            if (msg == null) {
                return;
            }

            // Status-bar-only messages (0) were never stored, so no read mark is tried; the read
            // broadcast goes out only when markMsgRead reports a hit.
            if (msg.getShowType() != 0) {
                if (!TextUtils.equals(msg.getType(), "5")) {
                    boolean hit = MessageDbHelper.getInstance().markMsgRead(msg.getMsgId());

                    if (hit) {
                        Intent appInReadIntent = new Intent();
                        appInReadIntent.setAction(ACTION_READ_MSG);
                        appInReadIntent.putExtra(EXTRA_MSG_TYPE_KEY, msg.getType());
                        HFSApplicationLike.getInstance().getApplication().sendBroadcast(appInReadIntent);
                    }
                }
            }
            // Cancelled whatever the show type, so the tapped notification is removed.
            NotificationHelper.cancelNotification(HFSApplicationLike.getInstance().getApplication(), msg.getMsgId(), 100);

            // A null intent means the mode and data map to no screen. NEW_TASK is needed because a
            // receiver's context is not an activity.
            Intent intent1 = ScoreFormatter.getIntent(context, msg.getMode(), msg.getData());
            if (intent1 != null) {
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }

        } else if (TextUtils.equals(action, ACTION_NATIVE_NOTICE)) {
            PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG_DB_KEY);
            if (msg == null) {
                return;
            }

            // Native notices are saved without the duplicate, type or show-type checks and always
            // get a system notification with a fixed ticker text.
            MessageDbHelper.getInstance().saveMsg(msg);

            Intent clickIntent = new Intent(PushMsgReceiver.ACTION_NOTICE_CLICK);
            clickIntent.putExtra(PushMsgReceiver.EXTRA_MSG_DB_KEY, msg);
            clickIntent.putExtra("extra_ticker_text", "\u597d\u5206\u6570\u63d0\u5206\u8ba1\u5212");
            clickIntent.putExtra("extra_title_text", msg.getTitle());
            clickIntent.putExtra("extra_body_text", msg.getBody());
            NotificationHelper.showNotification(HFSApplicationLike.getInstance().getApplication(), msg.getMsgId(),
                    100, clickIntent, R.drawable.ic_launcher);
        }

    }

    /**
     * Analytics event recorded when a floating notice is tapped.
     */
    static void reportFloatNoticeClick(Context context) {
        MobclickAgent.onEvent(context, "click_float_notice");

    }

    /**
     * Analytics event recorded when a floating notice is closed.
     */
    static void reportFloatNoticeClose(Context context) {
        MobclickAgent.onEvent(context, "click_float_notice_close");
    }

    private void handleExamNotice(PushMsg msg) {
        if (msg.getMode() == 12 || msg.getMode() == 13) {
            // The notice data must parse as an exam notice carrying the exam ID.
            ExamNoticeInfo.DataBean examNoticeInfo = JsonUtil.fromJson(msg.getData(), ExamNoticeInfo.DataBean.class);
            fetchExamTrend(examNoticeInfo.getExamId());
        }
    }

    /**
     * A score refresh happens only when the trend request succeeds with a null trend; a non-null
     * trend leads to no further action.
     */
    public void fetchExamTrend(String examId) {
        scoreApi.getExamTrend(examId)
                .compose(ObservableTransformers.<Trend>applySchedulers())
                .subscribe(new HttpObserver<Trend>() {
                    @Override
                    public void onSuccess(Trend trend) {
                        if (trend == null) {
                            refreshScores();
                        }
                    }
                });
    }

    public void refreshScores() {
        scoreApi.getScores()
                .compose(ObservableTransformers.<YxHttpResult<List<Trend>>>applySchedulers())
                .subscribe(new HttpObserver<YxHttpResult<List<Trend>>>() {
                    @Override
                    public void onSuccess(YxHttpResult<List<Trend>> result) {
                        // The result body is not read; any successful response posts a refresh
                        // event with false.
                        EventBus.getDefault().post(new ScoreRefreshEvent(false));
                    }
                });
    }
}
