/*
 * Keeps the IM socket connection in step with the user's login state. Start and stop intents, plus
 * login and logout broadcasts caught by a receiver registered in onCreate, lead to connectIm or
 * disconnectIm. Both build IMMessage frames and pass them to IMSdk.sendMsg on short-lived threads.
 * A start intent may also carry a ChatMessage, which is sent on a worker thread. When that send
 * returns neither 1 nor -2, it reconnects and then resends once. Disconnecting resets the server
 * address and stops the service.
 */
package com.allalix.haofenshu.im;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnenia.android.IMsdk.protocol.Domain.AttachmentInfo;
import com.zalnenia.android.IMsdk.protocol.IMProtocol.IMMessage;
import com.zalnenia.android.IMsdk.protocol.IMProtocol.IMMessage.Builder;
import com.zalnenia.android.IMsdk.protocol.IMProtocol.MessageType;
import com.zalnenia.android.IMsdk.service.IMSdk;
import com.zalnenia.android.IMsdk.service.NameService;
import com.allalix.haofenshu.HFSApplicationLike;
import com.allalix.log.Logger;

import java.util.UUID;

/**
 * 用于IM连接的Service. 即时通讯服务，用于通信.<br>
 * Update type : START_ACTION(com.allalix.haofenshu.start.pushservice) |
 * STOP_ACTION(com.allalix.haofenshu.stop.pushservice)
 */
public class PushService extends Service {

    /**
     * onStartCommand compares the incoming intent's action with these, and only acts on them while
     * a user is logged in.
     */
    public static final String START_ACTION    = "com.allalix.haofenshu.start.pushservice";
    public static final String STOP_ACTION     = "com.allalix.haofenshu.stop.pushservice";

    /**
     * Put on the CONNECT message that sendConnectMsg builds.
     */
    public static final String COOKIE_ID       = "YOUR_IM_COOKIE";

    private static final boolean DEBUG         = false;
    private static final String TAG            = PushService.class.getSimpleName();

    /**
     * Lives as long as the service. It is registered in onCreate through registerActions and
     * unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver userStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.allalix.haofenshu.login")) {
                connectIm();
            } else if (TextUtils.equals(action, "com.allalix.haofenshu.logout")) {
                disconnectIm();
            }
        }
    };

    @Override
    public IBinder onBind(final Intent arg0) {
        // A null binder means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActions();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent, as delivered when a sticky service is recreated, or a logged-out user
        // falls to the else branch. That branch disconnects, which also stops the service.
        if (intent != null && HFSApplicationLike.isUserLogin()) {
            // 增加前台服务保活
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                startForeground(1, new Notification());
            // Any other action, including none, skips both branches but still reaches
            // handleSendIntent, so a send intent needs no action.
            if (TextUtils.equals(START_ACTION, intent.getAction())) {
                connectIm();
            } else if (TextUtils.equals(STOP_ACTION, intent.getAction())) {
                disconnectIm();
            }

            if (intent != null) {
                handleSendIntent(intent);
            }
        } else {
            disconnectIm();
        }

        // Asks the system to recreate the service after it is killed. The null intent it then
        // receives is handled by the check above.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(userStatusReceiver);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            stopForeground(true);
        super.onDestroy();
    }

    private void registerActions() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.allalix.haofenshu.login");
        filter.addAction("com.allalix.haofenshu.logout");
        registerReceiver(userStatusReceiver, filter);
    }

    /**
     * Synchronized because it is called from the main thread (receiver, onStartCommand) and from
     * worker threads (sendChatMessage), and the check-then-register of the callback must not run
     * twice at once. Returns the thread that connects, or null when none is started.
     */
    private synchronized Thread connectIm() {
        // A null return tells sendChatMessage there is no connect thread to join.
        if (!HFSApplicationLike.isUserLogin())
            return null;

        Application context = HFSApplicationLike.getInstance().getApplication();
        // Registers the server-address provider with the SDK only when none is registered yet.
        if (!IMSdk.checkCBInstance()) {
            IMSdk.registerCallback(ImServerAddress.getInstance(context));
        }
        final String deviceId = HFSApplicationLike.getDeviceId();
        final String userId = HFSApplicationLike.getUserIdFromDb();

        // 判断socket连接状态
        if (!IMSdk.checkConn()) {
            // No live socket: connect on a new thread and return that thread so a caller can join
            // it.
            Thread connect = new Thread() {
                @Override
                public void run() {
                    sendConnectMsg(userId, deviceId);
                }
            };
            connect.start();
            return connect;
        }
        // Connected, but with no user or a different one: send DISCONNECT first. The new CONNECT
        // goes out only when that send returns a positive result; otherwise the thread ends
        // without connecting.
        if (IMSdk.getUserId() == null || !TextUtils.equals(IMSdk.getUserId(), userId)) {
            Thread connect = new Thread() {
                @Override
                public void run() {
                    IMMessage disMsg = IMMessage.newBuilder().setMsgType(MessageType.DISCONNECT)
                            .setDeviceId(deviceId).setSender(userId)
                            .setMsgId(UUID.randomUUID().toString()).setQos(1).build();
                    int result = IMSdk.sendMsg(disMsg);
                    if (result > 0)
                        sendConnectMsg(userId, deviceId);
                }
            };
            connect.start();
            return connect;
        }
        // Already connected as the current user, so just signal the address provider. Null is
        // returned because there is nothing to join.
        ImServerAddress.getInstance(HFSApplicationLike.getInstance().getApplication()).notifyConnected();
        return null;
    }

    private int sendConnectMsg(final String userId, final String deviceId) {
        // 设置名字服务器地址
        NameService.NameServiceAddr = ImServerAddress.nameServiceAddr;
        String msgId = UUID.randomUUID().toString();
        IMMessage msg = IMMessage.newBuilder().setCookie(COOKIE_ID).setMsgType(MessageType.CONNECT)
                .setSender(userId).setDeviceId(deviceId).setMsgId(msgId).setQos(2).build();
        // The result is returned, but both connect threads in connectIm discard it.
        return IMSdk.sendMsg(msg);
    }

    private void disconnectIm() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String deviceId = HFSApplicationLike.getDeviceId();
                    // The sender is the user id the SDK holds, not the app's stored id. A
                    // NullPointerException from building or sending is logged, and the reset and
                    // stopSelf below still run.
                    IMMessage disMsg = IMMessage.newBuilder()
                            .setMsgType(MessageType.DISCONNECT)
                            .setDeviceId(deviceId)
                            .setSender(IMSdk.getUserId())
                            .setMsgId(UUID.randomUUID().toString()).setQos(1).build();
                    IMSdk.sendMsg(disMsg);
                } catch (NullPointerException e) {
                    Logger.error(TAG, e.getMessage());
                }
                // Runs after every disconnect attempt, whatever the send returned, so the service
                // always stops.
                ImServerAddress.reset();
                stopSelf();
            }
        }.start();
    }

    private void handleSendIntent(final Intent intent) {
        // Intents without this extra send nothing.
        final ChatMessage chatMessage = (ChatMessage) intent
                .getSerializableExtra("com.allalix.haofenshu.sendmsg.data");
        if (chatMessage == null)
            return;

        new Thread() {
            @Override
            public void run() {

                sendChatMessage(chatMessage, null);
            }
        }.start();
    }

    private void sendChatMessage(final ChatMessage message, final AttachmentInfo attachment) {
        // The local message id is reused as the IM message id, so the resend below carries the
        // same id.
        final String mid = String.valueOf(message.getId());
        String sendName = message.getSenderName();
        Builder msgBuilder = IMMessage.newBuilder();
        // With an attachment the text content is sent empty. handleSendIntent always passes null,
        // so from there only the text path runs.
        if (attachment != null) {
            msgBuilder.addAttachments(attachment);
            msgBuilder.setMsgContent("");
        } else {
            msgBuilder.setMsgContent(message.getContent());
        }
        IMMessage msg = null;
        try {
            // The box type comes from the sender: sender u1 gives CHAT_u1. A NullPointerException
            // while building is logged and drops the message.
            msg = msgBuilder.setMsgType(MessageType.CHAT).setSender(message.getSender())
                    .setSenderName(sendName).setBoxType("CHAT_" + message.getSender())
                    .addReceivers(message.getReceiver()).setMsgId(mid).setQos(1).build();

        } catch (NullPointerException e) {
            Logger.error(TAG, e.getMessage());
            return;
        }
        // A result of -2 returns without a retry, and 1 counts as sent.
        int msgId = IMSdk.sendMsg(msg);
        if (msgId == -2)
            return;

        // Any result other than 1 or -2 triggers a reconnect and exactly one resend, whose result
        // is ignored. connectIm may connect on its own thread, so the resend waits for that
        // connect to finish.
        if (msgId != 1) {// 连接未成功
            Thread connect = connectIm();
            try {
                if (connect != null)
                    connect.join();
            } catch (InterruptedException e) {
                Logger.error(TAG, e.getMessage());
            }
            IMSdk.sendMsg(msg);// 再尝试,不管成不成功。
        }
    }

}
