/*
 * A serializable data holder for one course. It carries the course id, name, cover and link
 * strings, an ordering number, an mtgKey string and a sign flag, each with a plain getter and
 * setter and no checks. Java serialization lets instances be put into a Bundle or an Intent.
 */
package com.allalix.live.gensee.entity;

import java.io.Serializable;

public class CourseInfo implements Serializable{
    /**
     * Read through isSign() and written through setSign(boolean), so bean-style tools see the
     * property as "sign" and not "isSign".
     */
    private boolean isSign;

    private String courseId;
    private String coverUrl;
    private String name;
    private String url;

    /**
     * An int field, so it is 0 until setCourseOrder is called.
     */
    private int courseOrder;
    private String mtgKey;

    public String getCourseId() {
        return courseId;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getMtgKey() {
        return mtgKey;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setMtgKey(String mtgKey) {
        this.mtgKey = mtgKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
