/*
 * Holds a base URL and a list of tips, each tip with an id, title, publish time, view and like
 * counts and an isLike value. Both classes are plain Serializable holders filled through setters,
 * with no logic beyond field access.
 */
package com.allalix.yxrequest.parentTips.entity;

import java.io.Serializable;
import java.util.List;

public class AcePackData implements Serializable {
    private String baseURL;
    private List<Tip> tips;

    /**
     * Bean tools derive the property name baseUrl from this accessor, not the field name baseURL.
     */
    public String getBaseUrl() {
        return baseURL;
    }

    public void setBaseUrl(String p) {
        baseURL = p;
    }

    /**
     * The tips list is returned as stored, and is null until setList is called.
     */
    public List<Tip> getList() {
        return tips;
    }

    public void setList(List<Tip> p) {
        tips = p;
    }

    /**
     * Being a non-static inner class, each Tip needs an enclosing AcePackData instance to be
     * created.
     */
    public class Tip implements Serializable{
        private String tipId;
        private String title;
        private long publishTime;
        private int view;
        private int like;
        private int isLike;

        public void setTipId(String p) {
            tipId = p;
        }

        public String getTipId() {
            return tipId;
        }

        public void setTitle(String p) {
            title = p;
        }

        public String getTitle() {
            return title;
        }

        public void setPublishTime(long p) {
            publishTime = p;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setView(int p) {
            view = p;
        }

        public int getView() {
            return view;
        }

        public void setLike(int p) {
            like = p;
        }

        public int getLike() {
            return like;
        }

        public void setIsLike(int p) {
            isLike = p;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}
