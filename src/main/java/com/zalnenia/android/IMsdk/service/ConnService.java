/*
 * Manages the single connection to a slave server and the messages sent over it. sendConnMsg
 * stores the sender as userId, connToSlave looks up a "host:port" from NameService when none is
 * cached, and startConn builds the client and stores the result in ChannelManager. After a
 * successful connect message, a HeartbeatThread is started and messages are synced; sendMsg and
 * sendDisconnMsg reuse the stored reference through QosHandler.sendQosMsg. The shared static state
 * (userId, CMSlaveAddr, hbThread, workerGroup and ChannelManager's reference) is cleared by
 * stopConn, which sendDisconnMsg calls once a disconnect message succeeds. Throughout, 1 signals
 * success.
 */
package com.zalnenia.android.IMsdk.service;

import com.zalnenia.android.IMsdk.Utils.StringUtils;
import com.zalnenia.android.IMsdk.handler.IMSdkHandler;
import com.zalnenia.android.IMsdk.handler.QosHandler;
import com.zalnenia.android.IMsdk.protocol.IMProtocol;

import io.netty.a.b_2;
import io.netty.channel.a.e;
import io.netty.channel.an;
import io.netty.channel.i;
import io.netty.channel.k;
import io.netty.channel.p;
import io.netty.channel.r;
import io.netty.channel.socket.a.d;
import io.netty.channel.socket.j;
import io.netty.handler.codec.b.c;

public class ConnService {
    public static volatile String userId;

    /**
     * Cached "host:port" string reused by connToSlave across calls; it is reset to null after a
     * failed connect and by stopConn, so the next attempt asks NameService again.
     */
    private static volatile String CMSlaveAddr;

    /**
     * Set only after a successful connect message; stopConn reads it to stop the heartbeat loop.
     */
    private static volatile HeartbeatThread hbThread;

    /**
     * 连接cmslave的eventloopgroup
     */
    public static volatile an workerGroup;

    /**
     * 建立连接
     *
     * @throws InterruptedException
     */
    private static int startConn(String host, int port) throws InterruptedException {
        // Result codes: 1 means connected, 0 means the connect was reported as failed, and -1
        // means an exception was thrown; in both failure cases m() is called on the group created
        // here.
        int ret = 1;
        // A new group is built on every attempt and replaces whatever workerGroup held before.
        workerGroup = new e();
        b_2 b = new b_2();
        b.a(workerGroup);
        b.a(d.class);
        b.a(r.m, true);
        b.a(new p<j>() {

            @Override
            public void initChannel(j chn) throws Exception {
                chn.c().b(new k[]{new c()});
                chn.c().b(new k[]{new io.netty.handler.codec.b.a_2(IMProtocol.IMMessage.getDefaultInstance())});
                chn.c().b(new k[]{new io.netty.handler.codec.b.d()});
                chn.c().b(new k[]{new io.netty.handler.codec.b.b_2()});
                // HbTimeout (120) is passed for all three arguments; it is twice HbInterval (60),
                // the pause between heartbeats.
                chn.c().b(new k[]{new io.netty.handler.timeout.b_2(HeartbeatThread.HbTimeout, HeartbeatThread.HbTimeout, HeartbeatThread.HbTimeout)});//系统自带的闲置链接检查
                chn.c().b(new k[]{new IMSdkHandler()});

            }
        });
        b.a(r.p, true);
        b.a(r.y, true);
        b.a(r.n, 32384);
        try {
            i f = b.d(host, port).e();

            if (f.L_()) {
                // The value stored here is what sendConnMsg, sendMsg, sendDisconnMsg and the
                // heartbeat thread later read from ChannelManager.
                ChannelManager.setChannel(f.d());
                CallbackService.callbackImpl.infoLogger("连接cm-slave成功");
            } else {
                CallbackService.callbackImpl.errorLogger("连接cm-slave失败");
                workerGroup.m();

                ret = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            workerGroup.m();
            ret = -1;
        }
        return ret;
    }

    /**
     * 停止连接
     * <p>1.停止心跳发送 2.关闭连接</p>
     */
    public static int stopConn() {
        // isContinue is cleared first so the loop exits at its next check; interrupt then wakes
        // the thread from its 60-second sleep, where the InterruptedException branch breaks out.
        if (hbThread != null && hbThread.isAlive()) {
            hbThread.isContinue = false;
            if (hbThread != null && hbThread.isAlive()) {
                hbThread.interrupt();
            }
        }
        ChannelManager.closeChannel();
        if (workerGroup != null) {
            workerGroup.m();
        }

        // With both cleared, the next sendConnMsg records a new sender and resolves a slave
        // address from scratch.
        userId = null;
        CMSlaveAddr = null;

        return 1;
    }

    /**
     * 获取一个可能的slave地址并去连接
     */
    public static int connToSlave(String sender) {
        int ret = -1;
        // When a reference is already stored, nothing is connected and ret stays -1; sendConnMsg
        // treats -1 together with a stored reference as success.
        if (ChannelManager.checkChannel()) {
            CallbackService.callbackImpl.infoLogger("[connToSlave] channel is active, return directly");
        } else {
            // -2 is returned when NameService still yields a blank address after its retries.
            if (StringUtils.isBlank(CMSlaveAddr)) {
                CMSlaveAddr = NameService.getSlaveAddr(sender);
                if (StringUtils.isBlank(CMSlaveAddr)) {
                    CallbackService.callbackImpl.errorLogger("[connToSlave] can not find a available slave");
                    return -2;
                }
            }
            // The address is split on ":", so "h:9000" gives host "h" and port 9000; a non-numeric
            // port is caught and leaves ret at -1.
            String[] arr = CMSlaveAddr.split(":");
            try {
                ret = startConn(arr[0], Integer.parseInt(arr[1]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 发送conn消息
     */
    public synchronized static int sendConnMsg(IMProtocol.IMMessage msg) {
        // Synchronized on the class, so concurrent connect requests run one after another.
        int ret = -3;
        userId = msg.getSender();
        int callBack = connToSlave(userId);

        if (callBack == 1) {
            io.netty.channel.e channel = ChannelManager.getChannel();
            if (channel == null) {
                CallbackService.callbackImpl.errorLogger("channel is null, sendConnMsg fail");
                return ret;
            }

            ret = QosHandler.sendQosMsg(msg, channel);

            // The heartbeat starts only after the connect message succeeds, and the value returned
            // then comes from MsgBoxService.syncMsg(true) rather than from the send.
            if (ret == 1) {
                //启动心跳
                hbThread = new HeartbeatThread(channel);
                hbThread.start();
                //同步消息
                ret = MsgBoxService.syncMsg(true);
            } else {
                CallbackService.callbackImpl.errorLogger("发送conn消息失败");
            }

        } else {
            // -1 with a stored reference means connToSlave found an existing connection, so this
            // counts as success; any other result (0, -2, or -1 with no reference) drops the
            // cached address.
            if (callBack == -1 && ChannelManager.checkChannel()) {
                ret = 1;
            } else {
                CMSlaveAddr = null;//连接失败,重新获取地址
                CallbackService.callbackImpl.errorLogger("创建连接失败");
                ret = -3;
            }
        }
        return ret;
    }

    /**
     * 发送disconn消息
     */
    public static int sendDisconnMsg(IMProtocol.IMMessage msg) {
        int ret = -1;
        if (!ChannelManager.checkChannel()) {
            CallbackService.callbackImpl.infoLogger("连接不可用");
            return ret;
        }
        io.netty.channel.e channel = ChannelManager.getChannel();
        if (channel == null) {
            CallbackService.callbackImpl.errorLogger("channel is null, sendDisconnMsg fail");
            return ret;
        } else {
            ret = QosHandler.sendQosMsg(msg, channel);
            if (ret != 1) {
                ret = -1;

                CallbackService.callbackImpl.errorLogger("send disconn msg fail");
            } else {
                // disConnByClient is set before stopConn clears the connection state; a failed
                // send skips both and leaves the connection in place.
                IMSdkHandler.disConnByClient = true;
                stopConn();
                ret = 1;

                CallbackService.callbackImpl.infoLogger("send disconn msg and stop the conn with slave succ");
            }
        }

        return ret;
    }

    /**
     * 发送消息
     */
    public static int sendMsg(IMProtocol.IMMessage msg) {
        int ret = -1;
        if (!ChannelManager.checkChannel()) {
            CallbackService.callbackImpl.infoLogger("连接不可用");
            return ret;
        }

        io.netty.channel.e channel = ChannelManager.getChannel();
        if (channel == null) {
            CallbackService.callbackImpl.errorLogger("channel is null, sendDisconnMsg fail");
            return ret;
        } else {
            int response = QosHandler.sendQosMsg(msg, channel);
            if (response != 1) {
                // A -2 from QosHandler is passed through unchanged (logged as content too long);
                // every other failure returns -1.
                if (response == -2) {
                    CallbackService.callbackImpl.errorLogger("发送内容过长");
                    return -2;

                }
                CallbackService.callbackImpl.errorLogger("发送" + msg.getMsgType() + "消息失败");
            } else {
                CallbackService.callbackImpl.infoLogger("发送" + msg.getMsgType() + "消息成功");
                ret = 1;
            }
        }
        return ret;
    }
}
