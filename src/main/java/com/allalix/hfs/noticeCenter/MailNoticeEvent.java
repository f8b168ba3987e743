package com.allalix.hfs.noticeCenter;

/**
 * Posted on the EventBus when the gift centre has marked its mail notices read (the gift
 * centre's received and wish tabs post it with 0).
 */
public class MailNoticeEvent {
    private final int count;

    public MailNoticeEvent(int count) {
        this.count = count;
    }
}
