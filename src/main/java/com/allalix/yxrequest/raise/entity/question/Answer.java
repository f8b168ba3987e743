/*
 * A mutable pair of type and value strings; Response, ResponsePk and AnalysisEntity hold lists of
 * it. Both strings are null until set.
 */
package com.allalix.yxrequest.raise.entity.question;

import java.io.Serializable;

public class Answer implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
