/*
 * Singleton that builds report maps for join, connect, play and heartbeat events and hands them to
 * CCLogManager.a(). Ids and timing set through setBaseData, reportLogin and the start and retry
 * methods are copied into each map by baseParams and the event methods. Most reports are built
 * inside a Runnable posted to a Handler on the main looper. Heartbeat and play reports then
 * resolve their CDN host on a one-thread executor and return the map to that Handler as message 1
 * or 3. Call setBaseData first, and call startLogin or startConnect before the matching report so
 * that elapsed times measure from them.
 */
package com.bokecc.sdk.mobile.live.util.report;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bokecc.common.application.ApplicationData;
import com.bokecc.common.log.CCLogManager;
import com.bokecc.sdk.mobile.live.logging.ELog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 日志上报
 */
public class ReportLogUtils {
    private final String TAG = ReportLogUtils.class.getSimpleName();
    private String userId;
    private String roomId;
    /**
     * Used only by init to register with CCLogManager; it never appears in a report map.
     */
    private String appKey;
    private String appId;
    // 重连次数
    private int retryCount;
    // 连接服务器开始时间
    private long connectStartTime;
    // 登录开始时间
    private long loginStartTime;
    /**
     * A single thread, so DNS lookups from getIp run one at a time in submission order and off the
     * main thread.
     */
    private ExecutorService executor;
    /**
     * Copied as scene_type into the heartbeat, pusher, play and join maps; destroy does not reset
     * it.
     */
    private int sceneType;

    private ReportLogUtils() {
        // Bound to the main looper, so posted report builders and message handling run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // getIp sends what 1 for heartbeats and 3 for play reports; both forward the map
                // unchanged, and 2 is ignored.
                switch (msg.what) {
                    case 1:
                        CCLogManager.a().a((HashMap<String, Object>) msg.obj);
                        break;
                    case 2:
                        break;
                    case 3:
                        CCLogManager.a().a((HashMap<String, Object>) msg.obj);
                        break;
                }
            }
        };

        executor = Executors.newFixedThreadPool(1);
    }

    // 日志上报开关
    public boolean isReport = true;

    /**
     * Clears the room, user and app ids and the retry count. appKey, sceneType, both start times
     * and isReport stay as they are, so later reports carry null ids until setBaseData and a login
     * set them again.
     */
    public void destroy() {
        roomId = null;
        userId = null;
        appId = null;
        retryCount = 0;
    }

    public interface Event {
        public String HEARTBEAT = "heartbeat";
        public String PUSHER = "pusher";
        public String JOIN = "join";
        public String PLAY = "play";
        public String PAGE = "page";
    }

    /**
     * Sent as the code field. reportPusher also restarts the connect timer and counts a retry for
     * 402 and 400.
     */
    public interface Code {
        int SUCCESS = 200;
        int SOCKET_RECONNECT_FAIL = 402;
        int PASSWORD_ERROR = 403;
        int FAIL = 400;
        int SOCKET_FIVE_FAIL = 405;
        int SOCKET_DISCONNECTL = 404;
    }


    public interface PlayType {
        int AUDIO = 0;
        int VIDEO = 1;
    }

    public interface Type {
        int LIVE = 0;
        int REPLAY = 1;
    }

    private static ReportLogUtils instance;

    /**
     * Creates the single instance on the first call; the private constructor makes this the only
     * way to obtain one.
     */
    public static ReportLogUtils getInstance() {
        if (instance == null) {
            instance = new ReportLogUtils();
        }
        return instance;
    }

    private Handler handler;

    /**
     * Runs the lookup on the executor thread. A failed lookup is printed and leaves the array
     * empty, so nothing is joined into nodeip. Otherwise every resolved address is joined with
     * commas, so two results give first,second. The map then goes back to the main-thread handler
     * with messageWhat as its what.
     */
    public void getIp(final String host, final HashMap<String, Object> params, final int messageWhat) {

        executor.submit(new Runnable() {
            @Override
            public void run() {
                InetAddress[] allByName = new InetAddress[0];
                try {
                    allByName = InetAddress.getAllByName(host);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < allByName.length; i++) {
                    if (i != 0) {
                        buffer.append(",");
                    }
                    buffer.append(allByName[i].getHostAddress());
                }
                String IP = buffer.toString();
                Message message = handler.obtainMessage(messageWhat);
                params.put("nodeip", IP);
                message.obj = params;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 初始化
     *
     * @param key
     * @param application
     */
    public void init(String key, Application application) {
        // Registers with CCLogManager the same business id 2001 that baseParams puts into every
        // map, together with the key.
        this.appKey = key;
        Versions.name(application);
        ApplicationData.b().a(application);
        CCLogManager.a().a("2001", appKey);
    }

    /**
     * 上报心跳日志
     *
     * @param cdn            流地址
     * @param blcokDuration  阻塞时间
     * @param blocktimes     阻塞次数
     * @param num            码率
     * @param playerStatus   状态
     * @param liveStartTime  直播开始时间(直播开始到现在的时间长度)
     * @param error
     */
    public void reportHeartbeat(final String cdn, final long blcokDuration, final long blocktimes, final int num, final int playerStatus, final long liveStartTime, final String error) {

        // isReport is checked on the caller's thread, so turning it off after this point does not
        // stop a heartbeat that is already queued.
        if (!isReport)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Built when the Runnable runs on the main thread, so roomId, userId and sceneType
                // are read as of that moment, not as of the call.
                HashMap<String, Object> params = baseParams();
                params.put("event", Event.HEARTBEAT);
                params.put("code", Code.SUCCESS);
                params.put("roomid", roomId);
                params.put("liveid", roomId);
                params.put("cdn", cdn);
                // heartinter is a fixed 60, not a parameter.
                params.put("heartinter", 60);
                params.put("blockduration", blcokDuration);
                params.put("blocktimes", blocktimes);
                params.put("num", num);
                params.put("playerstatus", playerStatus);
                params.put("livestarttime", liveStartTime);
                params.put("scene_type", sceneType);
                params.put("data", wrapData(error));
                // cdn is passed as the host name to resolve; the finished map is reported when
                // message 1 arrives.
                getIp(cdn, params, 1);
            }
        });
    }

    /**
     * 设置登录请求开始时间
     */
    public void startLogin() {
        // sendJoinEvent measures et from this time and then resets it to 0, so call this before
        // each login for et to stay a duration.
        loginStartTime = System.currentTimeMillis();
    }

    /**
     * Parses the login response on the main thread. On success it reads datas.viewer.id into
     * userId before building the base map, so this report and later ones carry the viewer id. The
     * password-error message is reported as PASSWORD_ERROR, any other failure as FAIL, and success
     * as SUCCESS with no data. Parse errors are caught and logged through ELog.
     */
    public void reportLogin(final String response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success;
                    String msg;
                    if (TextUtils.isEmpty(response)) {
                        ReportLogUtils.getInstance().sendJoinEvent(Code.FAIL, "result is null");
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    success = jsonObject.getBoolean("success");
                    msg = jsonObject.getString("msg");
                    if (success) {
                        JSONObject datas = new JSONObject(response).getJSONObject("datas");
                        JSONObject viewer = datas.getJSONObject("viewer");
                        userId = viewer.getString("id");
                    }
                    HashMap<String, Object> params = baseParams();
                    // Passes the refreshed base map, which now includes userId, to
                    // CCLogManager.a().c, as setBaseData does.
                    CCLogManager.a().c(params);
                    if (!success) {
                        if (msg.equals("密码错误")) {
                            ReportLogUtils.getInstance().sendJoinEvent(Code.PASSWORD_ERROR, msg);
                        } else {
                            ReportLogUtils.getInstance().sendJoinEvent(Code.FAIL, msg);
                        }
                    } else {
                        ReportLogUtils.getInstance().sendJoinEvent(Code.SUCCESS, "");
                    }
                } catch (Exception e) {
                    ELog.e(TAG, String.format("reportLogin Exception:%s", e.toString()));
                }
            }
        });
    }

    /**
     * 登录请求异常
     */
    public void reportLoginError(final String error) {
        // Reports the failure as a FAIL join event. sendJoinEvent posts again, so the event is
        // built one main-loop pass later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ReportLogUtils.getInstance().sendJoinEvent(Code.FAIL, error);
            }
        });
    }

    /**
     * 上报连接服务器日志
     *
     * @param code
     * @param error
     */
    public void reportPusher(int code, String error) {
        // These two codes restart the connect timer and increment retry before the map is built.
        // "et" is measured before the restart, and "retry" already counts this attempt.
        long elapsedTime = System.currentTimeMillis() - connectStartTime;
        // Example: with retryCount 2, a 402 or 400 report sends retry 3 and the et of the old
        // start time, while a 403 report sends retry 2 and keeps the timer running.
        if (code == Code.SOCKET_RECONNECT_FAIL || code == Code.FAIL) {
            startConnect();
            retryConnect();
        }
        // The timer and retry updates above happen even when reporting is off. Unlike the other
        // reports, this map is built on the caller's thread and sent at once rather than posted.
        if (isReport) {
            HashMap<String, Object> params = baseParams();
            params.put("event", Event.PUSHER);
            params.put("code", code);
            params.put("retry", retryCount);
            params.put("data", wrapData(error));
            params.put("et", elapsedTime);
            params.put("roomid", roomId);
            params.put("liveid", roomId);
            params.put("scene_type", sceneType);
            CCLogManager.a().a(params);
        }
    }

    /**
     * 上报开始播放日志
     *
     * @param code
     * @param cdn
     * @param retry
     * @param elapsedTime
     */
    public void reportStartPlay(final int code, final String cdn, final int retry, final long elapsedTime, final String error) {
        if (!isReport)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = baseParams();
                params.put("event", Event.PLAY);
                params.put("code", code);
                params.put("cdn", cdn);
                params.put("retry", retry);
                params.put("et", elapsedTime);
                params.put("roomid", roomId);
                params.put("liveid", roomId);
                params.put("data", wrapData(error));
                params.put("scene_type", sceneType);
                // Reported when message 3 arrives. retry and et come from the caller, not from
                // retryCount or the connect timer.
                getIp(cdn, params, 3);
            }
        });
    }

    /**
     * 重试次数++
     */
    public void retryConnect() {
        // Only destroy resets the count, so it keeps growing across reconnects until then.
        retryCount++;
    }

    /**
     * 设置日志上报公共数据
     *
     * @param roomId
     * @param appId
     * @param sceneType
     */
    public void setBaseData(String roomId, String appId, int sceneType) {
        // Sets the ids that every later map copies; userId keeps its current value until
        // reportLogin fills it.
        this.roomId = roomId;
        this.appId = appId;
        this.sceneType = sceneType;
        HashMap<String, Object> params = baseParams();
        CCLogManager.a().c(params);
    }

    /**
     * 连接服务器开始 记录时间戳
     */
    public void startConnect() {
        connectStartTime = System.currentTimeMillis();
    }

    /**
     * Creates a fresh map for each report, with business 2001 and the current userId and appId.
     * Either id may be null before setup or after destroy, which HashMap accepts.
     */
    private HashMap<String, Object> baseParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("business", "2001");
        params.put("userid", userId);
        params.put("appid", appId);
        return params;
    }

    /**
     * An error of timeout gives data timeout plus time set to now; an empty or null error gives
     * only time. Returns null if building the JSON throws.
     */
    private String wrapData(String error) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(error)) {
                jsonObject.put("data", error);
            }
            jsonObject.put("time", System.currentTimeMillis());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks isReport before posting, so turning the switch off also drops the join events from
     * reportLogin and reportLoginError.
     */
    private void sendJoinEvent(final int code, final String error) {
        if (isReport) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, Object> params = baseParams();
                    params.put("event", Event.JOIN);
                    params.put("code", code);
                    params.put("roomid", roomId);
                    params.put("et", System.currentTimeMillis() - loginStartTime);
                    params.put("scene_type", sceneType);
                    params.put("data", wrapData(error));
                    CCLogManager.a().a(params);
                    // Reset after use, so a join event with no new startLogin before it measures
                    // et from 0.
                    loginStartTime = 0;
                }
            });
        }
    }

}
