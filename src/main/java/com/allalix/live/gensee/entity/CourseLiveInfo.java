package com.allalix.live.gensee.entity;

import java.io.Serializable;

/**
 * A course as the home feed hands it to the course introduction ("extra_course_home"): which course,
 * its cover and video, the state of its current lesson and whether to start signing up at once.
 */
public class CourseLiveInfo implements Serializable {
    private String courseId;
    private String coverUrl;
    private String url;
    private String mtgKey;
    /** State of the current lesson, as CourseOutline states it. */
    private int sessionStatus;
    private boolean signedUp;
    private boolean toSign;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMtgKey() {
        return mtgKey;
    }

    public void setMtgKey(String mtgKey) {
        this.mtgKey = mtgKey;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public boolean isSignedUp() {
        return signedUp;
    }

    public void setSignedUp(boolean signedUp) {
        this.signedUp = signedUp;
    }

    public boolean isToSign() {
        return toSign;
    }

    public void setToSign(boolean toSign) {
        this.toSign = toSign;
    }
}
