// Stand-in for the CC live-video SDK live room (com.bokecc.sdk.mobile.live.DWLive). There is no
// live service behind it: a login answers onException on the main thread, so no room is ever
// entered, and chat or speak requests go nowhere.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

public class DWLive {

    public enum PlayStatus {
        PREPARING,
        PLAYING
    }

    static final String UNAVAILABLE = "直播服务不可用";

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onException(new DWLiveException(UNAVAILABLE));
            }
        });
    }

    /** Sends a public chat message to the room; no room is entered. */
    public void sendPublicChatMsg(String msg) {
    }

    /** Asks to join the speakers by voice; no room is entered. */
    public void startVoiceRTCConnect() {
    }

    /** Withdraws a request to speak; there is none. */
    public void disConnectApplySpeak() {
    }

    /** Leaves the speakers; the user is never one. */
    public void disConnectSpeak() {
    }
}
