/*
 * The outer class has no fields and only groups FunctionDiversion, which holds a cover, a title
 * and an int subType.
 */
package com.allalix.yxrequest.feed.entity;

import java.io.Serializable;

public class FeedCrmContent implements Serializable {

    public static class FunctionDiversion implements Serializable {
        private String cover;
        private int subType;
        private String title;

        public String getCover() {
            return cover;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }
    }
}
