/*
 * Read-only pair of a question id and its description text, both strings.
 */
package com.allalix.yxrequest.csQuestion.entity;

import java.io.Serializable;

public class CSCommonQuestion implements Serializable {
    private String description;
    private String questionId;

    public String getDescription() {
        return description;
    }

    public String getQuestionId() {
        return questionId;
    }
}
