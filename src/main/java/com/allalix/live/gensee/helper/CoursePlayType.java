/*
 * Lists the play types CourseLiveHelper switches on; initContainer receives the explicit numbers,
 * not the ordinals, so NO passes 0.
 */
package com.allalix.live.gensee.helper;

import java.io.Serializable;

public enum CoursePlayType implements Serializable {
    /**
     * 无视频
     */
    NO(0),
    /**
     * cc直播
     */
    CCLIVE(1),
    /**
     * cc回放
     */
    CCREPLAY(3),
    /**
     * 播放
     */
    PLAY(5);
    private int value;

    CoursePlayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
