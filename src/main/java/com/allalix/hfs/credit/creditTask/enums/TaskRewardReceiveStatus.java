package com.allalix.hfs.credit.creditTask.enums;

/**
 * Reward state of a credit task: 1 finished, 2 unfinished, 3 a reward ready to claim.
 */
public enum TaskRewardReceiveStatus {
    FINISHED(1),
    UNFINISHED(2),
    CAN_RECEIVE(3);

    private final int value;

    TaskRewardReceiveStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
