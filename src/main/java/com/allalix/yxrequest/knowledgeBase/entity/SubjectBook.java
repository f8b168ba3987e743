package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;
import java.util.List;

public class SubjectBook implements Serializable {
    private List<Object> pressVersions;

    public List<Object> getPressVersions() {
        return pressVersions;
    }

    public static class BooksBean implements Serializable {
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
        private List<Object> books;
        private String pressVersionName;

        public List<Object> getBooks() {
            return books;
        }

        public String getPressVersionName() {
            return pressVersionName;
        }
    }
}
