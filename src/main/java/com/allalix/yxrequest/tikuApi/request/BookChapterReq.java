/*
 * Carries a book id, a type, a knowledge version and a chapter list. With no setters or getters,
 * only the four-argument constructor sets them.
 */
package com.allalix.yxrequest.tikuApi.request;

import java.io.Serializable;
import java.util.List;

public class BookChapterReq implements Serializable {
    private long bookId;
    private List<String> chapters;
    private String knowledgeVersion;
    private String type;

    public BookChapterReq() {
    }

    /**
     * Parameters run bookId, type, knowledgeVersion, chapters, which is not the field order. The
     * chapters list is stored as passed, not copied.
     */
    public BookChapterReq(long bookId, String type, String knowledgeVersion, List<String> chapters) {
        this.bookId = bookId;
        this.type = type;
        this.knowledgeVersion = knowledgeVersion;
        this.chapters = chapters;
    }
}
