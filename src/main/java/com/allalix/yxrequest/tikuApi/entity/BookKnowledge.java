package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class BookKnowledge implements Serializable {
    private String book;

    public String getBook() {
        return book;
    }
}
