/*
 * Wraps the KnowledgeTree that getBookKnowledge returns for a book.
 */
package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;

public class BookKnowledge implements Serializable {
    private KnowledgeTree book;

    public KnowledgeTree getBook() {
        return book;
    }
}
