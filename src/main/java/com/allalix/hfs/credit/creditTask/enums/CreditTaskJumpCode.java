package com.allalix.hfs.credit.creditTask.enums;

/**
 * Where the "go" button of a credit task leads; the code comes with each task item (0: no jump).
 */
public enum CreditTaskJumpCode {
    NOT_JUMP(0),
    USER_PROFILE(1),
    USER_SETTING_ABOUT(2),
    SMART_PRACTICE(3),
    LIVE_COURSE_MY_COURSE(4),
    LIVE_COURSE(5),
    HOME_FEED(6),
    CUO_TI_BEN(7),
    CUO_TI_BEN_EXPORT(8),
    EXAM_LIST(9),
    HOMEPAGE_KNOWLEDGE_PAPER_MATH(10),
    HOMEPAGE_KNOWLEDGE_PAPER_MATH_SET_VERSION(11),
    HOMEPAGE_KNOWLEDGE_QUESTION_MATH(12),
    HOMEPAGE_KNOWLEDGE_QUESTION_MATH_SET_VERSION(13),
    HOMEPAGE_SYNCHRONOUS_LEARN(14),
    CHARGE(15),
    MEMBER_CENTER(16),
    LATEST_REPORT(17),
    GIFT(18),
    INVITATION_STUDENT(19),
    INVITATION_PARENT(20),
    FOCUS_BIND_WECHAT(21);

    private final int code;

    CreditTaskJumpCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The jump for a code from the server, or null when the code is unknown. */
    public static CreditTaskJumpCode getJumpCode(int code) {
        for (CreditTaskJumpCode jumpCode : values()) {
            if (jumpCode.code == code) {
                return jumpCode;
            }
        }
        return null;
    }
}
