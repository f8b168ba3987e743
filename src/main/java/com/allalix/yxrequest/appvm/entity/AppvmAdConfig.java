/*
 * Serializable settings that hold two sets of ad placement switches, one for VIP users and one for
 * other users. Each set has one boolean per placement: column, course banner, customer service,
 * feed detail, feed list and main banner.
 */
package com.allalix.yxrequest.appvm.entity;

import java.io.Serializable;

public class AppvmAdConfig implements Serializable {

    /**
     * Both sets start as new AdConfig objects, so the getters return non-null until a setter is
     * passed null.
     */
    private AdConfig vip = new AdConfig();
    private AdConfig notvip = new AdConfig();

    public AdConfig getNotvip() {
        return notvip;
    }

    public AdConfig getVip() {
        return vip;
    }

    /**
     * Replaces the whole set; to toggle a single flag, a caller can change the object returned by
     * getNotvip() instead.
     */
    public void setNotvip(AdConfig notvip) {
        this.notvip = notvip;
    }

    public void setVip(AdConfig vip) {
        this.vip = vip;
    }

    /**
     * Every flag defaults to false, so a placement stays off unless it is set to true.
     */
    public static class AdConfig implements Serializable {
        private boolean column;
        private boolean courseBanner;
        private boolean customerService;
        private boolean feedDetail;
        private boolean feedList;
        private boolean mainBanner;

        public boolean isColumn() {
            return column;
        }

        public boolean isCourseBanner() {
            return courseBanner;
        }

        public boolean isCustomerService() {
            return customerService;
        }

        public boolean isFeedDetail() {
            return feedDetail;
        }

        public boolean isFeedList() {
            return feedList;
        }

        public boolean isMainBanner() {
            return mainBanner;
        }

        public void setColumn(boolean column) {
            this.column = column;
        }

        public void setCourseBanner(boolean courseBanner) {
            this.courseBanner = courseBanner;
        }

        public void setCustomerService(boolean customerService) {
            this.customerService = customerService;
        }

        public void setFeedDetail(boolean feedDetail) {
            this.feedDetail = feedDetail;
        }

        public void setFeedList(boolean feedList) {
            this.feedList = feedList;
        }

        public void setMainBanner(boolean mainBanner) {
            this.mainBanner = mainBanner;
        }
    }
}
