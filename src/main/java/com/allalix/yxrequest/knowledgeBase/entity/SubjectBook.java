package com.allalix.yxrequest.knowledgeBase.entity;

import java.io.Serializable;

public class SubjectBook implements Serializable {

    public static class BooksBean implements Serializable {
    }

    public static class PressVersionsBean implements Serializable {
    }
}
