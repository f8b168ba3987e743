package com.allalix.live.gensee.base;

import com.allalix.yxrequest.lives.entity.CourseOutline;

import java.util.List;

/**
 * A course screen that hosts the outline: it takes the loaded lessons and tells the server's clock.
 */
public interface CourseListener {

    /** The server's current time in milliseconds (the device clock until the server has answered). */
    long getCurrentTime();

    void setOutlines(List<CourseOutline> outlines);
}
