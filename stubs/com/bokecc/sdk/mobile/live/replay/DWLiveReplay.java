// Stand-in for the CC live-video SDK replay (com.bokecc.sdk.mobile.live.replay.DWLiveReplay). There
// is no replay service behind it: a login answers onException on the main thread, so no replay is
// ever opened and there is no room data.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {

    static final String UNAVAILABLE = "回放服务不可用";

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private float speed = 1.0f;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = loginListener;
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

    /** Room of the opened replay; none is opened. */
    public RoomInfo getRoomInfo() {
        return null;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
