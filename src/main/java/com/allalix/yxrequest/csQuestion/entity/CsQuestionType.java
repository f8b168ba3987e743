/*
 * Read-only pair of a question type id and its display name, both strings with no setters.
 */
package com.allalix.yxrequest.csQuestion.entity;

import java.io.Serializable;

public class CsQuestionType implements Serializable {
    private String questionTypeId;
    private String typeName;

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
