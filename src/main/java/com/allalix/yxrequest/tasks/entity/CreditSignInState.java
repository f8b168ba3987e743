/*
 * Sign-in state: the per-day CreditSignInDayReward list, plus whether today's reward has already
 * been received.
 */
package com.allalix.yxrequest.tasks.entity;

import java.io.Serializable;
import java.util.List;

public class CreditSignInState implements Serializable {
    private List<CreditSignInDayReward> rewards;
    private boolean todayHadReceived;

    public List<CreditSignInDayReward> getRewards() {
        return rewards;
    }

    public boolean isTodayHadReceived() {
        return todayHadReceived;
    }
}
