package com.allalix.yxrequest.task;

/**
 * Groups of task ids reported together when the user finishes a job.
 */
public enum TASK_IDS {
    /** 生涯测评 */
    SY_EVALUATION(new int[]{301});

    private final int[] codes;

    TASK_IDS(int[] codes) {
        this.codes = codes;
    }

    public int[] getCodes() {
        return codes.clone();
    }
}
