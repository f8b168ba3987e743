/*
 * Carries the parameter for one session: requestLiveParam fills only liveParam and
 * requestReplayParam only replayParam, so the other field stays null.
 */
package com.allalix.live.gensee.helper;

import com.allalix.yxrequest.lives.entity.LiveParam;
import com.allalix.yxrequest.lives.entity.ReplayParam;

import java.io.Serializable;

public class PlayParam implements Serializable {
    private LiveParam.Param liveParam;
    private ReplayParam.Param replayParam;

    public LiveParam.Param getLiveParam() {
        return liveParam;
    }

    public ReplayParam.Param getReplayParam() {
        return replayParam;
    }

    public void setLiveParam(LiveParam.Param liveParam) {
        this.liveParam = liveParam;
    }

    public void setReplayParam(ReplayParam.Param replayParam) {
        this.replayParam = replayParam;
    }
}
