package com.allalix.hfs.credit.enums;

/**
 * Operations reported (code: the constant's name in lower case) to the task server so that credit tasks can count them.
 */
public enum TaskOperationCode {
    HI("hi"),
    CUO_TI_BEN_CHANGE_MODE("cuo_ti_ben_change_mode"),
    KB_PAPER_DOWNLOAD("kb_paper_download"),
    KB_QUESTION_DOWNLOAD("kb_question_download"),
    KNOWLEDGE_VIDEO_PLAY("knowledge_video_play"),
    USER_INFO_SET_PAPER_BOOK("user_info_set_paper_book"),
    USER_INFO_SET_QUESTION_BOOK("user_info_set_question_book"),
    SHARE_SHARE_APP("share_share_app"),
    UPGRADE_UPGRADE("upgrade_upgrade"),
    FEED_ITEM_COUNT("feed_item_count"),
    FEED_TIME_COUNT("feed_time_count");

    private final String code;

    TaskOperationCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
