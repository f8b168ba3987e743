package com.allalix.hfs.fudao;

import com.allalix.hfs.R;

/**
 * The tutoring activities a student can sign up for: the activity id sent to the server, the
 * entrance (diversion type) and the message shown once the sign-up is received.
 */
public enum FuDaoActivityId {
    /** The tutoring course page. */
    FUDAO_COURSE("fudao_course", "fudao_tab", R.string.fudao_sign_up_received_course),
    /** The sign-up form of an H5 page. */
    H5_BAOMMING_FUDAO("h5_baoming_fudao", "h5", R.string.fudao_sign_up_received),
    /** Another H5 activity; its id is the one the page gives. */
    H5_OTHER("h5_other", "h5", R.string.fudao_sign_up_received);

    private String activityId;
    private final String entrance;
    private final int stringRes;

    FuDaoActivityId(String activityId, String entrance, int stringRes) {
        this.activityId = activityId;
        this.entrance = entrance;
        this.stringRes = stringRes;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getEntrance() {
        return entrance;
    }

    public int getStringRes() {
        return stringRes;
    }
}
