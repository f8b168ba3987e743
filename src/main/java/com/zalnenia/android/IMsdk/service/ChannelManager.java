/*
 * Holds one process-wide connection reference behind class-synchronized accessors: checkChannel
 * reports whether it is non-null, and closeChannel sets it back to null.
 */
package com.zalnenia.android.IMsdk.service;

import io.netty.channel.e;

public class ChannelManager {

    public static e channel;

    public static synchronized e getChannel() {
        return channel;
    }

    public static synchronized void setChannel(e c) {
        channel = c;
    }

    public static synchronized void closeChannel() {
        if (channel != null) {
            channel = null;
        }
    }

    public static synchronized boolean checkChannel() {
        return channel != null;
    }

}
