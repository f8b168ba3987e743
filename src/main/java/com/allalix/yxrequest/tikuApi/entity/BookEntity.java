package com.allalix.yxrequest.tikuApi.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of /v2/tiku/book-entity: the textbook tree of the textbook settings
 * (RGVSettingActivity): periods with their grades, then subjects, press versions and textbooks.
 */
public class BookEntity implements Serializable {
    // GUESS: the field name; nothing in the tree reads this answer but the textbook settings
    private List<BookConfig> children;

    public List<BookConfig> getChildren() {
        return children;
    }
}
