/*
 * Sends a PING IMMessage over the reference it was given, then sleeps HbInterval seconds, and
 * repeats until isContinue is cleared, the reference is null, channel.I() returns false, or the
 * thread is interrupted. stopConn in ConnService stops it by clearing isContinue and then
 * interrupting it.
 */
package com.zalnenia.android.IMsdk.service;

import com.zalnenia.android.IMsdk.protocol.IMProtocol;

import io.netty.channel.e;

/**
 * 心跳线程
 */
public final class HeartbeatThread extends Thread {
    /**
     * 心跳超时
     */
    public static final int HbTimeout = 120;
    /**
     * 心跳间隔
     */
    public static final int HbInterval = 60;

    private e channel;
    /**
     * 是否继续保持心跳
     */
    public volatile boolean isContinue = true;

    /**
     * @param channel 与cmslave连接通道
     */
    public HeartbeatThread(e channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        while (isContinue) {
            if (channel != null && channel.I()) {
                IMProtocol.IMMessage.Builder builder = IMProtocol.IMMessage.newBuilder();
                builder.setMsgType(IMProtocol.MessageType.PING);
                IMProtocol.IMMessage msg = builder.build();
                try {
                    channel.b(msg);
                    CallbackService.callbackImpl.infoLogger("send heartbeat to " + channel.h() + " succ");
                    // HbInterval * 1000 = 60000 ms; an interrupt during this sleep restores the
                    // interrupt flag and ends the loop.
                    Thread.sleep(HbInterval * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
            } else {
                break;
            }
        }
        CallbackService.callbackImpl.infoLogger("heartbeat stopped");
    }
}
