/*
 * A subject's books grouped by press version: each PressVersionsBean has a version name and its
 * books, and each BooksBean has a long id and a name.
 */
package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectBook implements Serializable {
    private List<SubjectBook.PressVersionsBean> pressVersions;

    public List<SubjectBook.PressVersionsBean> getPressVersions() {
        return pressVersions;
    }

    public static class BooksBean implements Serializable {
        /**
         * A long, the same type as KnowledgeTimeLine.bookId and SetTimeLineBookReq.bookId.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class PressVersionsBean implements Serializable {
        private List<SubjectBook.BooksBean> books;
        private String pressVersionName;

        public List<SubjectBook.BooksBean> getBooks() {
            return books;
        }

        public String getPressVersionName() {
            return pressVersionName;
        }
    }
}
