/*
 * Holds a reward state: a needShow flag, a received flag, a reward count and a list of Reward
 * items, each a goodCode with a number. The flags and the count have setters, but the list has
 * none and can only be read.
 */
package com.allalix.yxrequest.userCenter.entity;

import java.io.Serializable;
import java.util.List;

public class KbReward implements Serializable {
    private boolean needShow;
    private boolean received;
    /**
     * Set independently of rewards, so it need not equal rewards.size().
     */
    private int rewardCount;
    private List<KbReward.Reward> rewards;

    public int getRewardCount() {
        return rewardCount;
    }

    /**
     * Returns the stored list itself, so callers share it; it is null unless filled.
     */
    public List<KbReward.Reward> getRewards() {
        return rewards;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public boolean isReceived() {
        return received;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public static class Reward implements Serializable {
        private int goodCode;
        private int number;

        public int getGoodCode() {
            return goodCode;
        }

        public int getNumber() {
            return number;
        }
    }
}
